/*
 * Data-status codes for history records; getValidStatus returns "1" and "2" in that order as a
 * fixed-size list that rejects add and remove.
 */
package kd.swc.hsbp.common.history.model;

import java.util.Arrays;
import java.util.List;

/**
 * 历史模型常量
 */
public class SWCHisBaseConstants {

    /**
     * 数据状态：生效中
     */
    public static final String DATA_STATUS_EFFECTIVE = "1";

    /**
     * 数据状态：已失效
     */
    public static final String DATA_STATUS_EXPIRED = "2";

    /**
     * 有效的数据状态
     */
    public static List<String> getValidStatus() {
        return Arrays.asList(DATA_STATUS_EFFECTIVE, DATA_STATUS_EXPIRED);
    }
}
