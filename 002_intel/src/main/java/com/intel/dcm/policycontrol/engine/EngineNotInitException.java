/*
 * Checked exception carrying only a message, thrown when capping is requested without successful
 * initialization.
 */
package com.intel.dcm.policycontrol.engine;

public class EngineNotInitException extends Exception 
{
	private static final long serialVersionUID = -5590533938185251699L;

	public EngineNotInitException(String message)
	{
		super(message);
	}
}
