/* Stand-in of the platform: an HTML control, keeping its content (setConent, as the platform spells it). */
package kd.bos.form.control;

public class Html extends Control {

    private String content;

    public Html(String key) {
        super(key);
    }

    public void setConent(String content) {
        this.content = content;
    }

    public String getConent() {
        return content;
    }
}
