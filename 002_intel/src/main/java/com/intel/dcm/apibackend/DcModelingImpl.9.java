package com.intel.dcm.apibackend;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.CustomAttributeType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.estimator.EstimatorFactory;
import com.intel.dcm.estimator.PDUOutletEstimator;
import com.intel.dcm.estimator.PSUEstimator;
import com.intel.dcm.estimator.PowerModelEstimator;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.Property;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

/**
 * API backend for modeling operations. Most methods check their input, delegate to dcc, and map
 * failures to the declared API exceptions after storing an EXTERNAL_ACTION_FAILED action-log
 * entry.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling{ 


    @Override
    public Property[] getLatestFirmwareVersion(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        try {
            DcmApi.logger.debug("started getLatestFirmwareVersion with entity id: " + entityId);
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get getLatestFirmwareVersion for entity Id: " + entityId + " " + errMsg);
                // This is thrown inside the try, so it is caught by the DcmIllegalIdException
                // handler below, logged there and rethrown with the API code set.
                throw new DcmIllegalIdException(errMsg, entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            return dcc.getLatestFirmwareVersion(entityId);
        } catch (DcmIllegalArgumentException e) {
            // getStackTrace()[0] of a new Exception is the frame of this method, so the log entry
            // records this method's name. Each catch block repeats this pattern.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }


   
    @Override
    public EntityExportIniResult getIni(int entityId, String iniFileName)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get INI file from entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // The file name is completed with the "ini" argument and checked as an export path
            // before the entity is contacted. The existence check above runs first, so an unknown
            // id is reported before a bad file name.
            String filePath = ValidatorUtilities.validateAndCompleteFileName(iniFileName, "ini");
            EntityPropertiesValidator.validateExportFilePath(filePath);
            return dcc.getIni(entityId, filePath);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public EntityProvisioningResult[] mountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish) 
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        try {
            // A null path skips validation and is passed to dcc as null. A non-null path must be
            // non-empty and at most 1024 characters. The length is measured before trimming, so
            // surrounding spaces count toward the limit.
            if (isoPath != null) {
                ValidatorUtilities.validateNotEmptyString(isoPath);
                ValidatorUtilities.validateStringLengthLimited(isoPath, 1024);
                isoPath = isoPath.trim();
            }
            return dcc.mountISO(entityIds, isoPath, autoResetSvr, isRedfish);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                                        new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }
	
	@Override
    public EntityProvisioningResult[] unmountISO(int[] entityIds, String isoPath, boolean autoResetSvr, boolean isRedfish) 
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        try {
            // Same path rules as mountISO: null passes through unchecked, otherwise non-empty, at
            // most 1024 characters before trimming, then trimmed.
            if (isoPath != null) {
                ValidatorUtilities.validateNotEmptyString(isoPath);
                ValidatorUtilities.validateStringLengthLimited(isoPath, 1024);
                isoPath = isoPath.trim();
            }
            return dcc.unmountISO(entityIds, isoPath, autoResetSvr, isRedfish);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                                        new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public EntityProvisioningResult[] provisionFirmware(
            EntityProvisioningOption[] entityProvisioningOptions, boolean autoResetSvr) 
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        // Delegates to the three-argument overload with null as the middle argument.
        return provisionFirmware(entityProvisioningOptions, null, autoResetSvr);
    }
    
    @Override
    public void setEntityProperties(int entityId, Property[] properties, Map<Integer, Object> attributes, boolean forceSetting)
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmIllegalIdException, DcmIllegalPolicyException {
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", properties: " + printProperties(properties)
                + ", force setting: " + forceSetting);
            Properties entityProperties = arrayToProperties(properties, true);
            // An unknown id is expected to surface from getExternalEntity as
            // DcmIllegalIdException, which the matching catch below rethrows with the API code
            // set.
            Entity entity = dcc.getExternalEntity(entityId);
            EntityType entityType = entity.getEntityType();
            // VMs are refused before any property validation runs.
            if (entityType == EntityType.VM) {
                throw new DcmIllegalArgumentException("VM is not allow manual adding",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }
            Properties oldProperties = entity.getEntityProperties(false);
            Map<String, Option[]> propertyMap = EntityPropertiesValidator.getPropertyMap(entityType, oldProperties);
            EntityPropertiesValidator.validateProperties(entityProperties, entityType, propertyMap,
                false, true, false);
            EntityPropertiesValidator.validatePowerBudgetRange(entityProperties, oldProperties);
            EntityPropertiesValidator.validateBirthday(entityProperties);
            ConnectorType connector = entity.getConnectorType();
            // A distinguished name is accepted only for connectors that support it, whether it is
            // new or unchanged.
            if (entityProperties != null && !ConnectorType.supportsDistinguishedName(connector)
                        && entityProperties.containsKey(EntityProperty.DISTINGUISHED_NAME.name())) {
                    throw new DcmPropertiesException("Property can not be applied to the specified connector",
                        EntityProperty.DISTINGUISHED_NAME.toString(),
                        DcmPropertiesException.DcmPropertiesExceptionReason.PROP_NOT_SUPPORT_BY_CONNECTOR);
            }
            // The checks run in a fixed order: capability first, then an OFFLINE flag in this
            // request, then the entity's current offline state, and only then compatibility and
            // estimator-specific parameters. An empty PWR_ESTIMATOR skips all of them.
            if (entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name()) != null
                    && !entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name()).isEmpty()) {
                String estimatorProp = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
                NodeCapabilities entityCapabilities = entity.getEntityCapabilities();
                if (!Entity.canHavePowerEstimationCapability(entityCapabilities)) {
                    throw new DcmPropertiesException(
                        "Cannot set power estimator for node having power monitoring and/or instant power monitoring capability",
                        "PWR_ESTIMATOR", DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                // Boolean.valueOf ignores case, so "TRUE" or "True" also counts as offline.
                if (entityProperties.containsKey(EntityProperty.OFFLINE.name()) && Boolean.valueOf(entityProperties.getProperty(EntityProperty.OFFLINE.name()))) {
                    throw new DcmPropertiesException(
                            "Cannot set power estimator for node having power monitoring when device is offline",
                            "PWR_ESTIMATOR", DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                if (entity.isOffline()) {
                    throw new DcmPropertiesException(
                            "Cannot set power estimator for node having power monitoring when device is offline",
                            "PWR_ESTIMATOR", DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                EntityPropertiesValidator.validatePowerEstimatorCompatible(estimatorProp, entityType, oldProperties);
                // The estimator kind is matched by class simple name anywhere in the string, and
                // the first match wins in this order: PDU outlet, power model, PSU.
                if (estimatorProp.contains(PDUOutletEstimator.class.getSimpleName())) {
                    validatePDUOutletEstimator(entityProperties, true);
                } else if (estimatorProp.contains(PowerModelEstimator.class.getSimpleName())) {
                    validatePowerModelEstimator(entityProperties);
                } else if (estimatorProp.contains(PSUEstimator.class.getSimpleName())) {
                    validatePSUEstimator(entityProperties, true);
        	    } else {
                    // perform an early param validation
                    EstimatorFactory.getEstimator(FAKE_NODE,estimatorProp);
                } 
            }
            if (entityProperties.getProperty(EntityProperty.MPCM_REQUESTED.name()) != null) {
                    // A missing MPCM_CAPABLE makes parseBoolean return false, so the request is
                    // rejected unless the stored entity explicitly says "true". Any MPCM_REQUESTED
                    // value, even "false", triggers this check.
                    boolean isMPCMCapable = Boolean.parseBoolean(oldProperties
                        .getProperty(EntityProperty.MPCM_CAPABLE.name()));
                    if (!isMPCMCapable) {
                        throw new DcmPropertiesException("MPCM is not supported for this entity", EntityProperty.MPCM_REQUESTED.name(),
                            DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                    }
             }
             String multiplier = entityProperties.getProperty(EntityProperty.AGGREGATION_MULTIPLIER.name());
             // Only an empty string is replaced, and only for enclosures whose connector uses a
             // zero multiplier; for any other entity the empty value is passed on unchanged.
             if ((multiplier != null) && multiplier.isEmpty()) {
                    if (entityType == EntityType.ENCLOSURE && ConnectorType.isZeroAggregationMultiplier(connector)) {
                            entityProperties.put(EntityProperty.AGGREGATION_MULTIPLIER.name(), "0");
                    }
             }
             if (entityProperties.getProperty(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name()) != null) {
                 // The property is rejected on any non-enclosure, even when its value is empty.
                 if (entityType != EntityType.ENCLOSURE)
                     throw new DcmPropertiesException("Invalid value for GROUP_LIMIT_ON_ENCLOSURE",
                                            EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name(), DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
             }
             if ((entityType == EntityType.ROOM) && ((entityProperties.getProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name()) == null)
                     || entityProperties.getProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name()).isEmpty())) {
                 // A room with no upper limit, or an empty one, is given 27 before the update.
                 entityProperties.setProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name(), String.valueOf(27));
             }

             // The policy check is given the caller's original array, not entityProperties with
             // the defaults added above and below.
             if (Core.getInstance().getPolicyManager().checkUpdateEntity(
                            entityId, properties)) {
                     throw new DcmIllegalPolicyException("Updating property causes policy conflict",
                                    DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.CONFLICT);
             }
             
             if (attributes != null) {
                 for (Map.Entry<Integer, Object> attr : attributes.entrySet()) {
                     // Every attribute is type-checked before updateEntity runs, so one bad
                     // attribute aborts the whole call with nothing written.
                     dcc.getCustomAttributeHandler().validateAttributeType(attr.getKey(), attr.getValue());
                 }
             }
             
        	// For enclosures, derive GROUP_LIMIT_ON_ENCLOSURE from the lowest bit of CAPABILITY_DISABLED.
 			if (entityType == EntityType.ENCLOSURE) {
				String capDisabled = entityProperties.getProperty(EntityProperty.CAPABILITY_DISABLED.toString());
				if (capDisabled != null) {
					// A non-numeric value makes Integer.valueOf throw NumberFormatException, which
					// ends in the generic catch as DcmInternalException. Only bit 0 is read: 5
					// (binary 101) gives "False", 4 (binary 100) gives "True" only if power
					// control is available, and otherwise GROUP_LIMIT_ON_ENCLOSURE keeps whatever
					// the caller sent.
					int cap = Integer.valueOf(capDisabled);
					if ((cap & 1) == 1) {
						entityProperties.setProperty(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.toString(), "False");
					} else if (((cap & 1) == 0)
							&& (entity.isPowerControlCapabilityAvailable())) {
						entityProperties.setProperty(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.toString(), "True");
					}
				}
 			}
 			
 			// Default the SNMP protocols when only a password is given and no protocol is set yet.
 			if (entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PASSWORD.toString()) && !entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString())) {
 				// The default is added only when neither the request nor the stored properties
 				// carry a protocol, so an existing protocol is never overwritten by a
 				// password-only update.
 				if (!oldProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString())) {
 					entityProperties.put(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString(), "AuthHMAC192SHA256");
 				}
 			}
 			
 			if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString()) && !entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString())) {
  				// As above, an encryption protocol already stored on the entity is left untouched.
  				if (!oldProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString())) {
 					entityProperties.put(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString(), "PrivAES128");
 				}
 			}
 			
            // The entity is fetched again and the stored properties compared with the adjusted
            // set, so updateEntity is called only when something actually differs; a request that
            // changes nothing still commits below.
            if (!dcc.getExternalEntity(entityId).getEntityProperties(false).equals(entityProperties)) {
                dcc.updateEntity(entityId, entityProperties, attributes, forceSetting, true );
            }
            // Reached only when everything above succeeded; if updateEntity throws, the commit is
            // skipped and the finally block discards the pending change.
            Core.getInstance().getPolicyManager().priviledgedNodeSet.commitChange();
            DcmApi.logger.debug("action succeeded");
        } catch (DcmPropertiesException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_SET_ENTITY_PROPERTIES.value());
            throw new DcmPropertiesException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SET_ENTITY_PROPERTIES.value());
            throw new DcmCommunicationException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SET_ENTITY_PROPERTIES.value());
            throw new DcmDataAccessException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_SET_ENTITY_PROPERTIES.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SET_ENTITY_PROPERTIES.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalPolicyException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SET_ENTITY_PROPERTIES.value());
            throw new DcmIllegalPolicyException(e);
        } catch (Exception e) {
          Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                  new Exception().getStackTrace()[0].getMethodName());
          DcmApi.logger.error(DebugServices.dumpException(e,"unexpected exception in api"));
          throw new DcmInternalException(e);
        } finally {
            // always rollback after update entity, to make sure NodeSet is empty
            Core.getInstance().getPolicyManager().priviledgedNodeSet.rollbackChange();
       }
    }
    
    /**
     * This shared placeholder node is used only to let EstimatorFactory check estimator parameters
     * before any real node is involved.
     */
    private static Node FAKE_NODE = new Node();
    
    @Override
    public void addCustomAttribute(String name, CustomAttributeType type)
            throws DcmIllegalArgumentException, DcmDataAccessException {
        // Failures here propagate as they are thrown, with no action-log entry and no API code
        // set.
        dcc.getCustomAttributeHandler().addCustomAttribute(name, type);
    }
}
