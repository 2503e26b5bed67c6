/* Stand-in of the platform: the field behind a filter column, with the entity that it references. */
package kd.bos.filter;

public class FilterField {

    private final String refEntityId;

    public FilterField(String refEntityId) {
        this.refEntityId = refEntityId;
    }

    public String getRefEntityId() {
        return refEntityId;
    }
}
