/* Stand-in of the platform: listens to a control's clicks. */
package kd.bos.form.control.events;

import java.util.EventObject;

public interface ClickListener {

    void click(EventObject evt);
}
