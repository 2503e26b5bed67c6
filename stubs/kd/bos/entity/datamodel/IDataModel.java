/* Stand-in of the platform's data model of a form. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public interface IDataModel {

    DynamicObject getDataEntity();

    DynamicObject getDataEntity(boolean includeEntry);

    DynamicObjectCollection getEntryEntity(String entryKey);

    DynamicProperty getProperty(String name);

    void setValue(String name, Object value);

    void setValue(String name, Object value, int row);

    int createNewEntryRow(String entryKey);

    void deleteEntryRow(String entryKey, int row);

    void beginInit();

    void endInit();

    void setDataChanged(boolean dataChanged);

    boolean isDataChanged();
}
