/* Stand-in of the platform: a search box, which hands the typed text to its enter listeners. */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.SearchEnterEvent;
import kd.bos.form.control.events.SearchEnterListener;

public class Search extends Control {

    private final List<SearchEnterListener> enterListeners = new ArrayList<>();

    public Search(String key) {
        super(key);
    }

    public void addEnterListener(SearchEnterListener listener) {
        enterListeners.add(listener);
    }

    /**
     * The user types text and presses enter.
     */
    public void enter(String text) {
        SearchEnterEvent event = new SearchEnterEvent(this, text);
        enterListeners.forEach(listener -> listener.search(event));
    }
}
