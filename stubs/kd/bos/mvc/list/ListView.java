/* Stand-in of the platform's list view of a bill form; it is also the tree list view, with its root node and current node id. */
package kd.bos.mvc.list;

import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FormShowParameter;
import kd.bos.list.IListView;
import kd.bos.list.ITreeListView;
import kd.bos.list.ITreeModel;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView implements IListView, ITreeListView, ITreeModel {

    private final String billFormId;

    private TreeNode root;

    private Object currentNodeId;

    public ListView(String pageId, FormShowParameter formShowParameter, String billFormId) {
        super(pageId, formShowParameter);
        this.billFormId = billFormId;
    }

    @Override
    public String getBillFormId() {
        return billFormId;
    }

    @Override
    public ITreeModel getTreeModel() {
        return this;
    }

    @Override
    public TreeNode getRoot() {
        return root;
    }

    public void setRoot(TreeNode root) {
        this.root = root;
    }

    @Override
    public Object getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Object currentNodeId) {
        this.currentNodeId = currentNodeId;
    }
}
