/* Stand-in of the platform: a common filter column on a base data field. */
package kd.bos.filter;

public class CommonBaseDataFilterColumn extends CommonFilterColumn {

    public CommonBaseDataFilterColumn(String fieldName, boolean mustInput, String refEntityId) {
        super(fieldName, mustInput, new FilterField(refEntityId));
    }
}
