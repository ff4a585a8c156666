package com.intel.dcm.policycontrol;

import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;

/**
 * Represents static power policy.
 * Derived from {@link PowerPolicy}.
 *
 */
public class StaticPowerPolicy extends PowerPolicy {
	/**
	 * Create instance of the {@link StaticPowerPolicy} class.
	 * Calls to super's constructor.
	 * 
	 * @param policyId Id of the policy.
	 * @param policyData Policy data to create the policy from.
	 * @param enable Defines if policy should be applied during construction.
	 * @param dcControl {@link DcControlInterface} instance.
	 * @param dataLogicQueryInterface {@link DataLogicQueryInterface} instance.
	 * @param policyManager {@link PolicyManager} instance.
	 * @exception DcmIllegalPolicyException 
	 * 			illegal policy thrown in case the policy can not be applied.
	 */
	protected StaticPowerPolicy(
			int policyId,
			PolicyDataEx policyData,
			boolean enable,
			DcControlInterface dcControl,
			DataLogicQueryInterface dataLogicQueryInterface,
			PolicyManager policyManager
		) throws DcmIllegalPolicyException {
		super(
				policyId, 
				policyData, 
				enable,
				dcControl,
				dataLogicQueryInterface,
				policyManager
			);
	}
	
	/**
	 * Create instance of the {@link StaticPowerPolicy} class.
	 * Calls to the super's constructor.
	 * 
	 * @param policyData Policy data to create a temporary policy from.
	 * @param dcControl {@link DcControlInterface} instance.
	 */
	protected StaticPowerPolicy(
				PolicyDataEx policyData,
				DcControlInterface dcControl
		){
		super(policyData, dcControl);
	}
	
	/**
	 * {@inheritDoc}
	 * The static policy guaranteed value will always be the threshold defined by
	 * the user.
	 */
	@Override
	public int calcPolicyManagedThreshold() {
		// Returned unchanged, so the managed value never depends on measured power or on other
		// policies.
		return (this.getPolicyData().getThreshold());
	}	

	/**
	 * {@inheritDoc}
	 * Static policy can only be applied to nodes and enclosures. In case the threshold
	 * presented is below the minimum power capabilities of the entity, it is logged.
	 */
	@Override
	protected void validatePolicyData(PolicyDataEx policyData)
		throws DcmIllegalPolicyException {
		super.validatePolicyData(policyData);
		
		Entity policyEntity = this.dcControl.getEntity(policyData.getEntityId());
		if (policyEntity == null) {
			throw new DcmIllegalPolicyException(
					String.format("Static policy can not be applied to such entity"),
					DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
		}
		
		PowerDrawRange pdr = null;
		int nodeMinPowerCapability = 0;
		// Only nodes and enclosures pass; every other entity type is rejected with
		// TYPE_NOT_SUPPORTED.
		if( (policyEntity.isNode()) || (policyEntity instanceof Enclosure) ) {
			// Any failure reading the draw range is ignored and the minimum stays 0, so the check
			// below then never fires.
			try {
				pdr = policyEntity.getPowerDrawRange(null, false);
				if (pdr != null) {
					nodeMinPowerCapability = pdr.minPowerDraw;
				}
			} catch (Exception e) {}
		} else {
			throw new DcmIllegalPolicyException(
					String.format("Static policy can not be applied to such entity"),
					DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.TYPE_NOT_SUPPORTED);
		}
		
		// check if it is possible to set such threshold by the node.
		if (calcPolicyManagedThreshold() < nodeMinPowerCapability) {	
			PolicyManager.logger.trace ( String.format(
					"Threshold can not be lower than the minimum supported capabilities of %1$s. received threshold=%2$s",
					nodeMinPowerCapability, policyData.getThreshold()));
		}
	}
	
	/**
	 * {@inheritDoc}
	 * For every entity of the policy, the static segments of its privileged node are
	 * checked against each other. In case two static segments with different budgets
	 * overlap, then a conflict exists.
	 */
	@Override
	public boolean checkConflict(PriviledgedNodeSet priviledgedNodeSet) {
		for (int nodeId : this.policyEntitiesTable.keySet()) {
			// if no node exists in the private node set
			// then no conflict will be possible for this node
			PriviledgedNode pn = priviledgedNodeSet.getPriviledgedNode(nodeId);
			if (pn == null) {
				continue;
			}
			// Holds the segments lock for the whole pairwise scan, so both loops walk the same
			// list.
			synchronized (pn.segments) {
				for (PriviledgedNodePeriod pnp1 : pn.segments) {
					if (!pnp1.isStatic) {
						continue;
					}					
					for (PriviledgedNodePeriod pnp2 : pn.segments) {
						if (!pnp2.isStatic) {
							continue;
						}
						
						// Equal budgets never conflict, which also keeps a segment from
						// conflicting with itself.
						if (pnp1.budget != pnp2.budget) {
							if (pnp1.overlap(pnp2)) {
								return(true);
							}
						}
					}
				}
			}
		}
		
		return (false);
	}

	/**
	 * {@inheritDoc}
	 * Calls add private node helper for all of the policy's entities.
	 * This is done only once for every entity the policy has.
	 */
	@Override
	public void addToPriviledgedNodeSet(PriviledgedNodeSet priviledgedNodeSet) {
		for (int nodeId : this.policyEntitiesTable.keySet()) {
			// Arguments must stay identical to those in removeFromPriviledgedNodeSet, which passes
			// the same values to undo this entry.
			priviledgedNodeSet.addPriviledgedNode(
					nodeId, // id 
					true,
					this.calcPolicyManagedThreshold(), 
					this.getPolicyData().getStartTime(), 
					this.getPolicyData().getEndTime(),
					this.getPolicyData().getStartHour(),
					this.getPolicyData().getEndHour(),
					this.getPolicyData().getDays());			
		}
	}

	/**
	 * {@inheritDoc}
	 * It is the opposite operation to {@link #addToPriviledgedNodeSet}.
	 */
	@Override
	public void removeFromPriviledgedNodeSet(
			PriviledgedNodeSet priviledgedNodeSet) {
		for (int nodeId : this.policyEntitiesTable.keySet()) {
			// Same values as addToPriviledgedNodeSet, so the entries it added are the ones
			// removed.
			priviledgedNodeSet.removePriviledgedNode(
					nodeId,
					true,
					this.calcPolicyManagedThreshold(), 
					this.getPolicyData().getStartTime(), 
					this.getPolicyData().getEndTime(),
					this.getPolicyData().getStartHour(),
					this.getPolicyData().getEndHour(),
					this.getPolicyData().getDays());
		}		
	}
}
