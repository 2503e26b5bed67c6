/* Stand-in of the platform: the tree of a tree list, with the node the user picked. */
package kd.bos.list;

import kd.bos.entity.tree.TreeNode;

public interface ITreeModel {

    TreeNode getRoot();

    Object getCurrentNodeId();
}
