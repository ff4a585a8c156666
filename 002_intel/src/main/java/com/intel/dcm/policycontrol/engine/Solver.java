package com.intel.dcm.policycontrol.engine;

public interface Solver
{
	/**
	 * 
	 * @param lastCappings
	 *            previous/current capping settings
	 * @param policies
	 *            DC policies
	 */
	public void initDCInfo(int[] lastCappings, LogicalPolicy[] policies)
			throws EngineIllegalArgumentException;

	/**
	 * 
	 * @param powerInfo
	 *            power related info for compute nodes
	 * @return the capping settings
	 * @throws EngineNotInitException
	 *             engine is not initialized correctly
	 * @throws EngineIllegalArgumentException
	 *             invalid power info
	 * @throws EngineCannotMakeDecisionException
	 *             cannot make decision based on current info
	 * @throws ConflictStaticPowerPolicyException
	 *             Two or more static power capping policies conflict
	 */
	public int[] getCappingDirectives(PowerInfo[] powerInfo)
			throws EngineIllegalArgumentException, EngineNotInitException,
			EngineCannotMakeDecisionException,
			ConflictStaticPowerPolicyException;
}
