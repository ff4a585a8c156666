package com.intel.dcm.apibackend;

import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.Property;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

/**
 * Backend for the DcModeling API. Each method records a failure in the action log under its own
 * method name and rethrows it as the same declared exception type. Any other exception becomes
 * DcmInternalException.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling {

	/**
	 * Source of the blacklisted entities read by getUnreachableEntities.
	 */
	private BlackListManager blm;

	// ----------------------------------------------------------------------------------------------------------
	// implementation of DC Modeling interface
	// ----------------------------------------------------------------------------------------------------------

	@Override
	public EntityDetailedInfo[] enumerateEntitiesWithDetailsRecursively(
			int entityId, EntityType entityType)
			throws DcmIllegalIdException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId
					+ ", entity type: " + entityType);
			EntityType type = entityType;

			// -2 is rejected outright and -1 selects every external entity of the given type. Any
			// other id must name an existing group.
			if (entityId == -2) {
				throw new DcmIllegalIdException(
						"EntityId must be valid & bigger than 1", entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
			}

			Entity[] entitiesArray;

			// -1 stands for all entities
			if (entityId == -1) {
				// With -1 the type filter is applied by the lookup of all external entities.
				entitiesArray = dcc.getAllExternalEntities(type).toArray(
						new Entity[0]);
				
			} else {
				Entity entity = dcc.getExternalEntity(entityId);

				// A VM is refused even when it reports itself as a group.
				if (!entity.isGroup() || (entity.getEntityType() == EntityType.VM))
				{
					throw new DcmIllegalIdException("Entity is not a group.", entityId,
							DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
				}
				
				// Only sub-entities of the requested type are returned.
				entitiesArray = entity.getAllSubEntities(entityType);
			}
			
			ArrayList<EntityDetailedInfo> entityDetailedInfoArray = new ArrayList<EntityDetailedInfo>(
					entitiesArray.length);

			for (int i = 0; i < entitiesArray.length; i++) {
				// The requested entity itself is left out, as are virtual entities and entities
				// still initing.
				if (entitiesArray[i].getId() != entityId
						&& !entitiesArray[i].isVirtual() && !entitiesArray[i].isIniting()) {
					getEntitiesArrayProperties(entityDetailedInfoArray,
							entitiesArray[i]);
				}
			}
			DcmApi.logger.debug("action succeeded");
			return entityDetailedInfoArray
					.toArray(new EntityDetailedInfo[entityDetailedInfoArray
							.size()]);
		} catch (DcmIllegalIdException e) {
			// Element 0 of a freshly created stack trace is the current frame, so this logs the
			// name of the enclosing method.
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			// A new exception of the same type is thrown from the catch block. Sibling catches do
			// not see it, so it is not turned into DcmInternalException below.
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices
					.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public int[] enumerateEntitiesRecursively(int entityId,
			EntityType entityType) throws DcmIllegalIdException {

		try {
			DcmApi.logger.debug("started action with entity id: " + entityId
					+ ", entity type: " + entityType);
			EntityType type = entityType;

			// -2 is refused as an illegal id.
			if (entityId == -2) {
				throw new DcmIllegalIdException("EntityId must be valid.",
						entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
			}

			Entity[] entitiesArray;

			// -1 stands for all entities
			if (entityId == -1) {
				entitiesArray = dcc.getAllExternalEntities(type).toArray(
						new Entity[0]);
				
			} else {
				Entity entity = dcc.getExternalEntity(entityId);

				// Non-groups and VMs are refused, as in the detailed variant.
				if (!entity.isGroup() || (entity.getEntityType() == EntityType.VM))
				{
					throw new DcmIllegalIdException("Entity is not a group.", entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
				}
				
				entitiesArray = entity.getAllSubEntities(entityType);
			}
			
			ArrayList<Integer> tempEntities = new ArrayList<Integer>(entitiesArray.length);
			
			for (int i = 0; i < entitiesArray.length; i++) {
				// The requested entity, virtual entities and entities still initing are left out.
				if (entitiesArray[i].getId() != entityId && !entitiesArray[i].isVirtual() && !entitiesArray[i].isIniting()) {
					tempEntities.add(entitiesArray[i].getId());
				}
				
			}
			
			// The collected ids are unboxed into a primitive array of exactly the kept size.
			int[] entities =  new int[tempEntities.size()];
			
			int j=0;
			for (Integer entityID : tempEntities) {
				entities[j++] = entityID;
			}
		
			DcmApi.logger.debug("action succeeded");
			return entities;
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices
					.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public int[] getUnreachableEntities() {
		try {
			DcmApi.logger.debug("started action getUnreachableEntities");
			int[] ret = null;
			// Blacklisted entities are what this method reports as unreachable.
			ArrayList<Entity> entities = this.blm.getBlacklistedEntities();
			
			// An empty blacklist gives an empty array, never null.
			if (entities.isEmpty()) {
				ret = new int[0];
			} else {
				ArrayList<Integer> ids = new ArrayList<Integer>(
						entities.size());
				// only nodes and enclosures with a real connector are reported
				for (Entity entity : entities) {
					// Only nodes and enclosures are reported. Other blacklisted types are dropped.
					if ((entity.getEntityType() == EntityType.NODE)
							|| (entity.getEntityType() == EntityType.ENCLOSURE)) {
						ConnectorType connector = entity.getConnectorType();
						// Entities with no connector, or with a dummy one, are never reported.
						if ((connector != null) && !connector.isDummy()) {
							ids.add(entity.getId());
						}
					}
				}
				ret = new int[ids.size()];

				for (int i = 0; i < ids.size(); i++) {
					ret[i] = ids.get(i);
				}
			}
			DcmApi.logger.debug("action succeeded");
			return ret;
		} catch (Exception e) {
			Core.getInstance()
					.getActionLogger()
					.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
							new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices
					.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	
	@Override
	public EnclosureBladeInfo getEnclosureAndBladeInfo(int entityId)
			throws DcmIllegalIdException, DcmNotSupportedException,
			DcmCommunicationException {
		// The result of the getNodesInGroup operation is cast directly to EnclosureBladeInfo.
		return (EnclosureBladeInfo) this.entityOperation(entityId, Entity.EntityGetOperationType.getNodesInGroup);
	}
	
	
	@Override
	public void setLocationInfo(int entityId, LocationInfo info) throws DcmIllegalIdException,
			                   DcmCommunicationException, DcmIllegalArgumentException,
			                   DcmOperationFailedException
	{
			try {
				DcmApi.logger.debug("started action with entity id: " + entityId);
				
				// Existence is checked before the arguments, so an unknown id is reported as an
				// illegal id even when info is also invalid.
				if (!this.dcc.doesExternalEntityExist(entityId))
				{
					String errMsg = "Entity does not exists";
					DcmApi.logger.debug("Get entity identification info with entity Id: " + entityId + " " + errMsg);
					throw new DcmIllegalIdException(errMsg, entityId,
							DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
				}
				
				// Null names pass. A non-null name may hold at most 48 characters, so a
				// 48-character name is accepted and a 49-character one is refused. rackSlot must
				// lie in 0..127 inclusive. A null info throws here and ends up as
				// DcmInternalException.
				if (((info.dataCenterName != null) && (info.dataCenterName.length() > 48)) ||
						((info.roomName != null) && (info.roomName.length() > 48)) || 
						((info.aisleName != null) && (info.aisleName.length() > 48)) ||
						((info.rackName != null) && (info.rackName.length() > 48)) ||
						((info.chassisName != null) && (info.chassisName.length() > 48)) ||
						(info.rackSlot > 127) || (info.rackSlot < 0))
				{
					String errMsg = "Invalid argument in location info, name length should not exceed 48 or rack slot invalid!";
					DcmApi.logger.debug(errMsg);
					throw new DcmIllegalArgumentException(errMsg,
							DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE);
				}
				
				this.dcc.setEntityLocationInfo(entityId, info);
				
				DcmApi.logger.debug("action succeeded");
			}
			
			catch (DcmCommunicationException e) {
				Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
						new Exception().getStackTrace()[0].getMethodName());
				// The caught exception is tagged with this API's error code before it is wrapped
				// and rethrown.
				e.setAPICode(DcmErrorCode.DCM_API_SET_LOCATION_INFO.value());
				throw new DcmCommunicationException(e);	
			}
			catch (DcmIllegalIdException e) {
				Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
						new Exception().getStackTrace()[0].getMethodName());
				DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
				e.setAPICode(DcmErrorCode.DCM_API_SET_LOCATION_INFO.value());
				throw new DcmIllegalIdException(e);
			}
			
			catch (DcmIllegalArgumentException e) {
				Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
						new Exception().getStackTrace()[0].getMethodName());
				DcmApi.logger.debug(e.getMessage());
				e.setAPICode(DcmErrorCode.DCM_API_SET_LOCATION_INFO.value());
				throw new DcmIllegalArgumentException(e);
			}
			
			catch (DcmNotSupportedException e) {
				Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
						new Exception().getStackTrace()[0].getMethodName());
				DcmApi.logger.debug(e.getMessage());
				e.setAPICode(DcmErrorCode.DCM_API_SET_LOCATION_INFO.value());
				throw new DcmNotSupportedException(e);
			}
			
			catch (DcmOperationFailedException e) {
				Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
						new Exception().getStackTrace()[0].getMethodName());
				DcmApi.logger.debug(e.getMessage());
				e.setAPICode(DcmErrorCode.DCM_API_SET_LOCATION_INFO.value());
				throw new DcmOperationFailedException(e);
			}

			catch (Exception e) {
				Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
						new Exception().getStackTrace()[0].getMethodName());
				DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
				throw new DcmInternalException(e);
			}
		}
	
	

	@Override
	public EntityDetectInfo detectEntity(ProtocolType protocolType, Property[] properties)
					 throws DcmPropertiesException, DcmCommunicationException, 
							DcmIllegalArgumentException, DcmDiscoverFailureException
	{
		try
		{
			// A null protocol is refused before anything is passed to detection.
			if (protocolType == null)
			{
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message,
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}

			return this.dcc.detectEntity(protocolType, properties);
		}
		
		catch (DcmPropertiesException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  new Exception().getStackTrace()[0]
																				  .getMethodName());
		    DcmApi.logger.error(e.getMessage());
		    e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
			throw new DcmPropertiesException(e);			
		}
		
		catch (DcmCommunicationException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					  												  new Exception().getStackTrace()[0]
					  												  .getMethodName());
		    DcmApi.logger.error(DebugServices.dumpException(e));
		    e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
		    throw new DcmCommunicationException(e);			

		}
		
		catch (DcmIllegalArgumentException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
														  new Exception().getStackTrace()[0]
														  .getMethodName());
		    DcmApi.logger.error(DebugServices.dumpException(e));
		    e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		}
		
    	catch (DcmIllegalIdException e)
    	{
    		Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					  											      new Exception().getStackTrace()[0]
					  											      .getMethodName());
    		DcmApi.logger.error(DebugServices.dumpException(e));
    		e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
    		throw new DcmIllegalIdException(e);
    	}
    	
    	catch (DcmDiscoverFailureException e)
    	{
    		Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					 				  									  new Exception().getStackTrace()[0]
					 				  									  .getMethodName());
    		DcmApi.logger.error(DebugServices.dumpException(e));
    		e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
			// Unlike the other handlers, this rebuilds the exception from its reason and message
			// instead of wrapping it.
			throw new DcmDiscoverFailureException(e.getReason(),e.getMessage());
		}
    	
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  		new Exception().getStackTrace()[0]
																				  		.getMethodName());

			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    	
	}



	
	@Override
	public EntityDetectInfo[] detectEntities(String startIP, String endIP, String netMask,
			                                                         ProtocolType protocolType, Property[] properties)
			                                                        		 throws DcmPropertiesException, DcmCommunicationException,
			                                           DcmIllegalArgumentException, DcmDiscoverFailureException
	{
		try
		{
			// A null protocol is refused before the address is parsed.
			if (protocolType == null)
			{
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message,
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			try {
				String[] ips = startIP.split("[.]");
				for (int i = 0; i < 4; i++) {
					long temp = Long.parseLong(ips[i]);
					if (temp > 255 || temp < 0)
						throw new Exception("invalid ip address" + startIP);						
				}
			} 
			catch (Throwable e) {
				throw new DcmIllegalArgumentException("Invalid address or netmask",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			Property[] newProperties = new Property[0];
			
			return this.dcc.detectEntities(startIP, endIP, netMask, protocolType, newProperties);
		}
		
		catch (DcmPropertiesException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  new Exception().getStackTrace()[0]
																				  .getMethodName());
		    DcmApi.logger.error(e.getMessage());
		    e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
			throw new DcmPropertiesException(e);			
		}
		
		catch (DcmCommunicationException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					  												  new Exception().getStackTrace()[0]
					  												  .getMethodName());
		    DcmApi.logger.error(DebugServices.dumpException(e));
		    e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
		    throw new DcmCommunicationException(e);			

		}

		
		catch (DcmIllegalArgumentException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
														  new Exception().getStackTrace()[0]
														  .getMethodName());
		    DcmApi.logger.error(DebugServices.dumpException(e));
		    e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		}
		
    	catch (DcmIllegalIdException e)
    	{
    		Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					  											      new Exception().getStackTrace()[0]
					  											      .getMethodName());
    		DcmApi.logger.error(DebugServices.dumpException(e));
    		e.setAPICode(DcmErrorCode.DCM_API_DETECT_ENTITIES.value());
    		throw new DcmIllegalIdException(e);
    	}
    	
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  		new Exception().getStackTrace()[0]
																				  		.getMethodName());

			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
    	
	}
	
	@Override
	public String getEntityProperty(int entityId, EntityProperty propertyName)
                                    throws DcmIllegalIdException, DcmPropertiesException,
                                                                                DcmIllegalArgumentException 
	{
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			// The null check comes first, because propertyName.name() is used below.
			if (propertyName == null)
			{
				String message = "property name is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message,
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			
			Entity entity = dcc.getExternalEntity(entityId);
			Properties properties = entity.getEntityProperties(true);
			Map<String, Option[]> propertyMap = EntityPropertiesValidator
					.getPropertyMap(entity.getEntityType(), properties);
			String value = null;
			
			/* The entity type is taken from the entity itself, not from its properties */
			if(propertyName == EntityProperty.ENTITY_TYPE)
			{
				value = entity.getEntityType().name();
			}
			else
			{
				value = properties.getProperty(propertyName.name());	
			}

			// A value is returned only if the property is known for this entity type and is not
			// write-only. Otherwise PROPERTY_MISMATCH is thrown, even if the entity holds a value.
			// A known property with no stored value returns null.
			if (propertyMap.containsKey(propertyName.name())
					&& (EntityPropertiesValidator.isPropertyWriteOnly(
							propertyMap, propertyName.name()) == false)) {
				DcmApi.logger.debug("action succeeded");
				return value;

			} else {
				throw new DcmPropertiesException("Failed to locate specified property " + propertyName.toString() + 
						                         " for entity"+entityId, propertyName.toString(),
						DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH);
			}

			
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  new Exception().getStackTrace()[0]
																						  .getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_PROPERTY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  new Exception().getStackTrace()[0]
																						  .getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_PROPERTY.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmPropertiesException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  new Exception().getStackTrace()[0]
																						  .getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getPropertyName());
			e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_PROPERTY.value());
			throw new DcmPropertiesException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
																				  new Exception().getStackTrace()[0]
																						  .getMethodName());
			DcmApi.logger.error(DebugServices
					.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
}
