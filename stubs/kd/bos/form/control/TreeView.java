/* Stand-in of the platform: a tree control holding the nodes added to it, with the state the user left. */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.tree.TreeNode;

public class TreeView extends Control {

    private final List<TreeNode> nodes = new ArrayList<>();

    private final TreeState treeState = new TreeState();

    public TreeView(String key) {
        super(key);
    }

    public void addNode(TreeNode node) {
        nodes.add(node);
    }

    public void addNodes(List<TreeNode> nodes) {
        this.nodes.addAll(nodes);
    }

    public void deleteAllNodes() {
        nodes.clear();
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    public TreeState getTreeState() {
        return treeState;
    }

    /**
     * What the user checked in the tree.
     */
    public static class TreeState {

        private List<String> checkedNodeIds = new ArrayList<>();

        public List<String> getCheckedNodeIds() {
            return checkedNodeIds;
        }

        public void setCheckedNodeIds(List<String> checkedNodeIds) {
            this.checkedNodeIds = checkedNodeIds;
        }
    }
}
