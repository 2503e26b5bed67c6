/* Stand-in of the platform: a list view with a tree beside it. */
package kd.bos.list;

public interface ITreeListView {

    ITreeModel getTreeModel();
}
