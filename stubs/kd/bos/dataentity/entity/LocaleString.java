/* Stand-in of the platform: a text of the current language. */
package kd.bos.dataentity.entity;

import java.io.Serializable;

public class LocaleString implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String text;

    public LocaleString(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
