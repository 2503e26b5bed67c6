/*
 * Event object carrying a DynamicObjectCollection beside its source; the constructor does not set
 * the collection, so listeners read null until setDynamicObjectCollection is called.
 */
package kd.swc.hsbp.formplugin.imports.event;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.sdk.annotation.SdkDeprecated;

/**
 * <p>导入模板写入前事件</p>
 */
@SdkDeprecated
public class BeforeWriteTemplateEvent extends EventObject {

    private static final long serialVersionUID = -8281150382360249798L;

    private DynamicObjectCollection dynamicObjectCollection;

    @SdkDeprecated
    public BeforeWriteTemplateEvent(Object source) {
        super(source);
    }

    @SdkDeprecated
    public DynamicObjectCollection getDynamicObjectCollection() {
        return dynamicObjectCollection;
    }

    @SdkDeprecated
    public void setDynamicObjectCollection(DynamicObjectCollection dynamicObjectCollection) {
        this.dynamicObjectCollection = dynamicObjectCollection;
    }
}
