/*
 * Checked exception that carries a node index, set by the constructor and read back through
 * getNodeIndex.
 */
package com.intel.dcm.policycontrol.engine;

public class ConflictStaticPowerPolicyException  extends Exception {
	private static final long serialVersionUID = 5974915650965886111L;
	private int nodeIndex ;
	public ConflictStaticPowerPolicyException(int _nodeIndex) {
		nodeIndex = _nodeIndex;
	}
	public int getNodeIndex () {
		return nodeIndex; 
	}
}
