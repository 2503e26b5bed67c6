/* Stand-in of the platform: a list view of a bill form. */
package kd.bos.list;

public interface IListView {

    String getBillFormId();
}
