/*
 * Checked exception that carries only a reason message, passed to Exception.
 */
package com.intel.dcm.policycontrol.engine;

public class EngineIllegalArgumentException extends Exception {
	private static final long serialVersionUID = -2341468869955910015L;
	
	public EngineIllegalArgumentException (String reason){
		super(reason);
	}
}
