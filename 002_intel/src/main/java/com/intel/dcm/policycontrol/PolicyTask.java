package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.policycontrol.engine.ConflictStaticPowerPolicyException;
import com.intel.dcm.policycontrol.engine.EngineCannotMakeDecisionException;
import com.intel.dcm.policycontrol.engine.PowerInfo;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

/**
 * Task class to handle policy - get calculation data, get the capping
 * directives, send them via PlugIn to DC, and execute policy actions
 */
public class PolicyTask implements Runnable{

	/**
	 * Set as the worker thread's name for the duration of run(); the previous name is restored in
	 * the finally block.
	 */
	private static final String threadName = "PolicyTask_Thread";
	/**
	 * A node picked for power-on is counted down from this value once per monitor cycle. It is
	 * queued for power-on only while its counter still equals this value.
	 */
	private static int POWER_ON_MONITOR_CYCLES = 3;
	
	/**
	 * Readings equal to these exact values are treated as a powered-off node and negated in
	 * processNodesPowerHistory. The blade value applies only to DeviceType.Blade; the other two
	 * apply to any node.
	 */
	private static int SERVER_POWER_OFF_CAP = 30;
	private static int BLADE_POWER_OFF_CAP = 10;
	private static int IDRAC_MONOLITHIC_POWER_OFF_CAP = 15;
	
	//Power off correction cycles
	private static int CORRECTION_MONITOR_CYCLES = 2;
	
	/**
	 * Engine indexes 0..n-1 come from domain.engineNodeMap, and entity-to-index lookups use
	 * domain.engineIndexMap; both must cover every active entity.
	 */
	protected PolicyDomain domain;
	protected CountDownLatch doneSignal;

	/**
	 * Nodes in correction mode. They are added whenever their correction counter is above zero.
	 */
	private HashSet<Entity> violatedNodeSet; //contains pending violated node
	/**
	 * Nodes marked this run; their correction data replaces the measured power in
	 * getNodesPowerHistory.
	 */
	private HashSet<Entity> justViolatedNodeSet; //contains just violated nodes
	private HashSet<Node> toPowerOnNodeSet; //contain node set need to power on
	

	PolicyTask(PolicyDomain domain, CountDownLatch doneSignal) {
		super();

		this.domain = domain;
		this.doneSignal = doneSignal;
		
		// initilize violatedNodeSet
		violatedNodeSet = new HashSet<Entity>();
		// initilize justViolatedNodeSet
		justViolatedNodeSet = new HashSet<Entity>();
		// initilize toPowerOnNodeSet
		toPowerOnNodeSet = new HashSet<Node>();
	}

	/**
	 * Integer.parseInt throws NumberFormatException if the DERATED_PWR property is missing or not
	 * numeric.
	 */
	protected static int getNodeDeratedPower(Node node){
        String policyInfo = node.getEntityPropertyString(EntityProperty.DERATED_PWR.toString());
        int deratedPower = Integer.parseInt(policyInfo);

        return deratedPower;
	}
	
	/**
	 * Slot i belongs to the entity at engine index i, so the result lines up with powerInfos.
	 * Correction values are matched to nodes by the order of violatedNodeIds and written at each
	 * node's engine index.
	 */
	private int[] getNodesPowerHistory() {

		//Create nodeIds Array
		int[] nodeIds = new int[domain.activeEntitySet.size()];
		for (int i = 0; i < nodeIds.length; i++) {
			Entity entity = domain.engineNodeMap.get(i);
			nodeIds[i] = entity.getId();
		}

		//Get node power history
		int[] powerHistories = domain.area.policyManager.monitorManager.getPolicyMeasurementData(
				nodeIds, NodeCapabilityType.POWER);
		
		//Get violated node monitor data
		if(justViolatedNodeSet.size() > 0){
			
			int[] violatedNodeIds = new int[justViolatedNodeSet.size()];
			int j=0;
			for(Entity entity : justViolatedNodeSet){
				violatedNodeIds[j] = entity.getId();
				j++;
			}
			
			int[] correctionDatas = domain.area.policyManager.monitorManager.getPolicyCorrectionData(violatedNodeIds);
			for(int k=0 ;k< correctionDatas.length;k++){
				Node vNode = (Node)domain.area.policyManager.dcControl.getEntity(violatedNodeIds[k]);
				int index = domain.engineIndexMap.get(vNode);
				
				//Update power history correction data
				powerHistories[index] = correctionDatas[k] ;
			}
		
		}

		return powerHistories;
	}

	/**
	 * Negative values mark a power figure that was estimated or forced rather than measured; the
	 * engine receives the sign and the entity keeps the absolute value. Example: a reading of -1
	 * with an active policy limit of 250 becomes -250, and powerHistory is set to 250.
	 */
	private PowerInfo[] processNodesPowerHistory(int[] nodesPowerHistory) {

		//Process the power information when power history from Dcl is -1
		PowerInfo[] powerInfos = new PowerInfo[nodesPowerHistory.length];
		for (int i = 0; i < nodesPowerHistory.length; i++) {
			Entity entity = domain.engineNodeMap.get(i);

			// if power history is -1, then set it as the power limit set by 
			// PMA or de-rated consumption or entity (if DCL returns -1)
			if (nodesPowerHistory[i] < 0)
			{
				ControlPolicy cp = entity.getPolicyData().getActiveControlPolicy();
				if (cp != null)
				{
					nodesPowerHistory[i] = -cp.getLimit();
				}
				else
				{
					nodesPowerHistory[i] = -getDeratedPower(entity);
				}
			}
			
			//special handling for fake node power off
			if(entity.isNode()){
				Node node = (Node)entity; 
				if(node.getPolicyData().toMonitorPowerOnCycles>0){
					// While the node is still being watched after power-on, its derated power is
					// used in place of the reading.
					nodesPowerHistory[i] = -getNodeDeratedPower(node);
				}else{
					//TODO this is a workaround
					if(node.getDeviceType() == DeviceType.Blade && nodesPowerHistory[i] == BLADE_POWER_OFF_CAP){
						nodesPowerHistory[i] = -BLADE_POWER_OFF_CAP;
					} else if(nodesPowerHistory[i] == IDRAC_MONOLITHIC_POWER_OFF_CAP) {
						nodesPowerHistory[i] = -IDRAC_MONOLITHIC_POWER_OFF_CAP;
					} else if(nodesPowerHistory[i] == SERVER_POWER_OFF_CAP) {
						nodesPowerHistory[i] = -SERVER_POWER_OFF_CAP;
					}
				}
			}

			//store a copy
			if (nodesPowerHistory[i] < 0) {
				entity.getPolicyData().powerHistory =  -nodesPowerHistory[i];
			} else {
				entity.getPolicyData().powerHistory =  nodesPowerHistory[i];
			}

			PowerInfo powerInfo = new PowerInfo();
			powerInfo.powerConsumption = nodesPowerHistory[i];
			PowerDrawRange pdr = null;
			try {
				pdr = entity.getPowerDrawRange(null, false);
				if (pdr != null) {
					powerInfo.minCapping = pdr.minPowerDraw;
					powerInfo.maxCapping = pdr.maxPowerDraw;
				} else {
					// With no draw range, the widest cap range up to 32767 (Short.MAX_VALUE) is
					// offered to the engine.
					powerInfo.minCapping = 1;
					powerInfo.maxCapping = 32767;
				}
			} catch (Exception e) {
				// If getPowerDrawRange throws, pdr is still null here, so the same fallback range
				// is used.
				if (pdr != null) {
					powerInfo.minCapping = pdr.minPowerDraw;
					powerInfo.maxCapping = pdr.maxPowerDraw;
				} else {
					powerInfo.minCapping = 1;
					powerInfo.maxCapping = 32767;
				}
			}

			// if customized min max capping is set, override the setting
			setCustomizedPowerRange(powerInfo, entity);

			powerInfo.deratedPower = getDeratedPower(entity);
			powerInfo.priority = entity.getPolicyData().priority;
			
			// lastCapSuccessful is set only when a control policy is active; otherwise PowerInfo's
			// default is left.
			if(entity.getPolicyData().getActiveControlPolicy() != null){
				powerInfo.lastCapSuccessful = entity.getPolicyExecuted();
			}
			
			powerInfos[i] = powerInfo;
		}
		
		return powerInfos;
	}
	
    /**
     * A missing property leaves the customized bound unchanged. A non-numeric value throws
     * NumberFormatException out of the task.
     */
    private void setCustomizedPowerRange(PowerInfo powerInfo, Entity entity) {

        String maxPowerRange = entity.getEntityPropertyString(EntityProperty.MAX_PWR_BUDGET.name());
        if (maxPowerRange != null) {
        	powerInfo.customizedMaxCapping = Integer.valueOf(maxPowerRange);;
        }

        String minPowerRange = entity.getEntityPropertyString(EntityProperty.MIN_PWR_BUDGET.name());
        if (minPowerRange != null) {
        	powerInfo.customizedMinCapping = Integer.valueOf(minPowerRange);;
        }
    }

	/**
	 * Any entity that is not a node is cast to Enclosure, so other entity types throw
	 * ClassCastException.
	 */
	static int getDeratedPower(Entity entity) {
		if (entity.isNode()) {
			return getNodeDeratedPower((Node)entity);
		}
		
		return ((Enclosure)entity).getDeratedAndNameplatePower();
	}

	/**
	 * Updates the power consumption for Nodes that were previously marked as Offline 
	 */
	private void updateNodePowerHistoryCannotCap() {

		// Nothing to do when the list is null or empty.
		if ((domain.nodesCannotCap == null) || (domain.nodesCannotCap.size() == 0)) {
			return;
		}

		//Create nodeIds Array
		int[] nodeIds = new int[domain.nodesCannotCap.size()];
		for (int i = 0; i < nodeIds.length; i++) {
			nodeIds[i] = domain.nodesCannotCap.get(i).getId();
		}

		//Get node power history
		int[] powerHistories = domain.area.policyManager.monitorManager.getPolicyMeasurementData(
				nodeIds, NodeCapabilityType.POWER);

		//Store the node power information
		for(int i = 0; i < powerHistories.length ; i++) {
 			Entity entity = domain.nodesCannotCap.get(i);
 			//prevents pending policies from causing NPE
 			if (entity == null)
 				continue;
			// Unlike processNodesPowerHistory, the fallback here stores derated power directly,
			// without a sign marker.
			if (powerHistories[i]<0){
                entity.getPolicyData().powerHistory = getDeratedPower(entity);
			} else{
				entity.getPolicyData().powerHistory = powerHistories[i];
			}

		}   
	}

	/**
	 * Report policies consumption over the Power limit
	 * @param calculationData
	 * @param doCpuMemPolicy also report cpu, memory and mic power policies
	 */
	private boolean reportPoliciesStatus(Policy.CalculationData calculationData, boolean doCpuMemPolicy) {

		// Latched: once any triggered custom or static power policy reports exceeding, the result
		// stays true. Exceeding by other power policy types does not block power-on.
		boolean dontPowerOnNode = false;
		boolean isExceededByPolicy = false;
		for (Policy p : domain.policySet) {
			// With doCpuMemPolicy false, CPU, memory and MIC policies are left out of both the
			// report and the power-on decision.
			if ((!doCpuMemPolicy) && ((p instanceof CustomCpuPowerPolicy) || (p instanceof CustomMemPowerPolicy) || (p instanceof CustomMicPowerPolicy))) {
				continue;
			}
			if (!p.isTriggered()) {
				continue;
			}

			if (p instanceof PowerPolicy) {
				isExceededByPolicy = ((PowerPolicy)p).reportExceedingPowerLimit(calculationData, doCpuMemPolicy);
				if (isExceededByPolicy)
				{
					if (p instanceof CustomPowerPolicy || p instanceof StaticPowerPolicy) {
						dontPowerOnNode = true;
					}
				}
			}
		}
		
		return dontPowerOnNode;
	}

	/**
	 * At most one node is started per run; its counter is set here and counted down by
	 * checkAndUpdateNodeStatus.
	 */
	private void handlePolicyPowerOnNode(){
		//when domain is initially triggered, or other domains are just triggered
		Node node = getPolicyPowerOnNode();
		if(node != null){
			// set up monitor cycles of node power on
			node.getPolicyData().toMonitorPowerOnCycles = POWER_ON_MONITOR_CYCLES;
		}
	}
	
	//check pending situation; returns true when another node may be powered on
	private boolean checkAndUpdateNodeStatus(){
		boolean monitorIsRunning = false;
		PolicyLocalArea area = (PolicyLocalArea)domain.area;
		// Counters are decremented only while the monitor runs. Without it, nodes could stay in
		// violation mode indefinitely.
		monitorIsRunning = area.policyMonitor.isRunning();
		
		//allow powering on a node by default
		boolean dontPowerOnNode = true;
		
		//only update pending situation when policy monitor is running
		//because if monitor is not running, it would be left in a weird state
		//(e.g. for proactive policy, all nodes can be in violation mode forever even if the capping succeeds without meeting the max policy satisfy request)
		Iterator<Entity> iterator = domain.activeEntitySet.iterator();
		while(iterator.hasNext()){
			Entity entity = iterator.next();
			
			if(monitorIsRunning){
				//each policy monitor calculation cycle
				//the monitor cycle will decrease 1
				if(entity.getPolicyData().toMonitorPowerOnCycles>0){
					//if the node is just power on, add it to toPowerOnNodeSet
					if(entity.getPolicyData().toMonitorPowerOnCycles == POWER_ON_MONITOR_CYCLES
							&& entity.isNode()){
						toPowerOnNodeSet.add((Node)entity);
					}
					entity.getPolicyData().toMonitorPowerOnCycles = entity.getPolicyData().toMonitorPowerOnCycles-1;
				}
				
				if(entity.getPolicyData().toMonitorCorrectionCycles > 0){
					entity.getPolicyData().toMonitorCorrectionCycles = entity.getPolicyData().toMonitorCorrectionCycles - 1;
				}
			}
			
			if(entity.getPolicyData().toMonitorPowerOnCycles > 0){
				//a node is still in monitor mode, don't power on another one
				dontPowerOnNode = false;
			}
			
			if (entity.getPolicyData().toMonitorCorrectionCycles >0){
				violatedNodeSet.add(entity);
			}  
		}
		
		return dontPowerOnNode;
	}
	
	private Node getPolicyPowerOnNode(){
		Node node = null;
		PolicyLocalArea area = (PolicyLocalArea)domain.area;
		
		// The queue sits on the area, not the domain, so every access is guarded by the list's own
		// lock.
		synchronized (area.toPowerOnNodes) {
			int powerOnNodeDP = Integer.MAX_VALUE;
			for(Node n : area.toPowerOnNodes){
				
				//pick the active node with the lowest derated power
		  		if(domain.activeEntitySet.contains(n)){
		  		   int dp = getNodeDeratedPower(n);
		   		   // Strict comparison: on a tie, the first node found is kept. Nodes outside this
		   		   // domain's active set stay queued for their own domain.
		   		   if (dp < powerOnNodeDP){ 
		   			       powerOnNodeDP = dp;
		                   node = n;
		              }
				}
			}
			if(node!=null){
				// The node is removed so that no other run or domain can pick it again.
				area.toPowerOnNodes.remove(node);
			}
		}
		return node;
	}
	
	private void handlePolicyViolatedNodes(){
		boolean monitorIsRunning = false;
		PolicyLocalArea area = (PolicyLocalArea)domain.area;
		monitorIsRunning = area.policyMonitor.isRunning();
		for(Policy p : domain.policyDecisionSet){
			if (!monitorIsRunning) {
				// Nodes are marked only when the monitor is not running and a policy has at least
				// the threshold number of violations.
				if(p.violatedNodeSet.size()>= PolicyLocalArea.POLICY_NODE_VIOLATION_THRESHOLD){
					Iterator<Entity> iter = p.violatedNodeSet.iterator(); 
					while(iter.hasNext()){
						Entity node = iter.next();
						//To avoid power on node after power off during violation mode, just judge the node with active entities set
						if(domain.activeEntitySet.contains(node)){
							node.getPolicyData().toMonitorCorrectionCycles = CORRECTION_MONITOR_CYCLES;
							justViolatedNodeSet.add(node);
							violatedNodeSet.add(node);
						}
					}
				}
			}
			// Cleared on every run, marked or not, so violation counts never carry over to the
			// next run.
			p.violatedNodeSet.clear();
		}
	}

	private void tryTuneNodesCap(int[] powerCaps, PowerInfo[] powerInfos) {

		Iterator<Entity> iter = violatedNodeSet.iterator(); 
		while(iter.hasNext()){
			Entity node = iter.next();
			int index = domain.engineIndexMap.get(node);

			powerCaps[index] = powerInfos[index].minCapping;
		}
	}
	
	private void tryPowerOnNewNodes() {
		if (toPowerOnNodeSet.size() > 0){
			PolicyLocalArea area = (PolicyLocalArea)domain.area;
			// The whole set is handed over in one call; the area decides how the nodes are
			// started.
			area.directPowerOn(toPowerOnNodeSet);
		}
	}

	
	private void firePowerOnNewNodesFailure(){
		for (Node n : toPowerOnNodeSet) {
			// Resetting the counter takes the node out of post-power-on monitoring, so it no
			// longer blocks the next power-on.
			n.getPolicyData().toMonitorPowerOnCycles = 0;
			PolicyManager.firePowerOnFailureEvent(this, n.getId(), "No power budget to power on new nodes.");
		}
	}
	
	@Override
	public void run() {
		
		String oldThreadName = Thread.currentThread().getName();
		
		try
		{
			Thread.currentThread().setName(threadName);

			// get calc data
			Policy.CalculationData calData = getCalData();

			// build DC model
			domain.buildDCInfo(calData);
			
			// power on another node only when no node is still being monitored after power on
			boolean dontPowerOnNode = true;
			// Runs before handlePolicyPowerOnNode, so a node picked in this run starts its
			// countdown in the next run.
			dontPowerOnNode = checkAndUpdateNodeStatus();
			if(dontPowerOnNode){
				handlePolicyPowerOnNode();
			}
			
			// [START] Pending policy handling: mark nodes to correction mode if necessary
			handlePolicyViolatedNodes();
			// [END]
			
			// get cpu, mem and mic power history
			getAndProcessComponentPowerHistory();
			
			// get power histories of nodes
			int[] nodesPowerHistory = getNodesPowerHistory();

			// process power history when it is -1
			PowerInfo[] powerInfos = processNodesPowerHistory(nodesPowerHistory);

			// update power history for nodes that cannot be capped right now
			// because they are disconnected
			updateNodePowerHistoryCannotCap();

			//report policy status
			boolean isExceededByPolicy = reportPoliciesStatus(calData, false);

			//try to power on new nodes when policy power budget does not exceed
			if (!isExceededByPolicy){
				//[START] power on new nodes 
				tryPowerOnNewNodes();
				
				//[END]
			} else {
				// inform the user that new policy cannot be satisfied
				firePowerOnNewNodesFailure();
			}
			
			// The first report above excluded CPU, memory and MIC policies from the power-on
			// decision; this pass reports every policy.
			reportPoliciesStatus(calData, true);
			domain.policyExecuter.directExecuteNodePolicy();

			// get capping directives
			int[] powerCaps = new int[0];
			// The solver is called only when there are active entities; otherwise an empty cap
			// array is executed.
			if (powerInfos.length > 0) {
				powerCaps = domain.solver.getCappingDirectives(powerInfos);
			}

			// execute the policy decisions
			domain.policyExecuter.executePolicyDecisions(powerCaps);

			// cannot implement power limit policy
		} catch (Throwable t) {
			// Throwable is caught so that the latch is always counted down and one failed run
			// cannot stop later runs.
			if (t instanceof EngineCannotMakeDecisionException){
				String msg = "Power limits for nodes cannot be calculated";
				PolicyManager.logger.warn(msg);

				PredefinedEvent predefinedEvent = new PredefinedEvent(
						this, PredefinedEventType.CONTROL_POLICY_CANNOT_BE_MAINTAINED,
						-1, ((EngineCannotMakeDecisionException)t).getPolicyId(), 
						-1, new Date(), msg, null);
				Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
				Core.getInstance().getActionLogger().storeLog(  ActionLogType.POLICY_WARNING, msg); 
			}			
			else if (t instanceof ConflictStaticPowerPolicyException){
				// The engine reports a conflict by node index; it is mapped back to the entity for
				// the event.
				Entity e = domain.engineNodeMap.get(((ConflictStaticPowerPolicyException)t).getNodeIndex());
				String msg = "Conflict static power policies on " + e.toString();
				PolicyManager.logger.warn(msg);
				
				PredefinedEvent predefinedEvent = new PredefinedEvent(
						this, PredefinedEventType.CONTROL_POLICY_CANNOT_BE_MAINTAINED,
						e.getId(),  -1, 
						-1, new Date(), msg, null);
				Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
				Core.getInstance().getActionLogger().storeLog(  ActionLogType.POLICY_WARNING, msg);
			}			
			else
			{
				PolicyManager.logger.warn(DebugServices.dumpException(t));
			}
		} finally {
			if (doneSignal != null) {
				doneSignal.countDown();
			}
			Thread.currentThread().setName(oldThreadName);
		}
	}
	
	/**
	 * Get power consumption history of cpu, memory and mic
	 * and store it in the policy data of the nodes
	 */
	private void getAndProcessComponentPowerHistory() {
		
		//1. Get all policy nodes from Direct Execution policies
		HashSet<Node> nodeSet = new HashSet<Node>();
		for (Policy p : domain.policyDirectExecuteSet) {
			if (p.isActive() && !(p instanceof PowerEfficientPolicy)) {
				Entity e = p.policyEntity;
				if (e.getEntityType() != EntityType.NODE)
					continue;
				Node n = (Node) e;
				nodeSet.add(n);
			}
		}
		
		int index = 0;
		int[] nodeIdArray = new int[nodeSet.size()];
		Node[] nodeArray = new Node[nodeSet.size()];
		for (Node n : nodeSet) {
			nodeIdArray[index] = n.getId();
			nodeArray[index] = n;
			index++;
		}
		
		//2. Get cpu power history from Dcl
		//Get power histories
		int[] cpuPowerHistories = domain.area.policyManager.monitorManager.getPolicyMeasurementData(
				nodeIdArray, NodeCapabilityType.CPU_POWER);

		for (int i = 0; i < cpuPowerHistories.length; i++) {
			Node n = nodeArray[i];
			n.getPolicyData().setCpuPowerHistory(cpuPowerHistories[i]);
		}
		
		//3. Get mem power history from Dcl
		//Get power histories
		int[] memPowerHistories = domain.area.policyManager.monitorManager.getPolicyMeasurementData(
				nodeIdArray, NodeCapabilityType.MEM_POWER);

		for (int i = 0; i < memPowerHistories.length; i++) {
			Node n = nodeArray[i];
			n.getPolicyData().setMemPowerHistory(memPowerHistories[i]);
		}
		//4. Get mic power history from Dcl
		//Get power histories
		int[] micPowerHistories = domain.area.policyManager.monitorManager.getPolicyMeasurementData(
				nodeIdArray, NodeCapabilityType.MIC_POWER);

		for (int i = 0; i < micPowerHistories.length; i++) {
			Node n = nodeArray[i];
			n.getPolicyData().setMicPowerHistory(micPowerHistories[i]);
		}
		 
	}
	
	protected Policy.CalculationData getCalData() {
		
		Date observationCurrentStartDate = new Date();
		// Parsed on every call; a missing or non-numeric property throws NumberFormatException.
		final int NODE_POWER_SAMPLING_FREQUENCY = Integer.parseInt(Core.getInstance().
				getConfigurationReader().getProperty(null, InternalProperty.NODE_POWER_SAMPLING_FREQUENCY.toString(), false)); 
		
		// Integer division drops milliseconds. The period is raised to at least frequency times
		// minimum cycles and then capped at the maximum, so the cap wins if the two conflict.
		// Example: frequency 10 and 3 minimum cycles turn an elapsed 12 s into 30 s.
		int observationPeriodinSeconds = (int)((observationCurrentStartDate.getTime() - domain.lastExaminationDate.getTime())/1000);
		// The unclamped elapsed time is kept alongside the clamped one.
		int originalPeriod = observationPeriodinSeconds;
		if (observationPeriodinSeconds < NODE_POWER_SAMPLING_FREQUENCY 
				* PolicyMonitor.OBSERVATION_PERIOD_MIN_MONITORING_CYCLES) {
			observationPeriodinSeconds = NODE_POWER_SAMPLING_FREQUENCY 
					* PolicyMonitor.OBSERVATION_PERIOD_MIN_MONITORING_CYCLES;
		}
		if (observationPeriodinSeconds > PolicyMonitor.OBSERVATION_PERIOD_MAX_MONITORING_SECONDS) {
			observationPeriodinSeconds = PolicyMonitor.OBSERVATION_PERIOD_MAX_MONITORING_SECONDS;
		}

	
		// save when we are taking the snapshot
		domain.lastExaminationDate = observationCurrentStartDate;

		Policy.CalculationData calData = new Policy.CalculationData(observationCurrentStartDate, observationPeriodinSeconds, originalPeriod);

		return calData;
	}

}
