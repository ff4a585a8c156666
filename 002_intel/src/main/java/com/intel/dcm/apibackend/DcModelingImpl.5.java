package com.intel.dcm.apibackend;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmPropertiesException.DcmPropertiesExceptionReason;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Properties;

import static com.intel.dcm.api.constants.ActionLogType.EXTERNAL_ACTION_FAILED;
import static com.intel.dcm.intf.plugin.helpers.EntityProperty.CONNECTOR_NAME;
import static com.intel.dcm.intf.plugin.helpers.EntityProperty.SNMP_PROTOCOL;

public class DcModelingImpl extends ApiImpl implements DcModeling {

	@Override
	public EntityDiscoverInfo[] discoverEntities(String startIP, String endIP, String netMask, ProtocolType protocolType, Property[] properties)
			throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
		try {
			// protocolType is checked first because the error messages below call
			// protocolType.toString().
			if (protocolType == null) {
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			try {
				String[] ips = startIP.split("[.]");
				for (int i=0; i<(4); i++){
					long temp=Long.parseLong(ips[i]);
					if((temp>255)||(temp<0))
						throw new Exception("invalid ip address" + startIP);
				}
			} catch (Throwable e) {
				throw new DcmIllegalArgumentException("Invalde address or netmask", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			// A null properties array is treated as empty, so the conversion and the validation
			// below always receive an array.
			if (properties==null)
				properties = new Property[0];
			Properties entityProperties = arrayToProperties(properties, false);
			String pluginName = entityProperties.getProperty(CONNECTOR_NAME.toString());
			// Discovery takes no connector name, so any CONNECTOR_NAME property is rejected
			// whatever its value.
			if (pluginName != null)
				throw new DcmPropertiesException(String.format("pluginName should not be %1$s when discovering", protocolType.toString()), CONNECTOR_NAME.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);

            String snmpprotocol = entityProperties.getProperty(SNMP_PROTOCOL.toString());
            // SNMP_PROTOCOL is optional, but when present it must agree with protocolType,
            // compared ignoring case. SNMPv1v2c accepts v1, v2 or v2c, SNMPv3 accepts v3, and the
            // property is rejected for any other protocol type.
            if ( snmpprotocol != null) {
                if (protocolType == ProtocolType.SNMPv1v2c) {
                    if (!(snmpprotocol.equalsIgnoreCase("v1") || snmpprotocol.equalsIgnoreCase("v2") ||
                            snmpprotocol.equalsIgnoreCase("v2c"))) {
                        throw new DcmPropertiesException(String.format("Conflict property, only v1, v2 and v2c " +
                                "are valid 1%s property when ProtocolType is SNMPv1v2c", snmpprotocol.toString()),
                                SNMP_PROTOCOL.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);
                    }
                } else if (protocolType == ProtocolType.SNMPv3) {
                    if (!snmpprotocol.equalsIgnoreCase("v3")) {
                        throw new DcmPropertiesException(String.format("Confict property, only v3 is valid" +
                                " 1%s property when ProtocolType is SNMPv3", snmpprotocol.toString()),
                                SNMP_PROTOCOL.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);
                    }
                } else {
                    throw new DcmPropertiesException(String.format("Confict property %1$s with ProtocolType",
                            snmpprotocol.toString()), SNMP_PROTOCOL.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_VALUE);
                }
            }

			// startIP is the address the properties are validated against.
			if (!validateDiscoveryProperties(protocolType, startIP, properties))
				throw new DcmPropertiesException("invalid properties");
			return dcc.discoverEntities(startIP, endIP, netMask, protocolType, properties);
		} catch (DcmPropertiesException e) {
			// The first stack frame of a new Exception is this method's own frame, so the log
			// entry carries the name "discoverEntities".
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmPropertiesException(e);
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}



	@Override
	public EntityDiscoverInfo[] discoverEntities(String[] ips, ProtocolType protocolType, Property[] properties) throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
		try {
			if (protocolType == null) {
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			try {
				for (String ip : ips) {
					// Every entry must resolve, and host names are looked up rather than only
					// parsed. A null array or an entry that fails to resolve is reported as
					// ILLEGAL_VALUE.
					InetAddress.getByName(ip);
				}
			} catch (Throwable e) {
				throw new DcmIllegalArgumentException("Invalid IP address", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			if (properties==null)
				properties = new Property[0];
			Properties entityProperties = arrayToProperties(properties, false);
			String pluginName = entityProperties.getProperty(CONNECTOR_NAME.toString());
			if (pluginName != null)
				throw new DcmPropertiesException(String.format("pluginName should not be %1$s when discovering", protocolType.toString()), CONNECTOR_NAME.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);

            String snmpprotocol = entityProperties.getProperty(SNMP_PROTOCOL.toString());
            // Same SNMP_PROTOCOL rule as the address-range overload.
            if ( snmpprotocol != null) {
                if (protocolType == ProtocolType.SNMPv1v2c) {
                    if (!(snmpprotocol.equalsIgnoreCase("v1") || snmpprotocol.equalsIgnoreCase("v2") ||
                            snmpprotocol.equalsIgnoreCase("v2c"))) {
                        throw new DcmPropertiesException(String.format("Conflict property, only v1, v2 and v2c " +
                                "are valid 1%s property when ProtocolType is SNMPv1v2c", snmpprotocol.toString()),
                                SNMP_PROTOCOL.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);
                    }
                } else if (protocolType == ProtocolType.SNMPv3) {
                    if (!snmpprotocol.equalsIgnoreCase("v3")) {
                        throw new DcmPropertiesException(String.format("Confict property, only v3 is valid" +
                                " 1%s property when ProtocolType is SNMPv3", snmpprotocol.toString()),
                                SNMP_PROTOCOL.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);
                    }
                } else {
                    throw new DcmPropertiesException(String.format("Confict property %1$s with ProtocolType",
                            snmpprotocol.toString()), SNMP_PROTOCOL.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_VALUE);
                }
            }

			// The first address stands for the whole list when the properties are validated. An
			// empty ips array passes the resolve loop above and fails here on ips[0], which
			// reaches the generic catch and comes back as DcmInternalException.
			if (!validateDiscoveryProperties(protocolType, ips[0], properties))
				throw new DcmPropertiesException("invalid properties");
			return dcc.discoverEntities(ips, protocolType, properties);
		} catch (DcmPropertiesException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmPropertiesException(e);
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public int getPhysicalParent(int entityId) throws DcmIllegalIdException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
			// Existence is checked before dcc is asked, so an unknown id is reported as
			// ENTITY_DOESNT_EXIST together with the id.
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			int parentid = dcc.getPhysicalParent(entityId);
			DcmApi.logger.debug("action succeeded");
			return parentid;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_PARENT.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public int[] getImmediateLogicalPredecessors(int entityId) throws DcmIllegalIdException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
			// Same existence check as for the physical parent, so an unknown id fails before dcc
			// is queried.
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get logical predecessors for entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			int[] logicalPredecessors = dcc.getImmediateLogicalPredecessors(entityId);
			DcmApi.logger.debug("action succeeded");
			return logicalPredecessors;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_PARENT.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
    public EntityDetailedInfo[] enumerateEntitiesWithDetails(int entityId, EntityType entityType) throws DcmIllegalIdException {
	    try {
	        DcmApi.logger.debug("started to enumerate entities detailed info with entity id: " + entityId + ", entity type: " + entityType);

            EntityType type = entityType;
            LinkedList<Entity> entities;
            // -1 enumerates all entities, 0 only the root entities
            switch (entityId) {
                case -1:
                    entities = dcc.getAllExternalEntities(type);
                    break;
                case 0:
                    entities = dcc.getAllExternalRootEntities(type);
                    break;
                default:
                    entities = dcc.enumerateExternalEntities(entityId, type);
                    break;
            }
            // A null or empty result from dcc gives an empty array, never null.
            if (entities == null || entities.isEmpty()) {
                return new EntityDetailedInfo[0];
            }

            // The capacity is only a starting size, because entities whose properties cannot be
            // read are skipped and the result may hold fewer entries.
            ArrayList<EntityDetailedInfo> entityDetailedInfoArray = new ArrayList<>(entities.size());
            for (Entity entity : entities) {
                this.getEntitiesArrayProperties(entityDetailedInfoArray, entity);
            }

            DcmApi.logger.debug("action succeeded");
            return entityDetailedInfoArray.toArray(new EntityDetailedInfo[entityDetailedInfoArray.size()]);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ENUMERATE_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
            throw new DcmInternalException(e);
        }
	}

	
	@Override
    public EntityDetailedInfo[] findEntitiesWithDetails(EntityProperty entityProperty, String searchString, boolean fullMatch) throws DcmIllegalArgumentException {
	    try {
	        DcmApi.logger.debug("started action with property: " + entityProperty + ", search string: " + searchString + ", full match: " + fullMatch);
	        // Both arguments are checked before validation and lookup; fullMatch is a primitive
	        // and needs no check.
	        if (entityProperty == null || searchString == null) {
	            String message = "At least one of argument is null";
	            DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            EntityPropertiesValidator.validateSearchString(entityProperty, searchString);
            Collection<Integer> entities = dcc.findEntities(entityProperty, searchString, fullMatch);
            // No matches, or a null result, gives an empty array rather than null.
            if (entities == null || entities.isEmpty()) {
                return new EntityDetailedInfo[0];
            }

            ArrayList<EntityDetailedInfo> entityDetailedInfoArray = new ArrayList<>(entities.size());
            for (Integer entityId : entities) {
                EntityDetailedInfo entityDetailedInfo = new EntityDetailedInfo();
                entityDetailedInfo.setEntityId(entityId);
                // A matched id whose properties throw DcmIllegalIdException is dropped instead of
                // failing the whole search, so the result can be shorter than the match count.
                try {
                    entityDetailedInfo.setEntityProperty(getEntityProperties(entityId));
                } catch (DcmIllegalIdException e) {
                    continue;
                }
                entityDetailedInfoArray.add(entityDetailedInfo);
            }

            DcmApi.logger.debug("action succeeded");
            return entityDetailedInfoArray.toArray(new EntityDetailedInfo[entityDetailedInfoArray.size()]);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_FIND_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(EXTERNAL_ACTION_FAILED,  new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
            throw new DcmInternalException(e);
        }
	}

    /**
     * Appends at most one entry per entity to the caller's list. VM entities are added with their
     * id only and no properties. A non-VM entity whose properties throw DcmIllegalIdException is
     * left out, so the list can end up shorter than the input.
     */
    protected void getEntitiesArrayProperties(ArrayList<EntityDetailedInfo> entityDetailedInfoArray, Entity entity) {
        EntityDetailedInfo entityDetailedInfo = new EntityDetailedInfo();
        entityDetailedInfo.setEntityId(entity.getId());
        try {
            if (!entity.isVm())
                entityDetailedInfo.setEntityProperty(this.getEntityProperties(entity.getId()));
        } catch (DcmIllegalIdException e) {
            // skip entities whose properties cannot be read
            return;
        }
        entityDetailedInfoArray.add(entityDetailedInfo);
    }

}
