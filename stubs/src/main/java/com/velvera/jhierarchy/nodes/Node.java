/*
 * Stand-in for the jhierarchy library's Node (the library cannot be had): the plain INode. Parent
 * and child ids are kept once each, in the order they were added.
 */
package com.velvera.jhierarchy.nodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Node implements INode {

	private long id;
	private String name;
	private int type;
	private final List<Long> parents = new CopyOnWriteArrayList<Long>();
	private final List<Long> children = new CopyOnWriteArrayList<Long>();

	public Node() {
	}

	public Node(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<Long> getParent() {
		return parents;
	}

	public void addParent(long id) {
		if (!parents.contains(id)) {
			parents.add(id);
		}
	}

	public void removeParent(long id) {
		parents.remove(Long.valueOf(id));
	}

	public List<Long> getChildren() {
		return children;
	}

	public void addChild(long id) {
		if (!children.contains(id)) {
			children.add(id);
		}
	}

	public void removeChild(long id) {
		children.remove(Long.valueOf(id));
	}

	public void copy(INode node) {
		setId(node.getId());
		setName(node.getName());
		setType(node.getType());
		parents.clear();
		parents.addAll(node.getParent());
		children.clear();
		children.addAll(node.getChildren());
	}

	public Object[] getElements() {
		return new Object[] {"Id," + id, "Name," + name, "Type," + type};
	}

	@Override
	public String toString() {
		return name;
	}
}
