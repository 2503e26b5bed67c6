package kd.swc.hsbp.common.util;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * 通用工具类
 */
public class SWCBaseUtils {

    /**
     * JSON字符串转实体对象
     *
     * @param clazz 实体类型
     * @param json JSON字符串
     * @return 实体对象
     */
    public static <T> T json2Pojo(Class<T> clazz, String json) {
        try {
            return SWCJSONUtils.cast(json, clazz);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
