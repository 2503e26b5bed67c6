/*
 * Wraps a form page cache, either the view's own or one opened by page id. put stores strings
 * unchanged and other values as Jackson JSON; get parses the stored text into the requested class
 * and returns null when nothing is stored. IO failures surface as UncheckedIOException.
 */
package kd.swc.hsbp.common.cache;

import java.io.IOException;
import java.io.UncheckedIOException;

import kd.bos.form.IFormView;
import kd.bos.form.PageCache;
import kd.swc.hsbp.common.util.SWCBaseUtils;
import kd.swc.hsbp.common.util.SWCJSONUtils;

/**
 * 页面缓存：字符串原样存放，其他对象存为JSON
 */
public class SWCPageCache {

    private final PageCache pageCache;

    public SWCPageCache(IFormView view) {
        this.pageCache = view.getPageCache();
    }

    public SWCPageCache(String pageId) {
        this.pageCache = new PageCache(pageId);
    }

    public void put(String key, Object value) {
        try {
            pageCache.put(key, value instanceof String ? (String) value : SWCJSONUtils.toString(value));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 读取缓存的JSON并转为指定类型，无缓存时返回null
     */
    public <T> T get(String key, Class<T> type) {
        String json = pageCache.get(key);
        return json == null ? null : SWCBaseUtils.json2Pojo(type, json);
    }

    public void remove(String key) {
        pageCache.remove(key);
    }
}
