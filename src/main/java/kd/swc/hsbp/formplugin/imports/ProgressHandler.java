/*
 * Keeps running counts for an import and publishes them by serializing the whole object to JSON
 * with SWCJSONUtils and storing the text in the page cache of processView under cacheKey, where
 * other code can read it back. incrByProgress adds deltas, updateProgress overwrites with absolute
 * counts, and setAndCacheErrorLogFile republishes after recording the log file. processView and
 * logCache carry JsonIgnore, so the view and the per-row messages are not part of the cached JSON.
 */
package kd.swc.hsbp.formplugin.imports;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkDeprecated;
import kd.swc.hsbp.common.util.SWCJSONUtils;

import org.apache.commons.lang3.StringUtils;

@SdkDeprecated
public class ProgressHandler implements Serializable {

    private static final long serialVersionUID = 5700387454613322008L;

    // 缓存中的键
    public static final String cacheKey = "progressDataCache";

    // 需要处理的总条数
    protected int total;

    // 已经处理的总条数
    protected int handled;

    // 处理成功的条数
    protected int successRow;

    // 处理失败的数量
    protected int failedRow;

    protected String errorLogFile;

    private static Log log = LogFactory.getLog(ProgressHandler.class);

    @JsonIgnore
    private IFormView processView;

    public ProgressHandler(int total, IFormView processView) {
        this.total = total;
        this.processView = processView;
    }


    /**
     * Leaves processView null, and no setter assigns it, so any call that reaches cacheData or
     * incrByProgress on such an instance throws a NullPointerException at getPageCache.
     */
    public ProgressHandler() {
        super();
    }

    @JsonIgnore
    private Map<Integer, List<String>> logCache = new HashMap<>(16);

    /**
     * Adds the deltas: with total 10, calls (3,1) then (2,0) give successRow 5, failedRow 1,
     * handled 6 and getProgress 60. If serialization throws, the error is logged and null is
     * stored under cacheKey.
     */
    public void incrByProgress(int success, int failed) {
        successRow += success;
        failedRow += failed;
        this.handled += success + failed;
        String processContent = null;
        try {
            processContent = SWCJSONUtils.toString(this);
        } catch (IOException e) {
            log.error("json解析报错", e);
        }
        processView.getPageCache().put(cacheKey, processContent);
    }

    /**
     * Overwrites rather than adds, so handled becomes exactly success + failed and earlier counts
     * are discarded.
     */
    public void updateProgress(int success, int failed) {
        successRow = success;
        failedRow = failed;
        this.handled = success + failed;
        this.cacheData();
    }

    protected void cacheData() {
        String processContent = null;
        try {
            processContent = SWCJSONUtils.toString(this);
        } catch (IOException e) {
            log.error("json解析报错", e);
        }
        processView.getPageCache().put(cacheKey, processContent);
    }

    /**
     * 记录第rowIndex行的错误信息；已记录5000行后，新行只记录为空
     *
     * @param rowIndex 行号
     * @param msg 错误信息
     * @return 当前对象
     */

    //补充：不支持多线程操作
    @SdkDeprecated
    public ProgressHandler putRowError(Integer rowIndex, String msg) {

        // Rows already present always get the message appended. The 5001st distinct row gets the
        // generic localized text instead of its own message. After that, each new row is stored
        // with a null value and its message is dropped, and later calls for that row drop theirs
        // as well.
        List<String> errors = logCache.get(rowIndex);
        if (errors == null && logCache.size() == 5000) {
            msg = ResManager.loadKDString("导入失败，请检查行数据。", "ProgressHandler_1", "swc-hsbp-formplugin");
        }

        if (errors == null && logCache.size() <= 5000) {
            errors = logCache.computeIfAbsent(rowIndex, Lists::newArrayListWithCapacity);
        }

        if (errors == null) {
            logCache.put(rowIndex, null);
        }

        if (errors != null) {
            errors.add(msg);
        }

        return this;
    }


    @JsonIgnore
    public int getProgress() {
        // An empty import counts as complete instead of dividing by zero.
        if (this.total == 0) {
            return 100;
        }
        // Widening to long before multiplying keeps handled * 100 from overflowing int; the result
        // truncates, e.g. 7 of 9 gives 700 / 9 = 77.
        return (int) ((long) this.handled * 100 / this.total);
    }

    public int getTotal() {
        return total;
    }

    public int getHandled() {
        return handled;
    }

    public int getSuccessRow() {
        return successRow;
    }

    public int getFailedRow() {
        return failedRow;
    }

    public IFormView getProcessView() {
        return processView;
    }

    @SdkDeprecated
    public Map<Integer, List<String>> getLogCache() {
        return logCache;
    }

    public String getErrorLogFile() {
        return errorLogFile;
    }

    public void setAndCacheErrorLogFile(String errorLogFile) {
        this.errorLogFile = errorLogFile;
        // A null or empty value is stored but not published, so the cache keeps the previous
        // snapshot.
        if (StringUtils.isNotEmpty(errorLogFile)) {
            this.cacheData();
        }
    }

    /**
     * These setters change only the fields; the cached JSON shows them after the next call that
     * runs cacheData.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setHandled(int handled) {
        this.handled = handled;
    }

    public void setSuccessRow(int successRow) {
        this.successRow = successRow;
    }

    public void setFailedRow(int failedRow) {
        this.failedRow = failedRow;
    }

}
