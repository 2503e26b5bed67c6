/*
 * Decides whether a summary item counts as empty: a null item, or one with a null or empty key or
 * value. A value of a single space still counts as present.
 */
package kd.swc.hsbp.business.servicehelper;

import kd.swc.hsbp.common.util.SWCStringUtils;
import kd.swc.hsbp.common.vo.SummaryObject;

/**
 * 基础资料摘要面板帮助类
 */
public class SWCBaseDataSummaryHelper {

    /**
     * 摘要为空：对象为空、标识为空或值为空
     */
    public static boolean isEmptySummary(SummaryObject summaryObject) {
        return summaryObject == null || SWCStringUtils.isEmpty(summaryObject.getKey())
                || SWCStringUtils.isEmpty(summaryObject.getValue());
    }

    public static boolean isNotEmptySummary(SummaryObject summaryObject) {
        return !isEmptySummary(summaryObject);
    }
}
