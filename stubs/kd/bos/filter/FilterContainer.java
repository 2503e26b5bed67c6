/* Stand-in of the platform: a list's filter container, which hands its common filter columns to its init listeners. */
package kd.bos.filter;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.control.events.FilterContainerInitListener;

public class FilterContainer extends Control {

    private final List<FilterContainerInitListener> initListeners = new ArrayList<>();

    public FilterContainer(String key) {
        super(key);
    }

    public void addFilterContainerInitListener(FilterContainerInitListener listener) {
        initListeners.add(listener);
    }

    /**
     * The host initializes the container with its common filter columns.
     */
    public void init(List<FilterColumn> commonFilterColumns) {
        FilterContainerInitEvent event = new FilterContainerInitEvent(this, commonFilterColumns);
        initListeners.forEach(listener -> listener.filterContainerInit(event));
    }
}
