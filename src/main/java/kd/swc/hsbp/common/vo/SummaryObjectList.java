/*
 * Holds the summaryList array of a summary JSON object; the list stays null until it is set.
 */
package kd.swc.hsbp.common.vo;

import java.util.List;

/**
 * 摘要数据列表
 */
public class SummaryObjectList {

    private List<SummaryObject> summaryList;

    public List<SummaryObject> getSummaryList() {
        return summaryList;
    }

    public void setSummaryList(List<SummaryObject> summaryList) {
        this.summaryList = summaryList;
    }
}
