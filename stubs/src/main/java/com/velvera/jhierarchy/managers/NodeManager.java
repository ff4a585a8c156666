/*
 * Stand-in for the jhierarchy library's NodeManager (the library cannot be had): reads a hierarchy
 * through its saver, starting from the saver's root.
 */
package com.velvera.jhierarchy.managers;

import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jhierarchy.savers.INodeSaver;

public class NodeManager {

	protected INodeSaver nodeSaver;
	protected Group root;

	public NodeManager(INodeSaver nodeSaver) {
		this.nodeSaver = nodeSaver;
		this.root = nodeSaver.getRoot();
	}

	/** The saver's node with this id, else the root when the id is the root's, else null. */
	public INode getNode(long id) {
		INode node = nodeSaver.getChild(id);
		if (node == null && root != null && root.getId() == id) {
			return root;
		}
		return node;
	}
}
