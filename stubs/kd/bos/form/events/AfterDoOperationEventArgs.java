/* Stand-in of the platform: fired after an operation ran, with the operation as source. */
package kd.bos.form.events;

import java.util.EventObject;

public class AfterDoOperationEventArgs extends EventObject {

    private static final long serialVersionUID = 1L;

    public AfterDoOperationEventArgs(Object source) {
        super(source);
    }
}
