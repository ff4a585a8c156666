package com.intel.dcm.policycontrol.engine;

import com.intel.dcm.api.constants.PolicyType;

import java.util.LinkedList;

/**
 * It's a simple data container class for a bunch of parameters which represent a logical policy
 * The user of this class should initialize or set all the fields
 */

public class LogicalPolicy
{
	public PolicyType type;
	/**
	 * A STATIC_PWR_LIMIT policy must hold exactly one node, and EngineManager removes statically
	 * capped nodes from custom ones.
	 */
	public LinkedList<Integer> nodes;
	/**
	 * For static policies this is the fixed cap; custom thresholds are lowered by their members'
	 * static caps.
	 */
	public int threshold = -1;
	public int id = -1;
}
