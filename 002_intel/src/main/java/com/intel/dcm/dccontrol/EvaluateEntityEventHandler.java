/*
 * Handles the result of a connectivity evaluation of one entity, run through the base class's
 * once-only run. The constructor snapshots the capability string and two power capability flags
 * before the communication. On success, handleEventWorker takes the entity off the blacklist and
 * refreshes its capability and power-draw properties. On failure it blacklists the entity only
 * when the state is NOCONNECTION. It then compares capabilities against the snapshot to raise a
 * change event and refresh policy domain data. postHandler, which runs after any plugin lock is
 * released, sends the connected event for nodes and enclosures.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class EvaluateEntityEventHandler extends EntityCommEventHandler {
	private BlackListManager blackListManager;
	
	public EvaluateEntityEventHandler(ExecutorService threadPoolExecutor, BlackListManager blackListManager, Entity entity, AtomicInteger countEntityBatch) {
		super(threadPoolExecutor, entity, countEntityBatch);
		this.blackListManager = blackListManager;
		// Taken before the communication so the comparison in handleEventWorker detects capability
		// changes the evaluation brought.
		oldCapabilities = entity.getEntityCapabilities().toString();
		powerCapabilitySupported = entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT);
		powerEfficientCapabilitySupported = entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING);
	}

	private boolean sendConnectedEvent = false;

	@Override
	protected void handleEventWorker(Object unknown, Throwable e) {
		try {
			if(e == null) {
				blackListManager.removeEntityFromBlackList(entity, false, ENTITY_PROPERTIES_TO_BE_UPDATED_ON_CONNECT);
				// Remembered for postHandler, which sends the event after the plugin lock is
				// released.
				sendConnectedEvent = true;
			} else if (entity.getCurrCommunicationState() == Entity.EntityCommunicationState.NOCONNECTION){
				blackListManager.transitEntityToState(entity, Entity.EntityCommunicationState.BLACKLISTED, 
						"Entity was added to the black list, entity id: " +  entity.getId() + ". " + e.getMessage(), false);
			}
			
			String newCapabilities = entity.getEntityCapabilities().toString();
			entity.getEntityProperties(false);
			ConnectorType connector = entity.getConnectorType();
			// An event is sent only with a non-null snapshot that is non-empty on an entity
			// connected without timeout, or on a connector that supports capability change events.
			// An empty snapshot on another connector yields no event.
			if (oldCapabilities != null && 
			    ((!oldCapabilities.isEmpty() && entity.hasBeenConnectedWithoutTimeout()) 
			    		|| ConnectorType.supportsCapabilityChangeEvent(connector))
			   ) {
				if (!oldCapabilities.equalsIgnoreCase(newCapabilities)) {
					PredefinedEvent predefinedEvent = new PredefinedEvent(entity, PredefinedEventType.ENTITY_CAPABILITIES_CHANGED, entity.getId(), new Date(),
										"Old: " + oldCapabilities + ", New: " + newCapabilities, null);
					Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
				}
			}

			//Refresh NodeRelated Domain Information if there is any capability changed.
			if ((powerCapabilitySupported!=entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) ||
					(powerEfficientCapabilitySupported != entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)) ) {
				if (entity instanceof Node || entity instanceof Enclosure)
					Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
				// The flags are re-read so a later comparison starts from the current values.
				powerCapabilitySupported = entity.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT);
				powerEfficientCapabilitySupported = entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING);
			}

		} finally {
			// In finally, so the event-id table entry is refreshed even when blacklisting or
			// dispatch throws.
			ManagementServer managementServer = entity.getManagingServer();
			if(managementServer instanceof CurrentServer) {
				((CurrentServer) managementServer).refreshEntityInEventIdTable(entity);
			}
		}
	}
	
	 /**
	  * Property names passed to removeEntityFromBlackList so they are refreshed on reconnect.
	  */
	 private static final String ENTITY_PROPERTIES_TO_BE_UPDATED_ON_CONNECT[] = {
    	EntityProperty.CAPABILITIES.toString(),
    	EntityProperty.ORIGINAL_CAPABILITY.toString(),
    	EntityProperty.MIN_POWER_DRAW.toString(),
    	EntityProperty.MAX_POWER_DRAW.toString()
    };

	@Override
	protected void postHandler() {
		if(sendConnectedEvent && (entity instanceof Node || entity instanceof Enclosure)) {
			blackListManager.sendNodeConnectedEvent(entity);
		}
	}

	private boolean powerCapabilitySupported = false;
	private boolean powerEfficientCapabilitySupported = false;

	private String oldCapabilities = null;
}
