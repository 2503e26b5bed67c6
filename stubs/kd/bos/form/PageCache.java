/* Stand-in of the platform's page cache: text entries per page id, shared by every PageCache of that id. */
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageCache {

    private static final Map<String, Map<String, String>> PAGES = new ConcurrentHashMap<>();

    private final Map<String, String> entries;

    public PageCache(String pageId) {
        this.entries = PAGES.computeIfAbsent(pageId, id -> new HashMap<>());
    }

    public void put(String key, String value) {
        entries.put(key, value);
    }

    public String get(String key) {
        return entries.get(key);
    }

    public void remove(String key) {
        entries.remove(key);
    }
}
