/* Stand-in of the platform's form metadata: the list toolbars that the host registered per bill form id. */
package kd.bos.form;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FormMetadataCache {

    private static final Map<String, Map<String, Object>> LIST_TOOLBARS = new ConcurrentHashMap<>();

    public static void putListToolBar(String billFormId, Map<String, Object> toolBar) {
        LIST_TOOLBARS.put(billFormId, toolBar);
    }

    public static Map<String, Object> getListToolBar(String billFormId) {
        return LIST_TOOLBARS.get(billFormId);
    }
}
