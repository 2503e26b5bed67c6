/*
 * Stand-in of the platform's data object: named values whose getters convert, so an Integer 2
 * reads "2" from getString, "2" reads 2 from getInt, and an absent number reads 0.
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public boolean containsProperty(String name) {
        return values.containsKey(name);
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public long getLong(String name) {
        Object value = values.get(name);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null || "".equals(value) ? 0L : Long.parseLong(value.toString());
    }

    public boolean getBoolean(String name) {
        Object value = values.get(name);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
