package kd.swc.hsbp.common.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具类
 */
public class SWCJSONUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 对象转JSON字符串，忽略标注JsonIgnore的属性
     *
     * @param obj 对象
     * @return JSON字符串
     */
    public static String toString(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    /**
     * JSON字符串转对象
     *
     * @param json JSON字符串
     * @param clazz 目标类型
     * @return 对象
     */
    public static <T> T cast(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }
}
