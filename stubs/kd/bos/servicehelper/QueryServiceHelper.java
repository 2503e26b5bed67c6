/* Stand-in of the platform's query service: the rows that the host registered per entity, in memory. */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    private static final Map<String, List<DynamicObject>> ROWS = new ConcurrentHashMap<>();

    public static void addRow(String entityName, DynamicObject row) {
        ROWS.computeIfAbsent(entityName, name -> new CopyOnWriteArrayList<>()).add(row);
    }

    /**
     * The entity's rows that match every filter, each with the selected fields only.
     */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject row : ROWS.getOrDefault(entityName, List.of())) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(row))) {
                DynamicObject selected = new DynamicObject();
                for (String field : selectFields.split(",")) {
                    selected.set(field.trim(), row.get(field.trim()));
                }
                result.add(selected);
            }
        }
        return result;
    }
}
