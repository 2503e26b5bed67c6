/*
 * Stand-in of the platform's admin-org tree list plug-in: it works on the list's tree (a
 * ITreeListView) and on the structure project in use, the list form's structproject value.
 */
package kd.hr.hbp.formplugin.web.org.template;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.list.ITreeListView;
import kd.bos.list.ITreeModel;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.org.util.OrgTreeUtils;
import kd.hr.hbp.common.util.org.model.OrgTreeModel;

public abstract class AdminOrgTreeListTemplate extends AbstractListPlugin {

    private final OrgTreeModel orgTreeModel;

    protected AdminOrgTreeListTemplate(OrgTreeModel orgTreeModel) {
        this.orgTreeModel = orgTreeModel;
    }

    protected abstract String getListPermProKey();

    protected abstract QFilter buildNodeClickFilter(BuildTreeListFilterEvent event);

    protected abstract String getEntityNumber();

    public abstract Long getCurNodeIdByRowClick(ListRowClickEvent evt);

    public ITreeListView getTreeListView() {
        return (ITreeListView) getView();
    }

    public ITreeModel getTreeModel() {
        return getTreeListView().getTreeModel();
    }

    public boolean isInCludeChild() {
        return true;
    }

    /**
     * The current node's id and, when isInCludeChild, the id of every node under it.
     */
    public List<Long> getAllOrgBoIdList() {
        List<Long> ids = new ArrayList<>();
        collectIds(OrgTreeUtils.getNode(getTreeModel().getRoot(), getTreeModel().getCurrentNodeId()), ids);
        return ids;
    }

    private void collectIds(TreeNode node, List<Long> ids) {
        if (node == null) {
            return;
        }
        ids.add(Long.valueOf(node.getId()));
        if (isInCludeChild() && node.getChildren() != null) {
            node.getChildren().forEach(child -> collectIds(child, ids));
        }
    }

    public StructProjectCapable getStructProjectCapable() {
        return () -> (DynamicObject) getModel().getDataEntity().get("structproject");
    }

    /**
     * The field of the parent form that the lookup list was opened for.
     */
    protected String getParentF7PropWrap(ListShowParameter listShowParameter) {
        return (String) listShowParameter.getCustomParam("parentF7PropKey");
    }

    /**
     * Gives the structure project in use.
     */
    public interface StructProjectCapable {

        DynamicObject getStructProject();
    }
}
