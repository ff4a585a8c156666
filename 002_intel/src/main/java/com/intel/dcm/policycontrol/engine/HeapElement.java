package com.intel.dcm.policycontrol.engine;

import java.util.LinkedList;

/**
 * It's a simple data container class for Heap element.
 * Useful fields are:
 * node ranking (slope), node index (nodeIndex in PowerInfo),
 * the policy which is tightest to this node. 
 *
 */
class HeapElement
{
	/**
	 * All fields are public and stay zero or null until set.
	 */
	public int nodeIndex;
	public double slope;
	public LinkedList<Integer> relatedGroup;
	public int tightPolicy;
}
