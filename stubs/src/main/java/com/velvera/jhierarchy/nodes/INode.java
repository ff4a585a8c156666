/*
 * Stand-in for the jhierarchy library's INode (the library cannot be had): a node of a hierarchy
 * known by id, with a name, a type number and the ids of its parents and children.
 */
package com.velvera.jhierarchy.nodes;

import java.util.List;

public interface INode {

	long getId();

	void setId(long id);

	String getName();

	void setName(String name);

	int getType();

	void setType(int type);

	List<Long> getParent();

	void addParent(long id);

	void removeParent(long id);

	List<Long> getChildren();

	void addChild(long id);

	void removeChild(long id);

	/** Takes over the other node's values. */
	void copy(INode node);

	/** The node's values as "name,value" entries, for display. */
	Object[] getElements();
}
