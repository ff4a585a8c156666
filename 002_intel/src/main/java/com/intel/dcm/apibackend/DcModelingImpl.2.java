package com.intel.dcm.apibackend;

import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.dccontrol.DcControlProtocolType;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SNMPProtocolVersion;
import java.util.Properties;
import java.util.Set;

/**
 * Backend for the DcModeling API. Each public method here logs failures to the action log as
 * EXTERNAL_ACTION_FAILED, stamps an API error code and rethrows a new exception built from the
 * caught one.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling {
	@Override
	public EntityDiscoverInfo identifyEntity(String connectName, Property[] properties) 
			throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {
		
		// The null checks sit inside the try, so they also get logged as a failed action and
		// stamped with DCM_API_IDENTIFY_ENTITY before reaching the caller.
		try{
			if (properties == null){
				String message = "Properties is null";
				DcmApi.logger.debug(message); 
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}	
			if (connectName == null){
				String message = "connectName is null";
				DcmApi.logger.debug(message); 
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}		
			
			DcmApi.logger.debug("started action with connectName:" + connectName + ", properties: " + printProperties(properties));
			
            // connectName is tried first as a connector name, ignoring case, and then as a plugin
            // filename. connectorType may still be null after both lookups.
            ConnectorType connectorType = ConnectorType.valueOfStringIgnoreCase(connectName);
            if(connectorType == null)
            {
                connectorType = ConnectorType.valueOfPluginFilenameNoException(connectName);
            }

			// This stays null when no CONNECTOR_NAME property is given.
			String pluginName  = null;
			
			for (Property pro : properties) {
				if(pro.getName() == EntityProperty.CONNECTOR_NAME){
					pluginName  = pro.getValue();
                    // A CONNECTOR_NAME property with a null value is filled from connectName. This
                    // writes into the caller's Property object, not only into the local copy.
                    if(pluginName == null && connectorType != null)
                    {
                        pluginName = connectorType.pluginFilename();
                        pro.setValue(pluginName);
                    }
				} else if (pro.getName() == EntityProperty.DISTINGUISHED_NAME) {
					if(!ConnectorType.supportsDistinguishedName(connectorType))
					{
						throw new DcmPropertiesException("Property can not be applied to the specified connector", 
								EntityProperty.DISTINGUISHED_NAME.toString(),
								DcmPropertiesException.DcmPropertiesExceptionReason.PROP_NOT_SUPPORT_BY_CONNECTOR);
					}
				}
            }

			// This is built after the loop, so the plugin name filled in above is included.
			Properties entityProperties = arrayToProperties(properties, false);

			// When connectName resolves to a connector, it wins over a CONNECTOR_NAME property
			// that names a different one.
			ConnectorType pluginConnectorType = ConnectorType.valueOfPluginFilenameNoException(pluginName);
            if (connectorType != null && pluginConnectorType != connectorType) {
                entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), connectorType.pluginFilename());
            }
            
            // SNMP checks run only when SNMP_PROTOCOL parses to a known version. Any other value
            // skips them.
            SNMPProtocolVersion snmpversion = SNMPProtocolVersion
				.valueOfString(entityProperties.getProperty(EntityProperty.SNMP_PROTOCOL.toString()));
            if (snmpversion != null) {
            	switch (snmpversion) {
				case v3:
	            	validateV3Property(entityProperties);
					break;
				case v1		:
				case v2		:
				case v2c	:
	            	validatenonV3Property(entityProperties);
					break;
				default:
					break;
				}
            }
            // non-chassis connectors are identified as nodes with a default derated power
            String defaultDeratedPower = null;
            // A chassis connector, or a connectName that resolved to nothing, leaves the entity an
            // ENCLOSURE with no derated default.
            if (connectorType != null && connectorType.dedicatedDeviceType() != DeviceType.Chassis) {
            	defaultDeratedPower = "400";
            }
			EntityType entityType = EntityType.ENCLOSURE;
            if (defaultDeratedPower != null) {
            	String derated = entityProperties.getProperty(EntityProperty.DERATED_PWR.toString());
            	if (derated == null) {
                	entityProperties.setProperty(EntityProperty.DERATED_PWR.toString(), defaultDeratedPower);
            	}
				entityType = EntityType.NODE;
            }
            // This runs after the DERATED_PWR default is set, so the default counts toward
            // validation.
            EntityPropertiesValidator.validateAddEntity(entityType, entityProperties);
            
			// Only the first discovered entry is returned. null means nothing was identified.
			EntityDiscoverInfo[] discoverInfos = dcc.identifyEntity( connectorType, entityProperties);
			if(discoverInfos != null && discoverInfos.length > 0){
				return discoverInfos[0];
			}
			else{
				return null;
			}
		}
		catch(DcmPropertiesException e){
			// The stack trace of a fresh Exception gives the name of the method running here.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(e.getMessage()); 
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmPropertiesException(e);
		}
		catch(DcmCommunicationException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmCommunicationException(e);
		}
		catch(DcmIllegalArgumentException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmIllegalArgumentException(e);
		}
		catch(DcmCannotIdentifyException e){
			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmCannotIdentifyException(e);
		}
		catch(DcmIllegalIdException e){
			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmIllegalIdException(e);
		}
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);

		}
	}
	
	/**
	 * v1/v2/v2c needs a community string and must carry none of the v3 keys, which are checked by
	 * these literal names.
	 */
	private void validatenonV3Property(Properties entityProperties) throws DcmPropertiesException {
		if (null == entityProperties.getProperty(EntityProperty.SNMP_COMMUNITY_STRING.toString())) {
			throw new DcmPropertiesException(String.format("Mandatory property is not defined"), 
					EntityProperty.SNMP_COMMUNITY_STRING.toString(), 
					DcmPropertiesException.DcmPropertiesExceptionReason.MISSING_MANDATORY_PROPERTY);
		}
		final String[] v3 =  {"SNMP_USER","SNMP_ENCRYPTION_PASSWORD","SNMP_AUTHENTICATION_PASSWORD"};
		for(String type: v3){
			String value = entityProperties.getProperty(type);
			if(value != null){
				throw new DcmPropertiesException(String.format("Properties of SNMPV3 should not be defined here: "),type,DcmPropertiesException.DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
			}
		}		
	}

	/**
	 * v3 needs SNMP_USER. A protocol without its password is rejected. A password without its
	 * protocol gets a default protocol written into entityProperties, and callers that pass
	 * entityProperties on keep that default.
	 */
	private void validateV3Property(Properties entityProperties) throws DcmPropertiesException {
		final String[] v3 =  {"SNMP_USER"};
		for(String type: v3){
			String value = entityProperties.getProperty(type);
			if(value == null){
				throw new DcmPropertiesException(String.format("Mandatory property is not defined"),type,DcmPropertiesException.DcmPropertiesExceptionReason.MISSING_MANDATORY_PROPERTY);
			}
		}
		if (entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString())) {
			if (!entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PASSWORD.toString())) {
				throw new DcmPropertiesException("SNMP V3: authentication protocol without authentication password is not valid",
						EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString(), DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH, null);
			}
		} else {
			if (entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PASSWORD.toString())) {
				// containsKey was just false, so putIfAbsent always stores here.
				entityProperties.putIfAbsent(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString(), "AuthHMAC192SHA256");
			}
		}
		
		if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString())) {
			if (!entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString())) {
				throw new DcmPropertiesException("SNMP V3: encryption protocol without encryption password is not valid",
						EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString(), DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH, null);
			}
		} else {
			if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString())) {
				entityProperties.putIfAbsent(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString(), "PrivAES128");
			}
		}
		// This checks passwords only. Both pairs above have already been checked or defaulted
		// before it runs.
		if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString())
				&& !entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PASSWORD.toString())) {
			throw new DcmPropertiesException("SNMP V3: encryption without authentication is not valid",
					EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString(), DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH, null);
		}
		// Community string is a v1/v2 property and is rejected for v3.
		if(null !=entityProperties.getProperty(EntityProperty.SNMP_COMMUNITY_STRING.toString())){
			throw new DcmPropertiesException(String.format("Properties of SNMP V1/V2 should not be defined here:"), 
					EntityProperty.SNMP_COMMUNITY_STRING.toString(), 
					DcmPropertiesException.DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
		}
	}
	
	/**
	 * Protocols here are validated as an enclosure first. All other protocols are validated as a
	 * node.
	 */
	private static final Set<ProtocolType> EnclosureProtocols = Set.of(ProtocolType.WS_MAN, ProtocolType.SSH, ProtocolType.HTTPS);
	
	/**
	 * Returns true or throws. It never returns false. IPMI with null properties skips every check.
	 */
	public boolean validateDiscoveryProperties(ProtocolType protocolType, String address, Property[] properties) 
			throws DcmPropertiesException, DcmIllegalArgumentException {
		if (protocolType == ProtocolType.IPMI && properties == null) {
			return true;
		}

		Properties entityProperties = arrayToProperties(properties, false);
		DcControlProtocolType.ProtocolTypeCategory protocolCategory = DcControlProtocolType.ProtocolTypeCategory.valueOf(protocolType);
		ConnectorType validator = protocolCategory.getValidationConnector();
		// addressProperty is used only when address is non-null.
		EntityProperty addressProperty = protocolCategory.addressProperty(entityProperties);
		if (validator == null) {
			throw new DcmIllegalArgumentException("Invalid protocol: " + protocolType.toString());
		}
		// The caller's CONNECTOR_NAME is overwritten by the validator's plugin.
		entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), validator.pluginFilename());
		
		if (address != null) {
			entityProperties.setProperty(addressProperty.toString(), address);
		}
		switch (protocolCategory) {
		case SNMPv1v2c:
			// v1 and v2c are both validated as "V1".
			entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(), "V1");
			validatenonV3Property(entityProperties);
			break;
		case SNMPv3:
			entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(), "V3");
	        validateV3Property(entityProperties);
			break;
		case HTTPS:
			// HTTPS is validated with this DISTINGUISHED_NAME. The redfish fallback below removes
			// it again.
			entityProperties.setProperty(EntityProperty.DISTINGUISHED_NAME.toString(), "sys");
			break;
		default:
			break;
		}

		if (EnclosureProtocols.contains(protocolType)) {
			try {
				EntityPropertiesValidator.validateAddEntity(EntityType.ENCLOSURE, entityProperties);
			}catch(DcmPropertiesException e) {
				// an HTTPS device that fails enclosure validation is retried as a redfish node
				if (protocolType != ProtocolType.HTTPS || (validator == ConnectorType.redfish || validator == ConnectorType.restfulDevice)) {
					throw e;
				}
				
				validator = ConnectorType.redfish;
				entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), validator.pluginFilename());
				String derated = entityProperties.getProperty(EntityProperty.DERATED_PWR.toString());
				if (derated == null) {
					entityProperties.setProperty(EntityProperty.DERATED_PWR.toString(), "400");
				}
				entityProperties.remove(EntityProperty.DISTINGUISHED_NAME.toString());
				// A failure in the node retry propagates. The enclosure error is lost.
				EntityPropertiesValidator.validateAddEntity(EntityType.NODE, entityProperties);
			}
		} else {
			// Nodes get a DERATED_PWR of "400" unless the caller set one.
			String derated = entityProperties.getProperty(EntityProperty.DERATED_PWR.toString());
			if (derated == null) {
				entityProperties.setProperty(EntityProperty.DERATED_PWR.toString(), "400");
			}
			if (protocolType == ProtocolType.INBAND_PROTOCOL) {
				EntityPropertiesValidator.validateDiscoveryInbandEntity(EntityType.NODE, entityProperties);
			} else {
				EntityPropertiesValidator.validateAddEntity(EntityType.NODE, entityProperties);
			}
		}
		return true;
	}
	
	
	/**
	 * Validation here works on Properties built inside validateDiscoveryProperties. dcc receives
	 * the original properties array and protocolType, so connector names and defaults added during
	 * validation are not passed on.
	 */
	@Override
	public EntityDiscoverInfo identifyEntityByProtocol(ProtocolType protocolType, Property[] properties) throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {
		try{
			if (properties == null){
				String message = "Properties is null";
				DcmApi.logger.debug(message); 
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}	
			if (protocolType == null){
				String message = "protocolType is null";
				DcmApi.logger.debug(message); 
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}		
			
			DcmApi.logger.debug("started action with connectName:" + protocolType + ", properties: " + printProperties(properties));

			Properties entityProperties = arrayToProperties(properties, false);
			// The connector is chosen during identification, so a preset CONNECTOR_NAME is
			// rejected.
			String pluginName  = entityProperties.getProperty(EntityProperty.CONNECTOR_NAME.toString());
			if(pluginName!=null)
				throw new DcmPropertiesException(String.format("pluginName should not be %1$s before identifying", protocolType.toString()), 
						EntityProperty.CONNECTOR_NAME.toString(), 
						DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
			// INBAND_SSH and INBAND_WMI are validated as INBAND_PROTOCOL, but dcc gets the
			// original protocol.
			ProtocolType tmpProtocol = protocolType;
			if(tmpProtocol.equals(ProtocolType.INBAND_SSH) || tmpProtocol.equals(ProtocolType.INBAND_WMI)){
				tmpProtocol = ProtocolType.INBAND_PROTOCOL;
			}
			// Validation failures pass through the catches below and are stamped
			// DCM_API_IDENTIFY_ENTITY.
			validateDiscoveryProperties(tmpProtocol, null, properties);

			EntityDiscoverInfo[] discoverInfos = dcc.identifyEntityByProtocol( protocolType, properties);
			if(discoverInfos != null && discoverInfos.length > 0){
				return discoverInfos[0];
			}
			else{
				return null;
			}
		}
		catch(DcmPropertiesException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(e.getMessage()); 
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmPropertiesException(e);
		}
		catch(DcmCommunicationException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmCommunicationException(e);
		}
		catch(DcmIllegalArgumentException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmIllegalArgumentException(e);
		}
		catch(DcmCannotIdentifyException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmCannotIdentifyException(e);
		}
		catch(DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IDENTIFY_ENTITY.value());
			throw new DcmIllegalIdException(e);
		}
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	

	@Override
	public void removeEntity(int entityId, boolean delCollectedData) throws DcmIllegalIdException, DcmDataAccessException, DcmHierarchyException {
		
		try{
			DcmApi.logger.debug("started action with entity id: " + entityId + ", deleted collected data: " + delCollectedData);
			
			// dcc.removeEntity takes the inverse flag. delCollectedData true passes false.
			dcc.removeEntity(entityId, !delCollectedData);
			
			// The hierarchy change is logged only when dcc returns without throwing.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "removed entity id: " + entityId);
			DcmApi.logger.debug("action succeeded");
		}
		catch(DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			// An illegal id is logged at debug level with the id, not as an error dump.
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId()); 
			e.setAPICode(DcmErrorCode.DCM_API_REMOVE_ENTITY.value());
			throw new DcmIllegalIdException(e);
		}
		catch(DcmDataAccessException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_REMOVE_ENTITY.value());
			throw new DcmDataAccessException(e);
		}
		catch(DcmHierarchyException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_REMOVE_ENTITY.value());
			throw new DcmHierarchyException(e);
		}
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);

		}
	}
	
	/**
	 * Delegates to the four-argument overload with null as the third argument.
	 */
	@Override
	public void setEntityProperties(int entityId, Property[] properties, boolean forceSetting) 
			throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, 
				    DcmIllegalArgumentException, DcmIllegalIdException, DcmIllegalPolicyException {
		setEntityProperties(entityId, properties, null, forceSetting);
	}
}
