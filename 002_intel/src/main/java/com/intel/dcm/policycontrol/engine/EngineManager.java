/*
 * Turns per-node power readings into per-node power caps, using policies loaded beforehand.
 * initDCInfo must run first: it checks the policies, records fixed caps from static limits and the
 * nodes forced to minimum, hands custom limits to a CustomPolicy engine, and seeds the per-node
 * history arrays. Each getCappingDirectives call then checks and adjusts the readings against that
 * history, asks the custom engine for raw caps, and subtracts a smoothed capping error. It then
 * applies static and minimum overrides, in that order. Both methods are synchronized because they
 * share these arrays.
 */
package com.intel.dcm.policycontrol.engine;

import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PriorityLevel;

import java.util.LinkedList;

public class EngineManager implements Solver
{
	private CustomPolicy customPolicyEngine = new CustomPolicy();
	
	private int numberNodes = 0;
	private boolean isInitSuccess = false;
	/**
	 * Index of a node given two different static thresholds, or -1; set during init and reported
	 * on every later directive request.
	 */
	private int conflictStaticPowerPolicy = -1;
	
	private boolean hasCustomPolicy = false;
	
	/**
	 * Per-node history indexed like the lastCappings passed to initDCInfo; the successful copies
	 * advance only when a node reports that its last cap succeeded.
	 */
	private int[] lastDesiredCapping = null;
	private int[] lastSuccessfulDesiredCapping = null;
	private int[] lastActualCapping = null;
	private int[] lastSuccessfulActualCapping = null;
	private boolean[] isMinOn = null;
	/**
	 * Static threshold per node, or -1 when no static limit applies.
	 */
	private int[] fixedCapping = null;
	private static int MAX_POWER = 0x7FFF;
	private static int MAX_CAPPED_RANGE = 5;
	
	/**
	 * Smoothed amount by which each node ran above its last applied cap, subtracted from every new
	 * cap.
	 */
	private double[] cappingError = null;
	private static int MAX_CAP_ERROR = 5;
	private static int AVG_CAP_ERROR = 0;
	private static double SMOTH_FACTOR=0.5;
	
	/**
	 * A negative max becomes 0 and an average above max is lowered to max, so max -3 with avg 2
	 * gives 0 and 0; the average is read only by the next initDCInfo, the max by each request.
	 */
	public static synchronized void setMaxAndAvgCapError(int max, int avg)
	{
		max = (max >= 0) ? max : 0;
		avg = (max >= avg) ? avg : max;
		MAX_CAP_ERROR = max;
		AVG_CAP_ERROR = avg;
	}
	
	public static synchronized void setMaxCappedRange(int maxRange)
	{
		MAX_CAPPED_RANGE = (maxRange >= 0) ? maxRange : 0;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.dcm.policycontrol.engine.Solver#getCappingDirectives(com.intel.dcm.policycontrol.engine.PowerInfo[])
	 */
	@Override
	public synchronized int[] getCappingDirectives(PowerInfo[] powerInfo) 
			throws EngineIllegalArgumentException,
			EngineNotInitException,
			EngineCannotMakeDecisionException,
			ConflictStaticPowerPolicyException
	{
		// Checks run in this order: initialization, static conflict, then argument shape.
		if (!isInitSuccess)
			throw new EngineNotInitException("Engine is not initialized correctly.");
		if (conflictStaticPowerPolicy != -1)
			throw new ConflictStaticPowerPolicyException(conflictStaticPowerPolicy);
		
		if (powerInfo == null	|| powerInfo.length != numberNodes)
			throw new EngineIllegalArgumentException("Parameter is null or its length is not match the number of nodes.");
		for (int i = 0; i < numberNodes; i++)
		{
			if (powerInfo[i].minCapping < 0 || powerInfo[i].maxCapping < 0
					|| powerInfo[i].maxCapping < powerInfo[i].minCapping)
				throw new EngineIllegalArgumentException("Invalid minimum / maximum capping.");
			
			// Last round's caps become the baseline only on reported success, so a failed cap
			// never becomes the reference below.
			if (powerInfo[i].lastCapSuccessful)
			{
				lastSuccessfulDesiredCapping[i] = lastDesiredCapping[i];
				lastSuccessfulActualCapping[i] = lastActualCapping[i];
			}
			
			if (powerInfo[i].priority == PriorityLevel.CRITICAL)
			{
				if (fixedCapping[i] >= 0 && fixedCapping[i] != powerInfo[i].deratedPower)
				{
					throw new EngineCannotMakeDecisionException("Critical priority and static policy conflict!", -1);
				}
				validateBudgetInRange(powerInfo[i], powerInfo[i].deratedPower);
				// A critical node's consumption is replaced by its negated derated power before it
				// reaches the custom engine.
				powerInfo[i].powerConsumption = -powerInfo[i].deratedPower;
			}
			if (fixedCapping[i] >= 0)
			{
				validateBudgetInRange(powerInfo[i], fixedCapping[i]);
			}
			
			// Narrows the customized range into the hardware range, writing into the caller's
			// PowerInfo.
			powerInfo[i].customizedMaxCapping = Math.min(powerInfo[i].customizedMaxCapping, powerInfo[i].maxCapping);
			powerInfo[i].customizedMinCapping = Math.max(powerInfo[i].customizedMinCapping, powerInfo[i].minCapping);
			if(powerInfo[i].customizedMaxCapping < powerInfo[i].customizedMinCapping)
				throw new EngineCannotMakeDecisionException("The range of Customized power budget is illegal", -1);
			
			// Only overshoot within MAX_CAP_ERROR counts: with a last actual cap of 200,
			// consumption 203 and a prior error of 0, the error becomes 3*0.5 + 0 = 1.5.
			if (powerInfo[i].powerConsumption > lastSuccessfulActualCapping[i] && 
					powerInfo[i].powerConsumption <= lastSuccessfulActualCapping[i] + MAX_CAP_ERROR)
				cappingError[i] = (powerInfo[i].powerConsumption - lastSuccessfulActualCapping[i])*SMOTH_FACTOR + cappingError[i]*(1-SMOTH_FACTOR);
			
			// Consumption just under the desired cap counts as reaching it: with desired 210 and
			// range 5, a reading of 206 is raised to 210.
			if (powerInfo[i].powerConsumption >= lastSuccessfulDesiredCapping[i] - MAX_CAPPED_RANGE && 
					powerInfo[i].powerConsumption < lastSuccessfulDesiredCapping[i])
			{
				powerInfo[i].powerConsumption = lastSuccessfulDesiredCapping[i];
			}
		}
		int [] capping = null;
		// Without custom policies every raw cap starts at 0, so after the clamp below it becomes
		// minCapping unless the critical rule sets maxCapping.
		if (hasCustomPolicy)
			capping = customPolicyEngine.getCappingDirectives(powerInfo, lastSuccessfulDesiredCapping);
		else
			capping = new int[numberNodes];
		
		for (int i = 0; i < capping.length; i++)
			if (powerInfo[i].priority == PriorityLevel.CRITICAL
					&&	powerInfo[i].deratedPower >= powerInfo[i].maxCapping )//derated power at or above max capping: cap at max capping
				capping[i] = powerInfo[i].maxCapping;

		for (int i = 0; i < numberNodes; i++)
		{
			// Desired is stored before the error subtraction, actual after it and after the min
			// clamp but before overrides; 210 minus 1.5 truncates to 208 through the int compound
			// assignment.
			lastDesiredCapping[i] = capping[i];
			capping[i] -= cappingError[i];
			//Ensure budget is above or equal to minimum
			if (capping[i] <= powerInfo[i].minCapping)
				capping[i] = powerInfo[i].minCapping;
			lastActualCapping[i] = capping[i];
		}
		
		// Static thresholds replace computed caps, and minimum-power policies then replace static
		// thresholds.
		for (int i = 0; i < capping.length; i++)
			if (fixedCapping[i] >= 0)
				capping[i] = fixedCapping[i];
		
		for (int i = 0; i < capping.length; i++)
			if (isMinOn[i])
				capping[i] = powerInfo[i].minCapping;
		
		return capping;
	}
	
	/**
	 * Both bounds are inclusive and come from the customized range.
	 */
	private void validateBudgetInRange(PowerInfo powerInfo, int power)throws EngineCannotMakeDecisionException
	{
		if(power > powerInfo.customizedMaxCapping || power < powerInfo.customizedMinCapping)
			throw new EngineCannotMakeDecisionException("Power budget is not in a valid range", -1); 
	}

	/* (non-Javadoc)
	 * @see com.intel.dcm.policycontrol.engine.Solver#initDCInfo(int[], com.intel.dcm.policycontrol.engine.LogicalPolicy[])
	 */
	@Override
	public synchronized void initDCInfo(int[] lastCappings, LogicalPolicy[] policies) throws EngineIllegalArgumentException
	{
		// Cleared first so any exception below leaves the engine unusable until a complete
		// initialization.
		isInitSuccess = false;
		conflictStaticPowerPolicy = -1;
		if (lastCappings == null || policies == null)
			throw new EngineIllegalArgumentException("Parameter is null.");
		if (lastCappings.length == 0 || policies.length == 0)
			throw new EngineIllegalArgumentException("Parameter is empty.");
		numberNodes = lastCappings.length;
		int j = -1;
		boolean[] tagNodes = new boolean[numberNodes];	//Record whether node is in at least one policy
		for (int i = 0; i < numberNodes; i++)
		{
			tagNodes[i] = false;
			if (lastCappings[i] < 0)
				throw new EngineIllegalArgumentException("Invalid last capping data.");
		}
		
		LinkedList<LogicalPolicy> customPolicies = new LinkedList<LogicalPolicy>();
		isMinOn = new boolean[numberNodes];
		fixedCapping = new int[numberNodes];
		for (int i = 0; i < numberNodes; i++)
		{
			isMinOn[i] = false;
			fixedCapping[i] = -1;
		}
		// The first pass handles only static limits and skips nulls; a differing second threshold
		// for a node is recorded as a conflict rather than thrown, and the last one wins.
		for (int i = 0; i < policies.length; i++)
		{
			if (policies[i] != null && policies[i].type == PolicyType.STATIC_PWR_LIMIT)
			{
				if (policies[i].nodes == null || policies[i].nodes.size() != 1)
					throw new EngineIllegalArgumentException("Static policy should apply on only 1 node.");
				if (policies[i].nodes.getFirst() >= numberNodes || policies[i].nodes.getFirst() < 0)
					throw new EngineIllegalArgumentException("Invalid node index in policy node list.");
				if (fixedCapping[policies[i].nodes.getFirst()] != -1 &&
						fixedCapping[policies[i].nodes.getFirst()] != policies[i].threshold)
				{
					conflictStaticPowerPolicy = policies[i].nodes.getFirst();
				}
				fixedCapping[policies[i].nodes.getFirst()] = policies[i].threshold;
			}
		}
		// The second pass rejects nulls, collects custom limits and marks covered and
		// minimum-power nodes; each node must appear in at least one policy.
		for (int i = 0; i < policies.length; i++)
		{
			if (policies[i] == null)
				throw new EngineIllegalArgumentException("Null policy.");
			if (policies[i].type == PolicyType.CUSTOM_PWR_LIMIT)
			{
				customPolicies.add(policies[i]);
			}
			else if (policies[i].type == PolicyType.MIN_PWR)
			{
			}
			else if (policies[i].type == PolicyType.MIN_PWR_ON_INLET_TEMP_TRIGGER)
			{
			}
			if (policies[i].nodes == null || policies[i].nodes.size() == 0)
			{
				throw new EngineIllegalArgumentException("No node in one policy.");
			}
			for(Integer index : policies[i].nodes)
			{
				j = index.intValue();
				if (j >= numberNodes || j < 0)
					throw new EngineIllegalArgumentException("Invalid node index in policy node list.");
				tagNodes[j] = true;
				if (policies[i].type == PolicyType.MIN_PWR || policies[i].type == PolicyType.MIN_PWR_ON_INLET_TEMP_TRIGGER)
					isMinOn[j] = true;
			}
		}
		for (int i = 0; i < numberNodes; i++)
		{
			if (!tagNodes[i])
				throw new EngineIllegalArgumentException("One node not covered by any policy.");
		}
		
		hasCustomPolicy = false;
		if (customPolicies.size() > 0)
		{
			LogicalPolicy[] arrCustomPolicies 
					= customPolicies.toArray(new LogicalPolicy[0]);
			// Statically capped nodes are removed from each custom policy and their fixed power is
			// taken from its threshold, changing the caller's objects; a threshold of 1000 with
			// one node fixed at 300 leaves 700.
			for (LogicalPolicy currPolicy : arrCustomPolicies) {
				LinkedList<Integer> temp = new LinkedList<Integer>();
				for (Integer nodeIndex : currPolicy.nodes) {
					if (fixedCapping[nodeIndex] >= 0) {
						temp.add(nodeIndex);
						currPolicy.threshold -= fixedCapping[nodeIndex];
					}
				}
				for (Integer nodeIndex : temp) {
					currPolicy.nodes.remove(nodeIndex);
				}
			}
			
			customPolicyEngine.initDCInfo(lastCappings, arrCustomPolicies);
			hasCustomPolicy = true;
		}
		
		lastDesiredCapping = new int[numberNodes];
		lastActualCapping = new int[numberNodes];
		lastSuccessfulDesiredCapping = new int[numberNodes];
		lastSuccessfulActualCapping = new int[numberNodes];
		cappingError = new double[numberNodes];
		// Minimum-power nodes start at MAX_POWER, others at their given capping, with desired set
		// AVG_CAP_ERROR above actual.
		for (int i = 0; i < numberNodes; i++)
		{
			cappingError[i] = AVG_CAP_ERROR;
			if (isMinOn[i])
			{
				lastDesiredCapping[i] = MAX_POWER;
				lastSuccessfulDesiredCapping[i] = lastDesiredCapping[i];
				lastActualCapping[i] = MAX_POWER - AVG_CAP_ERROR;
				lastSuccessfulActualCapping[i] = lastActualCapping[i];
			}
			else
			{
				lastDesiredCapping[i] = lastCappings[i] + AVG_CAP_ERROR;
				lastSuccessfulDesiredCapping[i] = lastDesiredCapping[i];
				lastActualCapping[i] = lastCappings[i];
				lastSuccessfulActualCapping[i] = lastActualCapping[i];
			}
		}
		
		isInitSuccess = true;
	}

}
