/* Stand-in of the platform: a common filter column, with its field name, must-input flag, default values and filter field. */
package kd.bos.filter;

import java.util.List;

public class CommonFilterColumn extends FilterColumn {

    private final String fieldName;

    private final boolean mustInput;

    private final FilterField filterField;

    private List<Object> defaultValues;

    public CommonFilterColumn(String fieldName, boolean mustInput) {
        this(fieldName, mustInput, null);
    }

    protected CommonFilterColumn(String fieldName, boolean mustInput, FilterField filterField) {
        this.fieldName = fieldName;
        this.mustInput = mustInput;
        this.filterField = filterField;
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isMustInput() {
        return mustInput;
    }

    public FilterField getFilterField() {
        return filterField;
    }

    public List<Object> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(List<Object> defaultValues) {
        this.defaultValues = defaultValues;
    }
}
