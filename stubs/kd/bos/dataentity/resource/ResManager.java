/* Stand-in of the platform's language resources: no language packs, so each text is given back as it is. */
package kd.bos.dataentity.resource;

import kd.bos.dataentity.entity.LocaleString;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }

    public static LocaleString getLocaleString(String text, String resourceId, String project) {
        return new LocaleString(text);
    }
}
