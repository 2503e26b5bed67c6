/*
 * Stand-in of the platform's form data model over one data object: head values by key, entries as
 * collections under their key. Every entry row's seq is its 1-based position. A value set with a
 * row goes to the entry whose rows were last created, deleted or moved. Changes made outside
 * beginInit/endInit mark the data changed.
 */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public abstract class AbstractFormDataModel implements IDataModel {

    private final DynamicObject dataEntity = new DynamicObject();

    private String entryKey;

    private boolean initializing;

    private boolean dataChanged;

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return dataEntity;
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        DynamicObjectCollection rows = (DynamicObjectCollection) dataEntity.get(entryKey);
        if (rows == null) {
            rows = new DynamicObjectCollection();
            dataEntity.set(entryKey, rows);
        }
        return rows;
    }

    /**
     * Null for a field that the form's data does not hold.
     */
    @Override
    public DynamicProperty getProperty(String name) {
        return dataEntity.containsProperty(name) ? new DynamicProperty(name) : null;
    }

    @Override
    public void setValue(String name, Object value) {
        dataEntity.set(name, value);
        changed();
    }

    @Override
    public void setValue(String name, Object value, int row) {
        getEntryEntity(entryKey).get(row).set(name, value);
        changed();
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        batchCreateNewEntryRow(entryKey, 1);
        return getEntryEntity(entryKey).size() - 1;
    }

    public void batchCreateNewEntryRow(String entryKey, int count) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        for (int i = 0; i < count; i++) {
            rows.add(new DynamicObject());
        }
        renumber(entryKey);
    }

    @Override
    public void deleteEntryRow(String entryKey, int row) {
        getEntryEntity(entryKey).remove(row);
        renumber(entryKey);
    }

    /**
     * The host moves a row, as the platform's move-up and move-down operations do.
     */
    public void moveEntryRow(String entryKey, int row, int toRow) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.add(toRow, rows.remove(row));
        renumber(entryKey);
    }

    private void renumber(String entryKey) {
        this.entryKey = entryKey;
        int seq = 1;
        for (DynamicObject row : getEntryEntity(entryKey)) {
            row.set("seq", seq++);
        }
        changed();
    }

    private void changed() {
        if (!initializing) {
            dataChanged = true;
        }
    }

    @Override
    public void beginInit() {
        initializing = true;
    }

    @Override
    public void endInit() {
        initializing = false;
    }

    @Override
    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    @Override
    public boolean isDataChanged() {
        return dataChanged;
    }
}
