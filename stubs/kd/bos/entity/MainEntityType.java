/* Stand-in of the platform's metadata: an entity type with its properties by name. */
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class MainEntityType {

    private final String name;

    private final Map<String, DynamicProperty> properties = new HashMap<>();

    public MainEntityType(String name, DynamicProperty... properties) {
        this.name = name;
        for (DynamicProperty property : properties) {
            this.properties.put(property.getName(), property);
        }
    }

    public String getName() {
        return name;
    }

    public DynamicProperty findProperty(String name) {
        return properties.get(name);
    }
}
