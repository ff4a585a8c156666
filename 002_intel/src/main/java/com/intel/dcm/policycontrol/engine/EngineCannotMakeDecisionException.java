/*
 * Checked exception holding a message and a policy id; getCappingDirectives passes -1 when an
 * invalid node reading, not a policy, is the cause.
 */
package com.intel.dcm.policycontrol.engine;

public class EngineCannotMakeDecisionException extends Exception {
	private static final long serialVersionUID = -6542823103425627715L;
	
	private int policyId = -1;
	
	public EngineCannotMakeDecisionException(String reason, int policyId){
		super(reason);
		this.policyId = policyId;
	}
	
	public int getPolicyId(){
		return this.policyId;
	}
}
