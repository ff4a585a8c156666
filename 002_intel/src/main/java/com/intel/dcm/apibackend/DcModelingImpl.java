package com.intel.dcm.apibackend;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmPropertiesException.DcmPropertiesExceptionReason;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.estimator.EstimatorFactory;
import com.intel.dcm.estimator.PDUOutletEstimator;
import com.intel.dcm.estimator.PSUEstimator;
import com.intel.dcm.estimator.PowerModelEstimator;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

public class DcModelingImpl extends ApiImpl implements DcModeling {
    private DataLogicInterface dl;
    private BlackListManager blm;
    private final ObjectMapper objectMapper;


    /**
     * The dcc field is inherited from ApiImpl and is set here, alongside the local dl and blm
     * references.
     */
    public DcModelingImpl(DcControlInterface dcc, BlackListManager blm, DataLogicInterface dl) {
        this.dcc = dcc;
        this.dl = dl;
        this.blm = blm;
        // Dates are written as text rather than as numeric timestamps, because
        // WRITE_DATES_AS_TIMESTAMPS is turned off.
        objectMapper = new ObjectMapper();
        objectMapper.configure(
                SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
    }

    /**
     * Converts the API property array into a Properties map. A null array, a null element, a null
     * or blank name, or a repeated name is rejected. A null value is rejected unless
     * canDeleteProperties is true, in which case it is stored as an empty string.
     */
    public Properties arrayToProperties(Property[] properties, boolean canDeleteProperties) 
            throws DcmIllegalArgumentException, DcmPropertiesException 
    {
        if (properties == null) {
            String message = "Properties is null";
            DcmApi.logger.debug(message);
            throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
        }

        Properties entityProperties = new Properties();
        for (Property property : properties) {
            if (property == null) {
                throw new DcmIllegalArgumentException("One of the properties is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            EntityProperty propertyName = property.getName();
            String value = property.getValue();
            // SNMP_PROTOCOL is upper-cased here, before any other check, so later lookups of the
            // SNMP version always see upper-case text.
            if(EntityProperty.SNMP_PROTOCOL == propertyName && value != null){
                value = value.toUpperCase();
            }

            if (propertyName == null) {
                throw new DcmPropertiesException("Property name cannot be null", null, DcmPropertiesExceptionReason.NULL);
            }

            String name = propertyName.toString();

            if (propertyName == EntityProperty.CUSTOMIZED_PROPERTY){
                if (value == null) {
                    throw new DcmPropertiesException("Customized Property value cannot be null", null, DcmPropertiesExceptionReason.NULL);
                }

                // A customized property carries its own name inside its value, split at the first
                // colon only. For example, "owner:a:b" gives name "owner" and value "a:b". "owner"
                // with no colon gives a null value, which then follows the delete rules below.
                String[] subValue = value.split(":",2);
                if(subValue.length == 2){
                    name = value.split(":",2)[0];
                    value = value.split(":",2)[1];
                }else{
                    name = value.split(":",2)[0];
                    value = null;
                }
            }

            if (name.trim().length() == 0) {
                throw new DcmPropertiesException("Property name cannot be null", null,DcmPropertiesExceptionReason.NULL);
            }

            if (value == null) {
                if (!canDeleteProperties) {
                    throw new DcmPropertiesException("Value cannot be null", propertyName.toString(), DcmPropertiesExceptionReason.NULL);
                }

                value = "";
            }

            // The duplicate check uses the final name, so a customized name can collide with a
            // built-in property name in the same array.
            if (entityProperties.containsKey(name)) {
                throw new DcmPropertiesException("Duplicated property", name, DcmPropertiesExceptionReason.DUPLICATE);
            }
            
            entityProperties.setProperty(name, value);
        }

        return entityProperties;
    }

    /**
     * Builds a log-friendly string in which properties whose ValidEntityProperty cannot be read
     * show as asterisks. It replaces elements only in the cloned array, so the caller's array is
     * left unchanged. Names with no matching ValidEntityProperty are printed as given.
     */
    private String printProperties(Property[] properties) {
        if (properties == null) {
            return null;
        }
        Property[] propertiesClone = properties.clone();
        for (int i = 0; i < propertiesClone.length; i++) {
            if (properties[i] != null && properties[i].getName() != null) {
                try {
                    ValidEntityProperty entityProperty = ValidEntityProperty.valueOf(properties[i].getName().toString());
                    if (!entityProperty.canRead()) {
                        propertiesClone[i] = new Property(properties[i].getName(), "********");
                    }
                } catch (IllegalArgumentException e) {
                    // can't find such EntityProperty
                }
            }
        }
        return Arrays.toString(propertiesClone);
    }
    

    private int addNormalEntity(EntityType entityType, Properties entityProperties, Map<Integer, Object> attributes, boolean forceAddition) 
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmEntityAlreadyDefinedException, DcmIllegalArgumentException
    {
        int entityId = dcc.addEntity(entityType, entityProperties, attributes, forceAddition);
        return entityId;
    }



    /**
     * This shared placeholder node is used only to check that an estimator string can be built; no
     * entity is tied to it.
     */
    private static Node FAKE_NODE = new Node();

    @Override
    public int addEntity(EntityType entityType, Property[] properties, boolean forceAddition) 
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmEntityAlreadyDefinedException, DcmIllegalArgumentException{
        return addEntity(entityType, properties, null, forceAddition);
    }

    /**
     * Every failure is logged as EXTERNAL_ACTION_FAILED, tagged with the add-entity API code, and
     * rethrown as a new exception of the same type. Any other exception becomes
     * DcmInternalException. The stack trace of a fresh Exception gives the name of this method for
     * the log entry.
     */
    @Override
    public int addEntity(EntityType entityType, Property[] properties, Map<Integer,Object> attributes, boolean forceAddition) 
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmEntityAlreadyDefinedException, DcmIllegalArgumentException
    {
        try {
            DcmApi.logger.debug("started action with entity type: " + entityType + ", properties: " + printProperties(properties) + ", force addition: " + forceAddition);

            if (entityType == null) {
                throw new DcmPropertiesException(String.format("Value is not %1$s", EntityType.class.getSimpleName()), null, DcmPropertiesExceptionReason.NOT_ENTITY_PROP);
            }
            
            // Properties are parsed before the VM check, so a malformed array is reported ahead of
            // the VM rejection.
            Properties entityProperties = arrayToProperties(properties, false);
            
            if (entityType == EntityType.VM) {
                throw new DcmIllegalArgumentException("VM is not allow manual adding", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }

            // ENTITY_TYPE is dropped from the stored properties, because the type comes from the
            // entityType argument.
            entityProperties.remove(EntityProperty.ENTITY_TYPE.toString());
            String snmpversion = entityProperties.getProperty(EntityProperty.SNMP_PROTOCOL.toString());
            
            // No SNMP check runs when SNMP_PROTOCOL is absent. V3 and every other version use
            // different rule sets.
            if(snmpversion != null && snmpversion.equalsIgnoreCase("V3")){
                validateV3Property(entityProperties);
            }

            if(snmpversion != null && !snmpversion.equalsIgnoreCase("V3")){
                validatenonV3Property(entityProperties);
            }
            
            // connectorType is null when CONNECTOR_NAME is missing or unknown. Every check below
            // handles that case.
            ConnectorType connectorType = ConnectorType.valueOfPluginFilenameNoException(entityProperties.getProperty(EntityProperty.CONNECTOR_NAME.name()));
            if (entityProperties.containsKey(EntityProperty.REPORT_INLET_TEMP.name()) && (connectorType!=ConnectorType.chatsWorthPdu)) {
                throw new DcmPropertiesException("Property REPORT_INLET_TEMP cannot be applied to plugin",
                        connectorType == null ? null : connectorType.pluginFilename(), DcmPropertiesExceptionReason.PROPERTY_MISMATCH);
            }

            // A second parse of the raw array gives a separate copy for validateAddEntity. The
            // ENTITY_TYPE removal above and the defaults added later do not affect this copy.
            Properties valdateProperties = arrayToProperties(properties, false);
            
            // remove inband address if connector type does not support inband communication
            if (connectorType != null && ! connectorType.isInbandProtocol()){
                // INBAND_ADDRESS is removed only from the validation copy; the stored properties
                // still carry it.
                valdateProperties.remove(EntityProperty.INBAND_ADDRESS.toString());
            }
            
            EntityPropertiesValidator.validateAddEntity(entityType, valdateProperties);
            EntityPropertiesValidator.validatePowerBudgetRange(entityProperties, null);
            EntityPropertiesValidator.validateBirthday(entityProperties);

            EntityPropertiesValidator.validateCreationDate(entityProperties);

            // The estimator kind is picked by the first class simple name found inside the
            // property value, tested in the order PDU outlet, power model, PSU.
            if(entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name())!=null && !entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name()).isEmpty()){
                String estimatorProp = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
                EntityPropertiesValidator.validatePowerEstimatorCompatible(estimatorProp, entityType, entityProperties);
                if(estimatorProp.contains(PDUOutletEstimator.class.getSimpleName())){
                    this.validatePDUOutletEstimator(entityProperties, false);
                }else if(estimatorProp.contains(PowerModelEstimator.class.getSimpleName())){
                    this.validatePowerModelEstimator(entityProperties);
                }else if(estimatorProp.contains(PSUEstimator.class.getSimpleName())){
                    this.validatePSUEstimator(entityProperties, false);
                }else{
                    // any other estimator is checked by creating it for a placeholder node
                    EstimatorFactory.getEstimator(FAKE_NODE, estimatorProp);
                }
            }

            // enclosures added over snmp or ssh get AGGREGATION_MULTIPLIER "0" when it is not set
            if(entityProperties.getProperty(EntityProperty.AGGREGATION_MULTIPLIER.name())==null
                    && entityType == EntityType.ENCLOSURE && (connectorType == ConnectorType.snmp || connectorType == ConnectorType.ssh)){
                entityProperties.put(EntityProperty.AGGREGATION_MULTIPLIER.name(), "0");
            }
            // GROUP_LIMIT_ON_ENCLOSURE is allowed only for connectors whose dedicated device type
            // is Chassis; it is rejected when the connector is unknown.
            if (entityProperties.getProperty(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name()) != null 
                    && (connectorType == null || connectorType.dedicatedDeviceType() != DeviceType.Chassis)) {
                throw new DcmPropertiesException("Invalid value for GROUP_LIMIT_ON_ENCLOSURE",
                    EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name(), DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
            }



            // Verfication if Custom Atributes are valid
            if(attributes != null) {
                //filter out all entries with null or empty values
                attributes = attributes.entrySet().stream()
                        .filter(entry -> !dcc.getCustomAttributeHandler().isNullOrEmptyValue(entry.getValue()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                for (Map.Entry<Integer, Object> attr : attributes.entrySet())  {
                    dcc.getCustomAttributeHandler().validateAttributeType(attr.getKey(), attr.getValue());
                }
            }

            // The defaults below are added after all validation has run, so they never pass
            // through the validators.
            if((entityType == EntityType.DATACENTER || entityType == EntityType.ROOM
                    || entityType == EntityType.ROW || entityType == EntityType.RACK)
                    && entityProperties.getProperty(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR.name())==null)
            {
                entityProperties.put(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR.name(), "false");
            }
            
            // A ROOM with no TEMPERATURE_UPPER_LIMIT gets the value 27.
            if ((entityType == EntityType.ROOM) &&
                    (entityProperties.getProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name()) == null))
            {
                entityProperties.put(EntityProperty.TEMPERATURE_UPPER_LIMIT.name(),
                        String.valueOf(27));
            }

            int entityId = addNormalEntity(entityType, entityProperties, attributes, forceAddition);

            // A HIERARCHY_CHANGE entry is written only after the entity has been added.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "added entity id: " + entityId);
            DcmApi.logger.debug("action succeeded");
            return entityId;
        } catch (DcmPropertiesException dcmException) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(dcmException.getMessage());
            dcmException.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            throw new DcmPropertiesException(dcmException);
        } catch (DcmEntityAlreadyDefinedException ex) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(ex.getMessage());
            ex.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            throw new DcmEntityAlreadyDefinedException(ex);
        } catch (DcmCommunicationException ex) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(ex));
            ex.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            throw new DcmCommunicationException(ex);
        } catch (DcmDataAccessException ex) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(ex));
            ex.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            throw new DcmDataAccessException(ex);
        } catch (DcmIllegalArgumentException ex) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(ex));
            ex.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            throw new DcmIllegalArgumentException(ex);
        } catch (DcmNotSupportedException ex) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(ex));
            ex.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            throw new DcmNotSupportedException(ex);
        } catch (DcmIllegalIdException ex) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(ex));
            ex.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            throw new DcmIllegalIdException(ex);
        } catch (Exception unexpected) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(unexpected, "unexpected exception in api"));
            throw new DcmInternalException(unexpected);
        }
    }

    /**
     * Each ";"-separated part of the captured estimator value must be an entity id and an outlet
     * index, checked against that entity. A null estimator passes. Any failure other than
     * DcmPropertiesException, including the format error and bad numbers, is reported as
     * DcmPropertiesException ILLEGAL_VALUE, so DcmIllegalArgumentException never leaves this
     * method.
     */
    protected void validatePDUOutletEstimator(Properties entityProperties, Boolean setEntityProperty) 
            throws DcmIllegalArgumentException, DcmPropertiesException{
        String powerEstimator = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
        try{
            if(powerEstimator == null){
                return;
            }

            Matcher pduEstimatorMatcher = DcmConstants.pduEstimatorPattern.matcher(powerEstimator);
            if(!pduEstimatorMatcher.matches())
                throw new DcmIllegalArgumentException("the parameter is illegal", DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            String estimatorValue = pduEstimatorMatcher.group(1);
            String[] idIndexPairs = estimatorValue.split(";");
            for(String inIndex : idIndexPairs){
                Matcher idIndexMatcher = DcmConstants.idIndexPattern.matcher(inIndex);
                if(idIndexMatcher.matches()){
                    // Integer.valueOf throws on digits beyond int range; the catch below turns
                    // that into ILLEGAL_VALUE.
                    int pduEntityId = Integer.valueOf(idIndexMatcher.group(1));
                    Entity pduEntity = dcc.getExternalEntity(pduEntityId);
                    int index = Integer.valueOf(idIndexMatcher.group(2));
                    EntityPropertiesValidator.validatePduOutletEstimator(pduEntity, index);
                }else{
                    throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR", 
                            EntityProperty.PWR_ESTIMATOR.name(), 
                            DcmPropertiesExceptionReason.ILLEGAL_VALUE);
                }
            }
        }catch(DcmPropertiesException e1){
            throw new DcmPropertiesException(e1);
        }catch(Exception e){
            throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR", 
                            EntityProperty.PWR_ESTIMATOR.name(),
                            DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Validate PSUEstimatorType properties.
     */
    protected void validatePSUEstimator(Properties entityProperties, Boolean setEntityProperty) 
            throws DcmIllegalArgumentException, DcmPropertiesException{
        
        String powerEstimator = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
        try{
            if(powerEstimator == null){
                return;
            }

            
            // The value as a whole must match psuEstimatorPattern before the ids are read from
            // group 1.
            Matcher psuEstimatorMatcher = DcmConstants.psuEstimatorPattern.matcher(powerEstimator);
            
            if(!psuEstimatorMatcher.matches()){
                throw new DcmIllegalArgumentException("the parameter is illegal", DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            }

            //use ";" as the separator between server ids.
            String estimatorValue = psuEstimatorMatcher.group(1);
            // For example, a captured "12;15" checks servers 12 and 15. An empty segment fails
            // Integer.valueOf and ends as ILLEGAL_VALUE.
            String[] ids = estimatorValue.split(";");
            for(String id : ids){

                int serverId = Integer.valueOf(id);
                Entity serverEntity = dcc.getExternalEntity(serverId);
                
                EntityPropertiesValidator.validatePSUEstimator(serverEntity);
                
            }

        }catch(DcmPropertiesException e1){
            throw new DcmPropertiesException(e1);
        }catch(Exception e){
            throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR", 
                            EntityProperty.PWR_ESTIMATOR.name(),
                            DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }
}
