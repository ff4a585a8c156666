package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * Base class for all types of CustomPower policies.
 * This class is extended from PowerPolicy 
 * 
 */
public class CustomPowerPolicy extends PowerPolicy{

	/**
	 * Constructor
	 * 
	 * @param policyId
	 * @param policyData
	 * @param enable
	 * @param dcControl
	 * @param dataLogicQueryInterface
	 * @param policyManager
	 * @throws DcmIllegalPolicyException
	 */
	protected CustomPowerPolicy(int policyId, PolicyDataEx policyData,
			boolean enable, DcControlInterface dcControl,
			DataLogicQueryInterface dataLogicQueryInterface,
			PolicyManager policyManager) throws DcmIllegalPolicyException {
		super(policyId, policyData, enable, dcControl, dataLogicQueryInterface,
				policyManager);
	}
	
	/**
	 * Internal method that can be used by inheriting policies to create the lightWeight instance used in calculation
	 * 
	 * @param policyData
	 * @param dcControl
	 */
	protected CustomPowerPolicy(PolicyDataEx policyData, DcControlInterface dcControl) {
		super(policyData, dcControl);
	}
	/**
	 * Returns the total minimum power capability of the policy entities.
	 * @return int, the minimum required threshold
	 */
	@Override
	protected int getMinimumThreshold() {
		return getPolicyEntityMinPowerCapability(policyEntitiesTable.values());
	}
	
	/**
	 * Calculates the total unmanaged equipment power of the group and all its subgroups.
	 * Groups whose power limit is on the enclosure are not counted.
	 * 
	 * @param entity - the group to examine for the total unmanaged power
	 * @return the total unmanaged power, 0 if the entity is not a counted group
	 */
	protected int countUnmanagedEqpmntPower(Entity entity) {
		int sum = 0;
		// A group whose power limit is on the enclosure returns 0 before recursing, so none of its
		// subgroups are counted either. For example, a group with 100 and member groups with 30
		// and 20 gives 150.
		if (entity == null || !(entity instanceof Group ) || entity.isPowerLimitOnEnclosure() == true) {
			
			return sum;
		}
		sum += getEntityUnmanagedPowerProperty(entity);
		Group group = ((Group) entity);
		for (Group member : group.getAllMemberGroups()) {
			sum += countUnmanagedEqpmntPower(member);
		}
	
		return sum;
	}
	
	/**
	 * Method that will go and query the platform power property for the policy entity
	 * 
	 * @return the unmanaged power property of the policy entity
	 */
	public int getUnmanagedPowerProperty() {
		return getEntityUnmanagedPowerProperty(policyEntity);
	}

	@Override
	public int calcPolicyManagedThreshold() {
		// Policy ids of 0 and above, and -1, get the managed budget: threshold minus unmanaged
		// equipment power minus reserve budget. For example, 1000 - 150 - 50 = 800. Every other
		// negative id gets the raw threshold.
		if ( !(this.getPolicyId()<0) || this.getPolicyId()==-1 ) {
			// case 1: normal policy (policyId >= 0) case 
			// case 2: active policy lightweigth instance (policyId == -1)
			return this.getPolicyData().getThreshold()
		           - countUnmanagedEqpmntPower(this.policyEntity)
				   - this.getPolicyData().getReserveBudget();
		}
		else {
			// deactive policy lightweigth instance (policyId < 0.  only -1 is active policy lightweigth instance )
			return this.getPolicyData().getThreshold();
		}
	}
	
	/**
	 * Validates input when adding
	 * @param policyData
	 * @throws DcmIllegalPolicyException
	 */
	@Override
	protected void validatePolicyData(PolicyDataEx policyData) throws DcmIllegalPolicyException {
		super.validatePolicyData(policyData);
		Entity checkEntity = dcControl.getEntity(policyData.getEntityId());
		Entity[] checkEntities = checkEntity.getAllSubEntities(EntityType.NODE);
		HashSet<Entity> nodeSet = new HashSet<Entity>();
		for (Entity entity : checkEntities) {
			nodeSet.add((Node) entity);
		}
		// A HashSet so that a node reached more than once is counted once toward the minimum.
		int totalMinPowerCapability = getPolicyEntityMinPowerCapability(nodeSet); 
		// A threshold below the nodes' total minimum is only traced; validation does not fail on
		// it.
		if ((policyData.getThreshold() 
				- countUnmanagedEqpmntPower(checkEntity)
		        - policyData.getReserveBudget()
				< totalMinPowerCapability)) {
			PolicyManager.logger.trace(String .format(
							"Threshold can not be lower than the "
									+ "minimum supported capabilities of %1$s. received threshold=%2$s",
							totalMinPowerCapability, policyData
									.getThreshold()));
		}
	}
	
	/**
	 * Returns the largest extra power that privileged nodes need in any one day-and-hour slot.
	 * Each node adds its period budget minus its minimum power draw. Returns 0 when there are no
	 * periods.
	 */
	private int calcMaxReservedBudget(Vector<PriviledgedNode> specials, HashMap<Integer,Integer> nodeMinPower) {
		// get all segments in all specials
		int maxResult = 0;
		int periodCount = 0;
		for (PriviledgedNode pn : specials) {
			periodCount += pn.getPeriodCount();
		}
		PriviledgedNodePeriod[] periodArray = new PriviledgedNodePeriod[periodCount];
		int i = 0;
		for (PriviledgedNode pn : specials) {
			for (PriviledgedNodePeriod pnp : pn.segments) {
				periodArray[i] = pnp;
				i++;
			}
		}
		
		// sort all peroids
		Arrays.sort(periodArray);
		
		// segments that end before the current segment starts are dropped
		boolean[] out = new boolean[periodCount];
		for (i=0; i<periodCount; i++)
			out[i] = false;
		int outCount = 0;
		// Only neighbours are compared, by start and end time alone. A duplicate is skipped only
		// when the sort leaves it next to its twin.
		for (i=0; i<periodCount; i++) {
			// skip a segment with the same start and end as the next one
			if (i+1 < periodCount
					&& ((periodArray[i].startTime==null && periodArray[i+1].startTime==null)
					|| (periodArray[i].startTime!=null && periodArray[i+1].startTime!=null && periodArray[i].startTime.compareTo(periodArray[i+1].startTime)==0))
					&& ((periodArray[i].endTime==null && periodArray[i+1].endTime==null)
					|| (periodArray[i].endTime!=null && periodArray[i+1].endTime!=null && periodArray[i].endTime.compareTo(periodArray[i+1].endTime)==0)))
				continue;
			for (int j=0; j<i; j++) {
				if (out[j])
					continue;
				// A null end or start is treated as open-ended, so that period is never dropped. A
				// period is dropped only when it ends at or before period i starts.
				if (periodArray[j].endTime==null 
						|| periodArray[i].startTime==null 
						|| periodArray[j].endTime.after(periodArray[i].startTime))
					continue;
				out[j] = true;
				outCount ++;
			}
			// Counts the periods still in play among the first i+1. When one slot matches all of
			// them, the scan for this i stops early.
			int restCount = i+1-outCount; 
			boolean finish = false;
			for (Day day : Day.values()) {
				if (finish)
					break;
				for (int hour=0; hour < 24; hour++) {
					// search all periods up to the i-th segment
					HashMap<Integer, PriviledgedNodePeriod> assign = new HashMap<Integer, PriviledgedNodePeriod>();
					int passCount = 0;
					for (int j=0; j<=i; j++) {
						if (out[j])
							continue;
						if (!periodArray[j].matchDay(day))
							continue;
						if (!periodArray[j].matchHour(hour))
							continue;
						// found the period
						passCount ++;
						// compare it with existing
						int nodeId = periodArray[j].nodeId;
						// When a node has several matching periods, a static one overrides any
						// earlier entry. Otherwise the first one found is kept.
						if (assign.containsKey(nodeId)) {
							if (!periodArray[j].isStatic)
								continue;
						}
						assign.put(nodeId,periodArray[j]);
					}
					int result = 0;
					for (Map.Entry<Integer,PriviledgedNodePeriod> entry : assign.entrySet()) {
						result += entry.getValue().budget;
						// Every node id in the periods must have an entry in nodeMinPower, or
						// unboxing fails. For example, a budget of 300 and a minimum of 120
						// reserve 180.
						result -= nodeMinPower.get(entry.getKey());
					}
					if (result > maxResult)
						maxResult = result;
					
					// if pass count = total count of valid periods, break
					if (passCount == restCount) {
						finish = true;
						break;
					}
				}
			}
		}
		
		return maxResult;
	}

	/**
	 * Reports a conflict when the nodes' minimum draws plus the peak privileged reserve exceed the
	 * managed threshold plus adjustThreshold. For example, 220 + 180 = 400 against 350 is a
	 * conflict.
	 */
	@Override
	public boolean checkConflict(PriviledgedNodeSet priviledgedNodeSet) {
		Vector<PriviledgedNode> specials = new Vector<PriviledgedNode>();
		HashMap<Integer,Integer> nodeMinPower = new HashMap<Integer,Integer>();
	
		// calculate the reserved budget needed by priviledged nodes in this policy
		int totalMinPower = 0;
		//check when remove/add nodes, will the nodeMinPowerCapability bigger than the currentMinPowerCapability
		//which means will the sum of MinPowerCapability of all Nodes bigger than threshold
		Collection<Entity> target = policyEntitiesTable.values();
		// Pending moves are applied to a copy, so policyEntitiesTable is never changed here. The
		// HashSet also drops duplicate entities.
		if (toMoveInNodes != null || toMoveOutNodes != null) {
			target = new HashSet<Entity>(); 
			target.addAll(policyEntitiesTable.values());
			if (toMoveInNodes != null) {
				for (Entity eachEntity: toMoveInNodes)
					target.add((Node)eachEntity);
			}
			if (toMoveOutNodes != null) {
				for (Entity eachEntity: toMoveOutNodes)
					target.remove((Node)eachEntity);
			}
		}
		for (Entity entity : target) {
			int nodeMinPowerCapability = 0;

			// Nodes without power limit control count as 0. A failed range query also counts as 0.
			if (entity.isPowerControlCapabilityAvailable() == true
					&& entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT) == true) {

				PowerDrawRange pdr;
				try {
					pdr = entity.getPowerDrawRange(null, false);

					nodeMinPowerCapability = pdr.minPowerDraw;

				} catch (Exception e) {
					nodeMinPowerCapability = 0;
				}
			}
			totalMinPower += nodeMinPowerCapability;

			int nodeId = entity.getId();
			PriviledgedNode pn = priviledgedNodeSet.getPriviledgedNode(nodeId);
			if (pn != null) {
				specials.add(pn);
				nodeMinPower.put(nodeId, nodeMinPowerCapability);
			}
		
		}
		totalMinPower += this.calcMaxReservedBudget(specials, nodeMinPower);
		
		if (totalMinPower > calcPolicyManagedThreshold() + adjustThreshold)
			return true;
		else
			return false;
	}

	@Override
	public void addToPriviledgedNodeSet(PriviledgedNodeSet priviledgedNodeSet) {
		// get priority list
		EntityPriority[] epArray = getPolicyData().getPriorityList();
		if (epArray == null)
			return;
		for (EntityPriority ep : epArray) {
			if (ep.getPriority() == PriorityLevel.CRITICAL) {
				// get entities
				Entity entity = dcControl.getEntity(ep.getEntityId());
				Entity[] entities = entity.getAllSubEntities(EntityType.NODE);
				Entity[] target = entities;
				// The membership is rebuilt only when a pending move targets or leaves a group
				// inside this critical entity.
				if ((toMoveInToGroup != null && entity.findSubEntity(toMoveInToGroup.getId()) != null)
						|| (toMoveOutFromGroup != null && entity.findSubEntity(toMoveOutFromGroup.getId()) != null)) {
					HashSet<Entity> targetSet = new HashSet<Entity>();
					for (Entity eachEntity: entities) {
						if (toMoveOutNodes != null && toMoveOutNodes.contains(eachEntity))
							continue;
						targetSet.add(eachEntity);
					}
					if (toMoveInNodes != null) {
						for (Entity eachEntity: toMoveInNodes) {
							if (!targetSet.contains(eachEntity))
								targetSet.add(eachEntity);
						}
					}
					target = new Entity[targetSet.size()];
					int i=0;
					for (Entity eachEntity: targetSet) {
						target[i] = eachEntity;
						i++;
					}
				}
				
				// Only nodes under CRITICAL priority entries become privileged. A non-numeric
				// derated power property makes parseInt throw.
				for (Entity eachEntity : target) {
					Node node = (Node) eachEntity;
					// get derated power
					String deratedPower = node
							.getEntityPropertyString(EntityProperty.DERATED_PWR
									.toString());
					int dp = 0;
					if (deratedPower != null)
						dp = Integer.parseInt(deratedPower);
					// Overrides the derated power read from the property for the node being
					// adjusted.
					if (adjustNodeId == node.getId())
						dp = adjustNodeDP;

					// add it to the priviledgedNodeSet
					priviledgedNodeSet.addPriviledgedNode(node.getId(),
							false,
							dp,
							getPolicyData().getStartTime(),
							getPolicyData().getEndTime(),
							getPolicyData().getStartHour(),
							getPolicyData().getEndHour(),
							getPolicyData().getDays());

				}
			}
		}
	}

	@Override
	public void removeFromPriviledgedNodeSet(
			PriviledgedNodeSet priviledgedNodeSet) {
		// get priority list
		EntityPriority[] epArray = getPolicyData().getPriorityList();
		if (epArray == null)
			return;
		for (EntityPriority ep : epArray) {
			if (ep.getPriority() == PriorityLevel.CRITICAL) {
				// get entities
				Entity entity = dcControl.getEntity(ep.getEntityId());
				Entity[] entities = entity.getAllSubEntities(EntityType.NODE);
				// Uses the current membership and the stored derated power. The pending moves and
				// the adjustNodeDP override that addToPriviledgedNodeSet applies are not used
				// here.
				for (Entity eachEntity : entities) {
					Node node = (Node) eachEntity;
					// get derated power
					String deratedPower = node
							.getEntityPropertyString(EntityProperty.DERATED_PWR
									.toString());
					int dp = 0;
					if (deratedPower != null)
						dp = Integer.parseInt(deratedPower);

					// remove it from priviledgedNodeSet
					priviledgedNodeSet.removePriviledgedNode(node.getId(), 
							false,
							dp,
							getPolicyData().getStartTime(),
							getPolicyData().getEndTime(),
							getPolicyData().getStartHour(),
							getPolicyData().getEndHour(),
							getPolicyData().getDays());
				}
			}
		}
	}

	/**
	 * With the defaults of 0 and null, checkConflict and addToPriviledgedNodeSet run unadjusted.
	 * adjustNodeId overrides only the node whose id equals it.
	 */
	private int adjustThreshold = 0;
	private int adjustNodeId = -1;
	private int adjustNodeDP = -1;
	private HashSet<Entity> toMoveInNodes = null; 
	private Group toMoveInToGroup = null;
	private HashSet<Entity> toMoveOutNodes = null; 
	private Group toMoveOutFromGroup = null;
	
	public void setAdjustThreshold(int adjustThreshold) {
		this.adjustThreshold = adjustThreshold;
	}
	
	public void setAdjustDeratedPower(int adjustNodeId, int adjustNodeDP) {
		this.adjustNodeId = adjustNodeId;
		this.adjustNodeDP = adjustNodeDP;
	}
	
	/**
	 * The caller's set is kept by reference, not copied.
	 */
	public void setMoveInNodes(HashSet<Entity> toMoveInNodes, Group toMoveInToGroup) {
		this.toMoveInNodes = toMoveInNodes;
		this.toMoveInToGroup = toMoveInToGroup;
	}
	
	public void setMoveOutNodes(HashSet<Entity> toMoveOutNodes, Group toMoveOutFromGroup) {
		this.toMoveOutNodes = toMoveOutNodes;
		this.toMoveOutFromGroup = toMoveOutFromGroup;
	}
	

}
