/* Stand-in of the platform's organization tree helper. */
package kd.hr.hbp.business.servicehelper.org.util;

import kd.bos.entity.tree.TreeNode;

public class OrgTreeUtils {

    /**
     * The node with that id anywhere under root, root included; null when there is none.
     */
    public static TreeNode getNode(TreeNode root, Object id) {
        if (root == null || root.getId().equals(String.valueOf(id))) {
            return root;
        }
        if (root.getChildren() != null) {
            for (TreeNode child : root.getChildren()) {
                TreeNode node = getNode(child, id);
                if (node != null) {
                    return node;
                }
            }
        }
        return null;
    }
}
