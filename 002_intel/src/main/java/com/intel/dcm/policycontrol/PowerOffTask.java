/*
 * Powers off a single node on a worker thread and reports any failure as a
 * POWER_OFF_MACHINE_FAILED event. The constructor records the task type, the off option and, for
 * LOCAL_POWER_OFF only, the node. run() passes this object as the callback to
 * setNodePowerOnOffState, so a failure arrives either as an exception thrown inside run() or later
 * through handleEvent. REMOTE_POWER_OFF does nothing in either method.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;

import java.util.Date;

public class PowerOffTask implements Runnable, NodeCommEventHandler {

	private static final String threadName = "PowerOffTask_Thread";
	
	public enum PowerOffTaskType{
		LOCAL_POWER_OFF, REMOTE_POWER_OFF
	}
	
	/**
	 * @param nodes
	 * 					the Node to power off for LOCAL_POWER_OFF
	 */
	public PowerOffTask(Object nodes, Object context, PowerOffTaskType type, PowerOffOption option) {
		this.type = type;
		switch(type){
			case LOCAL_POWER_OFF:
				// The Object argument is cast to Node only for the local type, and a non-Node
				// argument throws ClassCastException here.
				node = (Node)nodes;
				break;
			case REMOTE_POWER_OFF:
				break;
		}
		
		this.option = option;
	}

	@Override
	public void run() {
		String oldThreadName = Thread.currentThread().getName();
		Thread.currentThread().setName(threadName);
		
		switch(type){
		case LOCAL_POWER_OFF:

			if(node != null){
				SystemOnStatusData sosd = new SystemOnStatusData();
				sosd.isSystemOn = false;
				// Only SOFT_OFF asks for a graceful shutdown, and any other option, null included,
				// gives a non-graceful off.
				boolean isGraceful = option == PowerOffOption.SOFT_OFF;
				
				try {
					node.setNodePowerOnOffState(this, sosd, isGraceful);
				} catch (Exception e) {
					String msg = PolicyManager.getPowrOnFailureMsg(e);
					PredefinedEvent predefinedEvent = new PredefinedEvent(this,
							PredefinedEventType.POWER_OFF_MACHINE_FAILED, 
							this.node.getId(), new Date(), msg, null);
					Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
				}
			}
			break;		
		case REMOTE_POWER_OFF:
			break;
		}
		
		Thread.currentThread().setName(oldThreadName);
	}

	@Override
	public int handleEvent(Object context, Throwable throwable) {

		// A null throwable means the request succeeded, so no event is sent, and the method
		// returns 0 in both cases.
		if(throwable != null){
			String msg = PolicyManager.getPowrOnFailureMsg(throwable);
			//fire event
			PredefinedEvent predefinedEvent = new PredefinedEvent(this,
				PredefinedEventType.POWER_OFF_MACHINE_FAILED, this.node.getId(), new Date(), msg, null);
			Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
		}
		
		return 0;
	}

	private PowerOffTaskType type = null;
    private Node node = null;
    
    private PowerOffOption option;
}
