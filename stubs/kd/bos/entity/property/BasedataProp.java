/* Stand-in of the platform's metadata: a property that references base data. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class BasedataProp extends DynamicProperty {

    public BasedataProp(String name) {
        super(name);
    }
}
