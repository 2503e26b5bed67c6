/* Stand-in of the platform: listens to a filter container's initialization. */
package kd.bos.form.control.events;

public interface FilterContainerInitListener {

    void filterContainerInit(FilterContainerInitEvent event);
}
