/*
 * Takes events wrapped by sub-management servers and re-raises them here: custom events go to the
 * custom events manager, predefined events to the predefined events manager, and hello events are
 * checked for a machine id conflict. Event, entity and policy ids from a sub-server are turned
 * into public ids through IdConvertors, with -1 meaning no mapping. The entity and policy
 * convertors come from setters after construction, and until then those ids convert to -1. After
 * close every reference is null, so each process method returns early when its manager is null.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.SubManagementServer;
import com.intel.dcm.eventsmanager.interdcmevent.CustomEventWrapper;
import com.intel.dcm.eventsmanager.interdcmevent.PredefinedEventWrapper;
import com.intel.dcm.eventsmanager.interdcmevent.ServerHelloEventWrapper;
import com.intel.dcm.global.IdConvertor;

import java.util.Date;

public class InterDcmEventsManager 
{
	private PredefinedEventsManager preEventMgr;
	private CustomEventsManager cusEventMgr;
	
	private IdConvertor eventIdConvertor;
	private IdConvertor entityIdConvertor;
	private IdConvertor policyIdConvertor;
	
	private DcControlInterface dcControl; 
	private DataLogic dataLogic;
	
	public InterDcmEventsManager(PredefinedEventsManager preEventMgr, CustomEventsManager cusEventMgr, 
			IdConvertor eventIdConvertor, DcControlInterface dcControl,DataLogic dataLogic)
	{
		this.preEventMgr = preEventMgr;
		this.cusEventMgr = cusEventMgr;
		this.eventIdConvertor = eventIdConvertor;		
		this.dcControl = dcControl;
		this.dataLogic = dataLogic;
	}
	
	public void setEntityIdConvertor(IdConvertor entityIdConvertor) 
	{
		this.entityIdConvertor = entityIdConvertor;
	}
	
	public void setPolicyIdConvertor(IdConvertor policyIdConvertor) 
	{
		this.policyIdConvertor = policyIdConvertor;
	}
	
	public void close() 
	{
		this.preEventMgr = null;
		this.cusEventMgr = null;
		this.eventIdConvertor = null;
		this.entityIdConvertor = null;
		this.policyIdConvertor = null;
		this.dcControl = null;
		this.dataLogic = null;
	}
	
	/**
	 * Returns -1 when no convertor is set or the child id is -1. A child id of -2 stands for the
	 * sub-server itself: serverId 4 with child id -2 returns 4.
	 */
	private int convertToPublicEntityId(int serverId, int childId)
	{
		if ( this.entityIdConvertor == null || childId == -1)
			return -1;
		
		if (childId == -2) {
			// for mgmt_server_id;
			return serverId;
		}
		
		return entityIdConvertor.fromChildId(serverId, childId);
	}
	
	/**
	 * Same as the entity conversion but without the -2 case.
	 */
	private int convertToPublicEventId(int serverId, int childId)
	{
		if ( this.eventIdConvertor == null || childId == -1)
			return -1;
			
		return eventIdConvertor.fromChildId(serverId, childId);		
	}

	private int convertToPublicPolicyId(int serverId, int childId)
	{
		if ( this.policyIdConvertor == null  || childId == -1)
			return -1;
			
		return policyIdConvertor.fromChildId(serverId, childId);		
	}
	
	
	public void processWrappedCustomeEvent(CustomEventWrapper event)
	{
		EventsManager.logger.trace("Inter DCM Event Manager process wrapped Custom event: " + event);
				
		if (cusEventMgr == null)
			return;
		
		int eventId = convertToPublicEventId(event.getServerId(), event.getCustomEventId());
		int entityId = convertToPublicEntityId(event.getServerId(), event.getEntityId());
		
		// A custom event is dropped whenever either id has no public mapping.
		if (eventId == -1 || entityId == -1)
			return; 
		String eventInfo = event.getEventInfo();
		if (eventInfo != null) {
			// replace the pattern like, "Custom Event: -1002, Entity: -1052" to
			//       more readable format
			int pos1 = eventInfo.indexOf(',');
			if (pos1 != -1)
				pos1 = eventInfo.indexOf(',', pos1+1);
			if (pos1 != -1) {
				eventInfo = eventInfo.substring(pos1);
				eventInfo = "Custom Event: " + eventId + ", Entity: " + entityId + eventInfo;
			}
		}
		cusEventMgr.fireCustomEvent(event.getServerId(), eventId, eventInfo, event.getEventTime());
	}
	
	public void processWrappedPredefinedEvent(PredefinedEventWrapper event)
	{
		EventsManager.logger.trace("Inter DCM Event Manager process wrapped Predefined event: " + event);
				
		if (preEventMgr == null)
			return;
		
		PredefinedEventType eventType = null;
		try
		{
			eventType = PredefinedEventType.valueOf(event.getPredefinedEventType());
		}
		catch(IllegalArgumentException e)
		{
			// won't happen, because the data is from the sub events manager
			EventsManager.logger.trace("Invalid predefined event type: " + event.getPredefinedEventType());
			// An unknown type name is rethrown as DcmInternalException instead of being skipped.
			throw new DcmInternalException(e);
		}
		if (!eventType.isBubbleEvent())
		{
			// won't bubble up sub-server only event to top server
			return;
		}
		
		// Unlike custom events, these ids may stay -1 and the event is still forwarded.
		int entityId = convertToPublicEntityId(event.getServerId(), event.getEntityId());		
		int policyId = convertToPublicPolicyId(event.getServerId(),event.getPolicyId());
		int eventId = convertToPublicEventId(event.getServerId(),event.getEventId());
		
		// Top management server updates the sub-server managed nodes or enclosures properties 
		// On recieving the entity events from sub-server
		if (entityId != -1) {
			
			// The property refresh runs before the event is forwarded to the predefined events
			// manager.
			if(eventType == PredefinedEventType.ENTITY_PROPERTY_CHANGED ){
					processEntityPropertyChangedEvent(entityId);
			}
					
		}
		
		PredefinedEvent predefinedEvent = new PredefinedEvent(this, eventType, entityId, policyId, eventId, event.getEventTime(), event.getEventInfo(), event.getDataBlob());
		preEventMgr.processPredefinedEvent(predefinedEvent);
		
	}
	
	/**
	 * Process Entity Property Changed events from the sub-servers
	 * and update the entity properties.
	 * @param entityId
	 *            Server Entity Id.
	 */
	 private void processEntityPropertyChangedEvent(int entityId){
		 // Any failure is logged and swallowed so the event is still forwarded afterward.
		 try {
			Entity serverEntity = dcControl.getEntity(entityId);
			if (serverEntity != null
					&& (serverEntity.getEntityType() == EntityType.NODE || serverEntity.getEntityType() == EntityType.ENCLOSURE)) {

				// The entity is persisted only when the sub-server retrieval reports success.
				boolean successfulUpdate = serverEntity.retrievePropertiesFromSubServer();
				
				if (successfulUpdate) {
					dataLogic.updateEntity(serverEntity);
				}
			}
		} catch (Exception e) {
			EventsManager.logger.error("Error in updating entity properties from sub server");
		}
	}
	public void processWrappedHelloServerEvent(ServerHelloEventWrapper event)
	{
		EventsManager.logger.trace("Inter DCM Event Manager process wrapped Hello Server event: " + event);
		
		if (preEventMgr == null)
			return;
		
		int serverId = event.getServerId();
		String machineId = event.getMachineId();
		
		// An unknown sub-server is only traced, and no event is raised.
		SubManagementServer server = dcControl.getSubServer(serverId);
		if (server == null) {
			EventsManager.logger.trace("Server doesn't exist: " + serverId);
			return; // can't find the server entity
		}
		
		String recordedMachineId = server.getMachineId();
		// A null recorded id never conflicts, but a null incoming id against a recorded one does,
		// since equals(null) is false. On a conflict only an event is raised and the recorded id
		// is left unchanged.
		if (recordedMachineId != null 
				&& !recordedMachineId.equals(machineId)) {
			String eventInfo = "Found conflict machine_id " + machineId;
			PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.DCM_SERVER_CONFLICT,
					serverId, new Date(), eventInfo,null);
			preEventMgr.processPredefinedEvent(predefinedEvent);			
		}
	}
	

}
