/*
 * Helpers for the report sort-field dialog. getOrderByKey turns a field alias into the key to
 * order by, folding every column of one base-data reference onto its id. searchTreeNode rebuilds
 * the treeviewap tree from the full tree cached in Base64 under CACHE_ROOT_NODE, keeping matched
 * nodes and their ancestors. forEach is an indexed loop.
 */
package kd.swc.hsbp.business.report;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.IFormView;
import kd.bos.form.control.TreeView;

import org.apache.commons.lang3.StringUtils;

/**
 * 报表模板帮助类
 */
public class ReportTplHelper {

    /**
     * 报表字段的排序字段：基础资料字段按其id排序，其他字段按别名本身
     *
     * @param fieldAlias 字段别名，如 e.org.number
     * @param entityTypeMap 已加载的实体类型，新加载的放入其中
     * @return 排序字段，如 e.org.id
     */
    public static String getOrderByKey(String fieldAlias, Map<String, MainEntityType> entityTypeMap) {
        // Splits on a literal dot, so person.org.number gives person, org, number; a
        // single-segment alias such as paydate is returned unchanged.
        String[] aliasSplit = fieldAlias.split("\\.");
        if (aliasSplit.length < 2) {
            return fieldAlias;
        }
        // Loaded types are kept in the caller's map, but computeIfAbsent stores nothing when the
        // lookup gives null, so an unknown entity is looked up again on each call.
        MainEntityType entityType = entityTypeMap.computeIfAbsent(aliasSplit[0], EntityMetadataCache::getDataEntityType);
        if (entityType != null && entityType.findProperty(aliasSplit[1]) instanceof BasedataProp) {
            return aliasSplit[0] + "." + aliasSplit[1] + ".id";
        }
        return fieldAlias;
    }

    /**
     * 按文本搜索树节点：从缓存的完整树中保留文本包含搜索内容的节点（为空时全部保留），
     * 下级有保留节点的上级节点也保留，并以此替换树控件treeviewap的节点
     *
     * @param searchText 搜索内容
     * @param view 页面
     * @param onlyLeaf 是否只匹配叶子节点
     */
    public static void searchTreeNode(String searchText, IFormView view, boolean onlyLeaf) {
        // Every search deserializes a new copy of the full tree, so pruning never touches the
        // cache, and an empty search after 组织 restores all nodes.
        List<TreeNode> rootNodes = SerializationUtils.deSerializeFromBase64(view.getPageCache().get("CACHE_ROOT_NODE"));
        TreeView treeView = view.getControl("treeviewap");
        treeView.deleteAllNodes();
        for (TreeNode rootNode : rootNodes) {
            keepMatchedChildren(rootNode, searchText, onlyLeaf);
            rootNode.setIsOpened(true);
            treeView.addNode(rootNode);
        }
    }

    /**
     * 去掉既不匹配、下级也没有保留节点的下级节点，有下级节点保留时返回true
     */
    private static boolean keepMatchedChildren(TreeNode node, String searchText, boolean onlyLeaf) {
        List<TreeNode> children = node.getChildren();
        if (children == null) {
            return false;
        }
        // Prunes bottom-up: the recursion first trims a child's own children, then the child stays
        // if it kept any descendant or matches itself.
        children.removeIf(child -> !keepMatchedChildren(child, searchText, onlyLeaf) && !matches(child, searchText, onlyLeaf));
        return !children.isEmpty();
    }

    private static boolean matches(TreeNode node, String searchText, boolean onlyLeaf) {
        // An empty search keeps everything. With onlyLeaf, inner nodes survive only through their
        // descendants.
        return StringUtils.isEmpty(searchText)
                || (!onlyLeaf || node.isLeaf()) && StringUtils.contains(node.getText(), searchText);
    }

    /**
     * 带下标遍历
     *
     * @param list 列表
     * @param action 以下标（从0开始）和元素执行的操作
     */
    public static <T> void forEach(List<T> list, BiConsumer<Integer, T> action) {
        for (int i = 0; i < list.size(); i++) {
            action.accept(i, list.get(i));
        }
    }
}
