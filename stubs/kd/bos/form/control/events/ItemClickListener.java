/* Stand-in of the platform: listens to the clicks on a toolbar's items. */
package kd.bos.form.control.events;

import java.util.EventObject;

public interface ItemClickListener {

    void itemClick(EventObject evt);
}
