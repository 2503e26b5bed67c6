/* Stand-in of the platform's metadata: a property of an entity, known by its name. */
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicProperty {

    private final String name;

    public DynamicProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
