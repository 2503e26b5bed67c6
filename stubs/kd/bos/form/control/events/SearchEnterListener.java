/* Stand-in of the platform: listens to a search box's enter key. */
package kd.bos.form.control.events;

public interface SearchEnterListener {

    void search(SearchEnterEvent evt);
}
