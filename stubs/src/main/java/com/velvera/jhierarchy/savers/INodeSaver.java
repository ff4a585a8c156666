/*
 * Stand-in for the jhierarchy library's INodeSaver (the library cannot be had): where a hierarchy's
 * nodes are kept.
 */
package com.velvera.jhierarchy.savers;

import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;

public interface INodeSaver {

	Group getRoot();

	/** The node with this id, or null. */
	INode getChild(long id);

	boolean saveChild(INode child);

	boolean deleteChild(INode child);
}
