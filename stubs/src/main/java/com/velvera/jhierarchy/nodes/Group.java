/*
 * Stand-in for the jhierarchy library's Group (the library cannot be had): a node that stands for
 * a group of other nodes, its children.
 */
package com.velvera.jhierarchy.nodes;

public class Group extends Node {

	public Group() {
	}

	public Group(String name) {
		super(name);
	}
}
