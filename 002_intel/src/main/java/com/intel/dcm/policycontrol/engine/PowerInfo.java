package com.intel.dcm.policycontrol.engine;

import com.intel.dcm.api.constants.PriorityLevel;

/**
 * It's a simple data container class for a bunch of parameters which will help the engine decide on capping directives
 * The user of this class should initialize or set all the fields
 */

public class PowerInfo 
{
	public int powerConsumption = -1;
	public boolean lastCapSuccessful = true;
	public int maxCapping = -1;
	public int minCapping = -1;
	public int customizedMaxCapping = Integer.MAX_VALUE;
	public int customizedMinCapping = -1;
	public int deratedPower = -1;
	public PriorityLevel priority = PriorityLevel.MEDIUM;
	
	/**
	 * Compares against customizedMinCapping, which getCappingDirectives raises to at least
	 * minCapping.
	 */
	public boolean isDeratedEqualMin()
	{
		if (priority == PriorityLevel.CRITICAL &&	deratedPower == customizedMinCapping)
			return true;
		return false;
	}
}
