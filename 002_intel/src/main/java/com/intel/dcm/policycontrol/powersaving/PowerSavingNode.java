/*
 * Learns per node which power cap to apply for a given workload level and applies it to the node.
 * startPowerSaving builds one PowerSavingDecision4FixedWorkload per workload step, all sharing one
 * PowerSavingData that is either loaded from or first written to storage. updateWorkloadIntensity
 * maps the workload in [0,1] to a step and applies that step's cap. updatePerformanceFeedback
 * trains a range of steps, re-applies the cap and persists the learned data. Call setEntity (a
 * Node) and setPolicyManager before startPowerSaving; the update methods rely on its state.
 */
package com.intel.dcm.policycontrol.powersaving;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.policycontrol.ControlPolicyEntityData;
import com.intel.dcm.policycontrol.PolicyManager;
import com.intel.dcm.policycontrol.PowerSavingTask;

import java.math.BigDecimal;
import java.util.Hashtable;

public class PowerSavingNode {
	/**
	 * Number of workload steps; step i stands for workload i/99, so index 0 is idle and 99 is full
	 * load.
	 */
	private static int PEFORMANCE_STEPS = 100;
	private static int POWER_CAPPING_STEP = 5;
	private static int POWER_LIMIT_MIN = 30;
	/**
	 * True when no stored learning data exists yet, so startPowerSaving must create and store
	 * fresh estimates instead of loading them.
	 */
	private boolean _need_init;
	private boolean _started = false;
	private PowerSavingData _power_saving_data;
	/**
	 * Indexed by workload step; filled only by startPowerSaving.
	 */
	private PowerSavingDecision4FixedWorkload[] _decision_maker;
	private DataLogicInterface _dataLogic;
	private int _entity_id;
	private int _min_capping;
	private int _max_capping;
	private double _performance_weight;
	private Entity _entity;
	private PolicyManager _policy_manager;
	private double _current_workload;
	private int _decided_capping;
	private int _last_capping = 0;
    /**
     * Real policy data is restored on stop; the empty dummy instance is passed with each temporary
     * capping task.
     */
    ControlPolicyEntityData _real_node_policy_data;
    ControlPolicyEntityData _dummy_node_policy_data;

		
	/**
	 * Cap range comes from the entity: the floor is 30 and the ceiling is the node's derated
	 * power, both rounded down to a multiple of 5, e.g. 347 gives 345.
	 */
	public PowerSavingNode(int entity_id, double performance_weight, DataLogicInterface dataLogic, Entity entity) {
		_need_init = true; 
		_dataLogic = dataLogic;
		int min_capping = POWER_LIMIT_MIN;
		int max_capping = Integer.parseInt(entity.getEntityPropertyString(EntityProperty.DERATED_PWR.toString()));
		
		_entity_id = entity_id;
		_min_capping = min_capping / POWER_CAPPING_STEP * POWER_CAPPING_STEP;
		_max_capping = max_capping / POWER_CAPPING_STEP * POWER_CAPPING_STEP;
		_performance_weight = performance_weight;
		_entity = entity;
	}	
	
	/**
	 * Used when learning data already exists; the bounds are taken as given, and the entity must
	 * be supplied later through setEntity.
	 */
	public PowerSavingNode(int entity_id, int min_capping, int max_capping, double performance_weight, DataLogicInterface dataLogic) throws DcmDataAccessException {
		_need_init = false; 
		_dataLogic = dataLogic;
		_entity_id = entity_id;
		_min_capping = min_capping;
		_max_capping = max_capping;
		_performance_weight = performance_weight;
	}
	
	public void setPolicyManager(PolicyManager policy_manager) {
		_policy_manager = policy_manager;
	}
	public void setEntity(Entity entity) {
		_entity = entity;
	}
	
	/**
	 * Idempotent while started; the synchronized methods keep setup from overlapping updates.
	 */
	public synchronized void startPowerSaving() throws DcmDataAccessException {
		if(_started) return;

        Node nodeItem = (Node)_entity;       
        _real_node_policy_data = nodeItem.getPolicyData();
        _dummy_node_policy_data = new ControlPolicyEntityData();
        
		Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData> > allEstimateData = new Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData> >();
		_decision_maker = new PowerSavingDecision4FixedWorkload[PEFORMANCE_STEPS]; 
		_power_saving_data = new PowerSavingData(_entity_id, _min_capping, _max_capping, _performance_weight, POWER_CAPPING_STEP, PEFORMANCE_STEPS);
		_power_saving_data.initEstimateData(allEstimateData);
		
		// One estimator per cap level, e.g. (345-30)/5+1 = 64 levels from 30 to 345.
		int estimator_count = (_max_capping - _min_capping)/POWER_CAPPING_STEP + 1;
		if(!_need_init) {
			_dataLogic.getPowerSavingData(_power_saving_data);
			for(int i=0; i<PEFORMANCE_STEPS; ++i) {
				_decision_maker[i] = new PowerSavingDecision4FixedWorkload(i, _power_saving_data, _performance_weight, POWER_CAPPING_STEP ,estimator_count);
			}
		}else{
			for(int i=0; i<PEFORMANCE_STEPS; ++i) {
				Hashtable<Integer, PowerSavingEstimateData>  currentPerformanceEstimateData = new Hashtable<Integer, PowerSavingEstimateData> ();
				// Each step gets a neutral estimate per cap level at workload i/99, e.g. step 50
				// is about 0.505.
				double workload = i/((double) (PEFORMANCE_STEPS-1));
				for(int j=0; j<estimator_count; ++j) {
					currentPerformanceEstimateData.put(j, new PowerSavingEstimateData(i, j, workload, 0, 0));
				}
				allEstimateData.put(i, currentPerformanceEstimateData);
				_decision_maker[i] = new PowerSavingDecision4FixedWorkload(i, _power_saving_data, _performance_weight, POWER_CAPPING_STEP ,estimator_count);
			}
			// Stores the zero-initialised data so later updatePowerSavingData calls have a record
			// to update.
			_dataLogic.storePowerSavingData(_power_saving_data);
		}
		
		_started = true;
	}
	
	/**
	 * Removes the cap before deleting the stored data, so the node goes back to its real policy.
	 */
	public synchronized void stopPowerSaving() throws DcmDataAccessException {
		if(!_started) return;
		stopCapping();
		_dataLogic.deletePowerSavingData(_power_saving_data);
		_started = false;
	}
	
	public synchronized void updateWorkloadIntensity(double workload) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
        _current_workload = workload;
        int capping = getCapping();
        powerCapping(capping);
	}

	public synchronized void updatePerformanceFeedback(boolean feedback) throws DcmIllegalIdException, DcmDataAccessException, DcmCommunicationException {
		// Rounds half up to the nearest step, e.g. workload 0.5 gives 49.5, which becomes 50.
		double x = _current_workload * (PEFORMANCE_STEPS -1); 
		BigDecimal   bd   =   new   BigDecimal(x);   
		int currentWorkloadIndex = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue(); 
		// Positive feedback marks the cap as good enough for this step and every lighter one;
		// negative feedback marks it as too low for this step and every heavier one.
		if(feedback) {
			for(int i=0; i<=currentWorkloadIndex; ++i) {
				_decision_maker[i].setDecidedCapping(_decided_capping);
				_decision_maker[i].learn(feedback);
			}
		} else {
			for(int i=currentWorkloadIndex; i<PEFORMANCE_STEPS; ++i) {
				_decision_maker[i].setDecidedCapping(_decided_capping);
				_decision_maker[i].learn(feedback);
			}			
		}
        // Recomputes the cap after learning, then persists the updated estimates.
        int capping = getCapping();
        powerCapping(capping);
		_dataLogic.updatePowerSavingData(_power_saving_data);
	}
	
	private int getCapping() {
		double x = _current_workload * (PEFORMANCE_STEPS -1); 
		BigDecimal   bd   =   new   BigDecimal(x);   
		int currentWorkloadIndex = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue(); //round 
		// Clamps to the last step when rounding passes 99, since the array holds 100 makers.
		if(currentWorkloadIndex == PEFORMANCE_STEPS) --currentWorkloadIndex; 
	    _decided_capping = _decision_maker[currentWorkloadIndex].getCapping();
	    return _decided_capping;
	}
	
	private void powerCapping(int capping) {
        int time_out = 30000;

        // Skips a repeat of the last cap; _last_capping starts at 0, so the first real cap is
        // always sent.
        if(_last_capping == capping)
        		return;
        
        ControlPolicy controlPolicy=new ControlPolicy(capping);       
        Node nodeItem = (Node)_entity;       
        PowerSavingTask powerSavingTask=new PowerSavingTask(nodeItem, PowerSavingTask.PowerSavingExeType.POWERSAVING_CAPPING, controlPolicy, _policy_manager, _dummy_node_policy_data);
        try {
            // wait needs the task's monitor; the call returns when the task is notified or after
            // 30000 ms.
            synchronized(powerSavingTask) {
                nodeItem.setNodePowerControlPolicy(powerSavingTask, controlPolicy);
                powerSavingTask.wait(time_out);
            }
        }catch (Throwable e) {
            PolicyManager.logger.error(e.getMessage() + " in PowerSavingNode.powerCapping");
        }		
        // Recorded even when the call threw, because the catch only logs.
        _last_capping = capping;
	}

	private void stopCapping() {
        int time_out = 30000;
        ControlPolicy controlPolicy=new ControlPolicy(PowerSavingTask.NO_POWERSAVING_VALUE);       
        Node nodeItem = (Node)_entity;       
        // Passes the real policy data so the stop task can return the node to its original policy.
        PowerSavingTask powerSavingTask=new PowerSavingTask(nodeItem, PowerSavingTask.PowerSavingExeType.POWERSAVING_STOP, controlPolicy, _policy_manager, _real_node_policy_data);
        try {
            synchronized(powerSavingTask) {
                nodeItem.removeNodePowerControlPolicy(powerSavingTask);
                powerSavingTask.wait(time_out);
            }
        }catch (Throwable e) {
            PolicyManager.logger.error(e.getMessage() + " in PowerSavingNode.stopCapping");
        }		
	}

}
