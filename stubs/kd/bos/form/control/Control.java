/* Stand-in of the platform: a control of a form, which the host can click. */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickListener;

public class Control {

    private final String key;

    private final List<ClickListener> clickListeners = new ArrayList<>();

    private final List<ItemClickListener> itemClickListeners = new ArrayList<>();

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void addClickListener(ClickListener listener) {
        clickListeners.add(listener);
    }

    public void addItemClickListener(ItemClickListener listener) {
        itemClickListeners.add(listener);
    }

    /**
     * The user clicks the control: each click listener gets an event whose source is the control.
     */
    public void click() {
        EventObject event = new EventObject(this);
        clickListeners.forEach(listener -> listener.click(event));
    }
}
