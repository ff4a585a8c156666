/*
 * Exposes data-center modeling operations by checking and normalizing caller input, then
 * delegating to the control layer in dcc, the data-logic layer in dl, the blacklist manager and
 * Core singletons. Calls that carry properties turn a Property array into Properties through
 * arrayToProperties, then run EntityPropertiesValidator plus the SNMP and power-estimator checks
 * defined here before dcc sees the request. Most public methods catch each DCM exception type,
 * store an EXTERNAL_ACTION_FAILED action-log entry, stamp an API error code and rethrow a copy,
 * turning anything else into DcmInternalException. Group association and property updates stage
 * work in the policy manager's privileged node set, commit it on success and roll it back in a
 * finally block.
 */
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
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.dccontrol.DcControlProtocolType;
import com.intel.dcm.intf.plugin.helpers.SNMPProtocolVersion;
import java.util.Set;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent;
import com.intel.dcm.intf.plugin.helpers.Option;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import com.intel.dcm.api.exceptions.DcmCommunicationException.DcmCommunicationExceptionReason;
import com.intel.dcm.api.exceptions.DcmFileFormatException;
import com.intel.dcm.api.exceptions.DcmFileNotFoundException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import java.net.InetAddress;
import static com.intel.dcm.api.constants.ActionLogType.EXTERNAL_ACTION_FAILED;
import static com.intel.dcm.intf.plugin.helpers.EntityProperty.CONNECTOR_NAME;
import static com.intel.dcm.intf.plugin.helpers.EntityProperty.SNMP_PROTOCOL;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.helpers.EntityDetailedInfoEx;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.plugin.helpers.SelData;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import java.util.HashSet;
import java.util.HashMap;
import com.intel.dcm.api.constants.CustomAttributeType;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.api.helpers.PowerStatusStatisticInfo;

/**
 * The dcc field used throughout is not declared here; the constructor assigns it through this.dcc,
 * so it is inherited from ApiImpl or one of its ancestors. Every delegating method depends on that
 * field being set, so an instance built without a control interface fails on its first call.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling {
    /**
     * Data-logic layer, read only by the two hypervisor binding methods, which write the binding
     * to it before they update the in-memory Node objects.
     */
    private DataLogicInterface dl;
    /**
     * Blacklist manager passed in by the creator, read only by getUnreachableEntities. The
     * rediscover and evaluate paths instead fetch the manager from Core.getInstance(), so those
     * two references must stay the same object if unreachable entities are to match what
     * rediscovery blacklists.
     */
    private BlackListManager blm;
    /**
     * Jackson mapper shared by getSubEntityDetailsJson and getSubEntityDetailsRecursivelyJson. It
     * is configured once in the constructor and not changed afterwards, which is why both JSON
     * methods can share it.
     */
    private final ObjectMapper objectMapper;


    /**
     * Takes all three collaborators as parameters and stores them without null checks, so a null
     * argument shows up only later as a NullPointerException inside the method that uses it.
     */
    public DcModelingImpl(DcControlInterface dcc, BlackListManager blm, DataLogicInterface dl) {
        this.dcc = dcc;
        this.dl = dl;
        this.blm = blm;
        objectMapper = new ObjectMapper();
        // With WRITE_DATES_AS_TIMESTAMPS off, Jackson writes date and time values as ISO-8601 text
        // instead of numeric epoch timestamps, so every date field in the JSON from the sub-entity
        // detail methods reads as a string.
        objectMapper.configure(
                SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
    }

    /**
     * Converts the API's Property array into a Properties map keyed by property name. Standard
     * properties use the enum's toString as key. A CUSTOMIZED_PROPERTY carries "name:value" in its
     * value and is split into its own key and value. canDeleteProperties decides whether a null
     * value is rejected (addEntity, identify and discovery pass false) or stored as an empty
     * string (setEntityProperties passes true). Any null element, blank name or repeated key makes
     * the whole conversion fail, so callers never get a partial map.
     */
    public Properties arrayToProperties(Property[] properties, boolean canDeleteProperties) 
            throws DcmIllegalArgumentException, DcmPropertiesException 
    {
        // A null array is refused as an argument error, unlike a null element, so callers can tell
        // the two cases apart by exception type.
        if (properties == null) {
            String message = "Properties is null";
            DcmApi.logger.debug(message);
            throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
        }

        // A fresh map per call: the Properties returned are not shared with the caller's array, so
        // later edits on the map do not touch the Property objects.
        Properties entityProperties = new Properties();
        for (Property property : properties) {
            if (property == null) {
                throw new DcmIllegalArgumentException("One of the properties is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            // The name is read before its null check below; the SNMP comparison right after it is
            // still harmless with a null name because an enum constant never equals null.
            EntityProperty propertyName = property.getName();
            String value = property.getValue();
            // SNMP_PROTOCOL values are upper-cased here, e.g. "v2c" becomes "V2C", so every later
            // comparison on this map sees one spelling. Callers that compare with equalsIgnoreCase
            // would work either way.
            if(EntityProperty.SNMP_PROTOCOL == propertyName && value != null){
                value = value.toUpperCase();
            }

            if (propertyName == null) {
                throw new DcmPropertiesException("Property name cannot be null", null, DcmPropertiesExceptionReason.NULL);
            }

            // Default key for standard properties; only CUSTOMIZED_PROPERTY below replaces it with
            // a caller-chosen key.
            String name = propertyName.toString();

            // A customized property packs its own name and value into one string. The split uses
            // limit 2, so only the first colon separates them: "tag:a:b" gives key "tag" and value
            // "a:b", while "tag" with no colon gives key "tag" and a null value, handled by the
            // null-value rule further down.
            if (propertyName == EntityProperty.CUSTOMIZED_PROPERTY){
                if (value == null) {
                    throw new DcmPropertiesException("Customized Property value cannot be null", null, DcmPropertiesExceptionReason.NULL);
                }

                String[] subValue = value.split(":",2);
                if(subValue.length == 2){
                    // The value is split again instead of reusing subValue, but the result matches
                    // subValue[0] and subValue[1] because the same limit-2 split is applied.
                    name = value.split(":",2)[0];
                    value = value.split(":",2)[1];
                }else{
                    name = value.split(":",2)[0];
                    value = null;
                }
            }

            // Blank names can only come from the customized branch, e.g. "  :x" splits to key "
            // ", which trims to empty and is rejected with reason NULL rather than stored under a
            // whitespace key.
            if (name.trim().length() == 0) {
                throw new DcmPropertiesException("Property name cannot be null", null,DcmPropertiesExceptionReason.NULL);
            }

            // Null values arrive either directly or from a customized property with no colon. With
            // canDeleteProperties false the call fails and the exception names the enum property;
            // with true the value becomes "" so the key is still present in the map.
            if (value == null) {
                if (!canDeleteProperties) {
                    throw new DcmPropertiesException("Value cannot be null", propertyName.toString(), DcmPropertiesExceptionReason.NULL);
                }

                value = "";
            }

            // Duplicates are found by final key, after customized splitting. Two SNMP_USER entries
            // clash, and so does a CUSTOMIZED_PROPERTY "SNMP_USER:x" next to a real SNMP_USER,
            // because both map to the same key.
            if (entityProperties.containsKey(name)) {
                throw new DcmPropertiesException("Duplicated property", name, DcmPropertiesExceptionReason.DUPLICATE);
            }
            
            entityProperties.setProperty(name, value);
        }

        return entityProperties;
    }

    /**
     * Builds the text used in debug logs. Values of properties whose ValidEntityProperty reports
     * canRead() false are replaced by asterisks in a copy of the array, so the caller's array and
     * its Property objects stay unchanged. Returns null for a null array, which the log line
     * prints as "null".
     */
    private String printProperties(Property[] properties) {
        if (properties == null) {
            return null;
        }
        // clone() copies only the array; the slots that need masking get new Property objects, and
        // unmasked slots still point at the caller's objects, which are only read.
        Property[] propertiesClone = properties.clone();
        for (int i = 0; i < propertiesClone.length; i++) {
            if (properties[i] != null && properties[i].getName() != null) {
                try {
                    // Looks the name up in ValidEntityProperty by its string form. Names with no
                    // matching constant throw IllegalArgumentException and are logged unmasked, as
                    // are null elements and null names, which the condition above skips.
                    ValidEntityProperty entityProperty = ValidEntityProperty.valueOf(properties[i].getName().toString());
                    if (!entityProperty.canRead()) {
                        propertiesClone[i] = new Property(properties[i].getName(), "********");
                    }
                } catch (IllegalArgumentException e) {
                    // can't find such EntityProperty
                }
            }
        }
        // Arrays.toString prints each element with Property.toString, e.g. "[A=1, B=********]" if
        // that is how Property renders itself.
        return Arrays.toString(propertiesClone);
    }
    

    /**
     * Thin pass-through to dcc.addEntity, which assigns and returns the new external entity id.
     * All validation and defaulting has already been done by addEntity by the time this runs.
     */
    private int addNormalEntity(EntityType entityType, Properties entityProperties, Map<Integer, Object> attributes, boolean forceAddition) 
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmEntityAlreadyDefinedException, DcmIllegalArgumentException
    {
        return dcc.addEntity(entityType, entityProperties, attributes, forceAddition);
    }



    /**
     * This shared placeholder node is used only to check that an estimator string can be built; no
     * entity is tied to it.
     *
     * This shared placeholder node is used only to let EstimatorFactory check estimator parameters
     * before any real node is involved.
     */
    private static Node FAKE_NODE = new Node();

    /**
     * Convenience overload for callers without custom attributes; passing null skips the attribute
     * filtering and type checks in the main overload.
     */
    @Override
    public int addEntity(EntityType entityType, Property[] properties, boolean forceAddition) 
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmEntityAlreadyDefinedException, DcmIllegalArgumentException{
        return addEntity(entityType, properties, null, forceAddition);
    }

    /**
     * Validates and completes a new entity's properties, then creates it through addNormalEntity.
     * The order is: reject a null type, convert properties with nulls refused, reject VM, SNMP
     * version checks, REPORT_INLET_TEMP and inband-address rules, validator passes,
     * power-estimator checks, connector-based defaults, custom-attribute filtering, type-based
     * defaults, and finally creation. A new step must keep this order where defaults are added
     * after validation; otherwise the validators would also see defaults the caller never sent.
     */
    @Override
    public int addEntity(EntityType entityType, Property[] properties, Map<Integer,Object> attributes, boolean forceAddition) 
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, DcmEntityAlreadyDefinedException, DcmIllegalArgumentException
    {
        try {
            // printProperties masks values that are not readable, so the debug line can print the
            // whole request.
            DcmApi.logger.debug("started action with entity type: " + entityType + ", properties: " + printProperties(properties) + ", force addition: " + forceAddition);

            // A null type is reported as a properties error with NOT_ENTITY_PROP rather than an
            // argument error; callers that branch on exception type see DcmPropertiesException
            // here.
            if (entityType == null) {
                throw new DcmPropertiesException(String.format("Value is not %1$s", EntityType.class.getSimpleName()), null, DcmPropertiesExceptionReason.NOT_ENTITY_PROP);
            }
            
            // false refuses null values, so an add request cannot contain a property with no value
            // or a customized property without a colon.
            Properties entityProperties = arrayToProperties(properties, false);
            
            // This runs after the conversion, so a VM request that also has a malformed property
            // fails with the property error first.
            if (entityType == EntityType.VM) {
                throw new DcmIllegalArgumentException("VM is not allow manual adding", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }

            // ENTITY_TYPE is dropped because the type comes from the entityType argument; leaving
            // it in would store a second, possibly conflicting, type value.
            entityProperties.remove(EntityProperty.ENTITY_TYPE.toString());
            // The value was upper-cased by arrayToProperties, so a caller's "v3" arrives as "V3".
            String snmpversion = entityProperties.getProperty(EntityProperty.SNMP_PROTOCOL.toString());
            
            // validateV3Property may add default authentication or encryption protocols into
            // entityProperties, and those additions are stored with the entity.
            if(snmpversion != null && snmpversion.equalsIgnoreCase("V3")){
                validateV3Property(entityProperties);
            }

            // Any other non-null version (V1, V2, V2C or something unexpected) goes through the
            // community-string check; only the validators run later decide whether the version
            // string itself is acceptable.
            if(snmpversion != null && !snmpversion.equalsIgnoreCase("V3")){
                validatenonV3Property(entityProperties);
            }
            
            // The connector is resolved from the plugin file name in CONNECTOR_NAME; the checks
            // below treat a null result as no known connector.
            ConnectorType connectorType = ConnectorType.valueOfPluginFilenameNoException(entityProperties.getProperty(EntityProperty.CONNECTOR_NAME.name()));
            // REPORT_INLET_TEMP is accepted only for the one connector type compared here. With an
            // unknown connector the exception's property slot is null rather than a plugin name.
            if (entityProperties.containsKey(EntityProperty.REPORT_INLET_TEMP.name()) && (connectorType!=ConnectorType.chatsWorthPdu)) {
                throw new DcmPropertiesException("Property REPORT_INLET_TEMP cannot be applied to plugin",
                        connectorType == null ? null : connectorType.pluginFilename(), DcmPropertiesExceptionReason.PROPERTY_MISMATCH);
            }

            // A second, independent conversion of the same array gives the validator its own copy.
            // Removing INBAND_ADDRESS from this copy keeps it out of validation while
            // entityProperties still holds it for storage. This copy also keeps ENTITY_TYPE and
            // lacks any SNMP defaults added above.
            Properties valdateProperties = arrayToProperties(properties, false);
            
            // remove inband address if connector type does not support inband communication
            if (connectorType != null && ! connectorType.isInbandProtocol()){
                // Only connectors that report isInbandProtocol() keep the inband address in
                // validation; with a null connector the address is validated as given.
                valdateProperties.remove(EntityProperty.INBAND_ADDRESS.toString());
            }
            
            // validateAddEntity checks the validation copy against the type's rules; the three
            // checks below use entityProperties, the map that is stored.
            EntityPropertiesValidator.validateAddEntity(entityType, valdateProperties);
            // Passing null as the second argument means there are no existing properties to
            // compare against, unlike setEntityProperties, which passes the entity's current ones.
            EntityPropertiesValidator.validatePowerBudgetRange(entityProperties, null);
            EntityPropertiesValidator.validateBirthday(entityProperties);

            EntityPropertiesValidator.validateCreationDate(entityProperties);

            // An empty PWR_ESTIMATOR is treated as absent and skips all estimator checks.
            // Otherwise the value is first checked for compatibility with the entity type, then
            // sent to a specific validator by substring: the first class simple name found in the
            // value wins, in the order PDU outlet, power model, PSU. A value that contains none of
            // the three is checked by building an estimator for FAKE_NODE.
            if(entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name())!=null && !entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name()).isEmpty()){
                String estimatorProp = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
                EntityPropertiesValidator.validatePowerEstimatorCompatible(estimatorProp, entityType, entityProperties);
                // Matching uses contains, so a value naming the PDU outlet estimator anywhere is
                // validated as one even if it also names another estimator.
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
                // Stored as the string "0" because Properties values are strings;
                // setEntityProperties applies a similar default when the multiplier is sent empty.
                entityProperties.put(EntityProperty.AGGREGATION_MULTIPLIER.name(), "0");
            }
            // GROUP_LIMIT_ON_ENCLOSURE needs a connector whose dedicated device type is Chassis. A
            // missing or unknown connector rejects it as well, since the null test comes first and
            // stops the method call on a null connector.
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

                // Runs over the filtered map built just above, which replaces the parameter, so
                // entries with null or empty values are neither type-checked nor passed to
                // addNormalEntity, and the caller's own map is left unchanged.
                for (Map.Entry<Integer, Object> attr : attributes.entrySet())  {
                    dcc.getCustomAttributeHandler().validateAttributeType(attr.getKey(), attr.getValue());
                }
            }

            // The four container types get PDU_PWR_AS_IT_EQPMNT_PWR "false" when the caller did
            // not set it; an explicit value, including "true", is kept.
            if((entityType == EntityType.DATACENTER || entityType == EntityType.ROOM
                    || entityType == EntityType.ROW || entityType == EntityType.RACK)
                    && entityProperties.getProperty(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR.name())==null)
            {
                entityProperties.put(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR.name(), "false");
            }
            
            // A new ROOM without TEMPERATURE_UPPER_LIMIT gets "27". setEntityProperties restores
            // the same value when the limit is cleared later.
            if ((entityType == EntityType.ROOM) &&
                    (entityProperties.getProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name()) == null))
            {
                entityProperties.put(EntityProperty.TEMPERATURE_UPPER_LIMIT.name(),
                        String.valueOf(27));
            }

            // Every check has passed at this point; failures from dcc itself (duplicate entity,
            // data access, communication) go through the same catch chain as validation errors.
            int entityId = addNormalEntity(entityType, entityProperties, attributes, forceAddition);

            // A success entry with the new id is written only after dcc returned one, so a failed
            // add never leaves a HIERARCHY_CHANGE record.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "added entity id: " + entityId);
            DcmApi.logger.debug("action succeeded");
            return entityId;
        } catch (DcmPropertiesException dcmException) {
            // new Exception().getStackTrace()[0] is the frame of the method running this line, so
            // the failure entry records "addEntity". Every catch block in this class builds the
            // method name the same way, with its own method's name.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(dcmException.getMessage());
            dcmException.setAPICode(DcmErrorCode.DCM_API_ADD_ENTITY.value());
            // The exception is rethrown as a new copy built from the original after the API code
            // is set on it; callers see DCM_API_ADD_ENTITY on the copy.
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
            // Because this catch is the last one, DcmInternalException is the only exception type
            // this method adds on top of the declared ones.
            throw new DcmInternalException(unexpected);
        }
    }

    /**
     * Checks a PDU-outlet estimator string. The whole value must match pduEstimatorPattern; its
     * first group is split on ';' and each piece must match idIndexPattern, whose two groups give
     * a PDU entity id and an outlet index. Every pair is resolved through dcc and validated by
     * EntityPropertiesValidator. Any failure is reported as DcmPropertiesException with
     * ILLEGAL_VALUE, including a bad overall format, an unparsable number or an unknown PDU id.
     */
    protected void validatePDUOutletEstimator(Properties entityProperties, Boolean setEntityProperty) 
            throws DcmIllegalArgumentException, DcmPropertiesException{
        // A missing estimator is not an error; the early return below leaves the properties
        // untouched.
        String powerEstimator = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
        try{
            if(powerEstimator == null){
                return;
            }

            // matches() requires the pattern to cover the whole value, not just a prefix.
            Matcher pduEstimatorMatcher = DcmConstants.pduEstimatorPattern.matcher(powerEstimator);
            if(!pduEstimatorMatcher.matches())
                throw new DcmIllegalArgumentException("the parameter is illegal", DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            // Group 1 holds the list of id/index pairs that the pattern extracted from the full
            // value.
            String estimatorValue = pduEstimatorMatcher.group(1);
            // String.split drops trailing empty pieces, so a trailing ';' adds no entry, while an
            // empty piece in the middle fails idIndexPattern and raises the property error.
            String[] idIndexPairs = estimatorValue.split(";");
            for(String inIndex : idIndexPairs){
                Matcher idIndexMatcher = DcmConstants.idIndexPattern.matcher(inIndex);
                if(idIndexMatcher.matches()){
                    // Integer.valueOf can throw NumberFormatException for a value too large for
                    // int; the generic catch turns that into the same ILLEGAL_VALUE error.
                    int pduEntityId = Integer.valueOf(idIndexMatcher.group(1));
                    // An id unknown to dcc raises an exception that the generic catch turns into
                    // the PWR_ESTIMATOR error, so callers see a property problem, not an id
                    // problem.
                    Entity pduEntity = dcc.getExternalEntity(pduEntityId);
                    int index = Integer.valueOf(idIndexMatcher.group(2));
                    // Each pair is checked on its own; the first bad pair stops the loop, and
                    // earlier pairs have had no lasting effect.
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
            // This generic catch also absorbs the DcmIllegalArgumentException thrown for a format
            // mismatch, so format errors leave this method as DcmPropertiesException, like all
            // other failures.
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
        
        // Checks a PSU estimator string: the value must fully match psuEstimatorPattern, and its
        // first group is a ';'-separated list of server entity ids. Each id is parsed, resolved
        // through dcc and checked by EntityPropertiesValidator.validatePSUEstimator. As in the PDU
        // variant, every failure other than a DcmPropertiesException from the validator is
        // reported as a PWR_ESTIMATOR ILLEGAL_VALUE property error.
        String powerEstimator = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
        try{
            if(powerEstimator == null){
                return;
            }

            
            // matches() anchors the pattern at both ends of the value, so extra text after a valid
            // list is rejected.
            Matcher psuEstimatorMatcher = DcmConstants.psuEstimatorPattern.matcher(powerEstimator);
            
            if(!psuEstimatorMatcher.matches()){
                throw new DcmIllegalArgumentException("the parameter is illegal", DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            }

            //use ";" as the separator between server ids.
            String estimatorValue = psuEstimatorMatcher.group(1);
            // "12;13" gives two ids, "12;" gives one (split drops trailing empties), and "12;;13"
            // yields an empty piece that fails to parse and is reported as an invalid estimator.
            String[] ids = estimatorValue.split(";");
            for(String id : ids){

                // Pieces are not trimmed, so " 13" with a space fails Integer.valueOf and is
                // rejected.
                int serverId = Integer.valueOf(id);
                Entity serverEntity = dcc.getExternalEntity(serverId);
                
                EntityPropertiesValidator.validatePSUEstimator(serverEntity);
                
            }

        }catch(DcmPropertiesException e1){
            throw new DcmPropertiesException(e1);
        }catch(Exception e){
            // Same message, property name and reason as the PDU variant, so callers cannot tell
            // from the exception which estimator kind failed.
            throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR", 
                            EntityProperty.PWR_ESTIMATOR.name(),
                            DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }


	/**
	 * Identifies a single device through a named connector without adding it. It resolves the
	 * connector, fills a missing CONNECTOR_NAME value, rejects DISTINGUISHED_NAME for connectors
	 * that do not support it, converts and checks SNMP properties, then picks NODE or ENCLOSURE
	 * rules for validation. Returns the first result from dcc.identifyEntity, or null when dcc
	 * returns none.
	 */
	@Override
	public EntityDiscoverInfo identifyEntity(String connectName, Property[] properties) 
			throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmCannotIdentifyException {
		
		// Both null checks precede the debug log, so a rejected call logs only the short message.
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
			
            // connectName may be a connector type name in any case or a plugin file name; the enum
            // form is tried first, and the plugin file name only when the enum lookup gives null.
            ConnectorType connectorType = ConnectorType.valueOfStringIgnoreCase(connectName);
            if(connectorType == null)
            {
                // If both lookups fail, connectorType stays null; the connector-dependent steps
                // below then treat the call as an enclosure with no connector-specific defaults.
                connectorType = ConnectorType.valueOfPluginFilenameNoException(connectName);
            }

			String pluginName  = null;
			
			// The caller's array is scanned directly; a null element fails on getName() here,
			// before arrayToProperties could reject it, and ends as DcmInternalException.
			for (Property pro : properties) {
				if(pro.getName() == EntityProperty.CONNECTOR_NAME){
					pluginName  = pro.getValue();
                    // A CONNECTOR_NAME entry without a value is filled from the resolved
                    // connector, so the null-value rule in arrayToProperties does not reject it.
                    if(pluginName == null && connectorType != null)
                    {
                        pluginName = connectorType.pluginFilename();
                        // setValue changes the caller's Property object, so the filled-in plugin
                        // name stays visible in the array after the call returns.
                        pro.setValue(pluginName);
                    }
				} else if (pro.getName() == EntityProperty.DISTINGUISHED_NAME) {
					// DISTINGUISHED_NAME is checked against the resolved connector, which may be
					// null when connectName named nothing known.
					if(!ConnectorType.supportsDistinguishedName(connectorType))
					{
						throw new DcmPropertiesException("Property can not be applied to the specified connector", 
								EntityProperty.DISTINGUISHED_NAME.toString(),
								DcmPropertiesException.DcmPropertiesExceptionReason.PROP_NOT_SUPPORT_BY_CONNECTOR);
					}
				}
            }

			// Conversion runs after the scan, so the CONNECTOR_NAME filled above is already in the
			// map.
			Properties entityProperties = arrayToProperties(properties, false);

			// pluginName is null when the caller sent no CONNECTOR_NAME at all; the lookup result
			// is then compared with the connector named by connectName.
			ConnectorType pluginConnectorType = ConnectorType.valueOfPluginFilenameNoException(pluginName);
            // When connectName resolved to a connector and the caller's CONNECTOR_NAME names a
            // different one or none, the map is forced to connectName's plugin file name. For
            // example, connectName naming one connector and CONNECTOR_NAME naming another leaves
            // connectName's choice in the map.
            if (connectorType != null && pluginConnectorType != connectorType) {
                entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), connectorType.pluginFilename());
            }
            
            // The value was already upper-cased by arrayToProperties; the switch below only acts
            // on versions that valueOfString recognizes.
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
            if (connectorType != null && connectorType.dedicatedDeviceType() != DeviceType.Chassis) {
            	defaultDeratedPower = "400";
            }
			// ENCLOSURE is the default, which is also what a null connectorType gets, because
			// defaultDeratedPower is only set for a known connector whose device type is not
			// Chassis.
			EntityType entityType = EntityType.ENCLOSURE;
            // A caller-supplied DERATED_PWR is kept; only a missing one gets "400".
            if (defaultDeratedPower != null) {
            	String derated = entityProperties.getProperty(EntityProperty.DERATED_PWR.toString());
            	if (derated == null) {
                	entityProperties.setProperty(EntityProperty.DERATED_PWR.toString(), defaultDeratedPower);
            	}
				entityType = EntityType.NODE;
            }
            // Validation sees the map with defaults and the forced CONNECTOR_NAME, the same map
            // that dcc.identifyEntity receives.
            EntityPropertiesValidator.validateAddEntity(entityType, entityProperties);
            
			// dcc receives the resolved connector directly as well as the map, so a null
			// connectorType reaches dcc unchanged.
			EntityDiscoverInfo[] discoverInfos = dcc.identifyEntity( connectorType, entityProperties);
			// Results after the first are dropped; an empty or null array becomes a null return,
			// not an exception.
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
	
	/**
	 * Checks properties for SNMP v1/v2-style access: a community string is required and the three
	 * v3 credential keys must be absent. It only reads the map.
	 */
	private void validatenonV3Property(Properties entityProperties) throws DcmPropertiesException {
		// Presence is all that counts; an empty community string passes this check.
		if (null == entityProperties.getProperty(EntityProperty.SNMP_COMMUNITY_STRING.toString())) {
			throw new DcmPropertiesException(String.format("Mandatory property is not defined"), 
					EntityProperty.SNMP_COMMUNITY_STRING.toString(), 
					DcmPropertiesException.DcmPropertiesExceptionReason.MISSING_MANDATORY_PROPERTY);
		}
		// The v3 keys are looked up by these literal strings, so the check depends on them
		// matching the keys arrayToProperties produces for the same properties.
		final String[] v3 =  {"SNMP_USER","SNMP_ENCRYPTION_PASSWORD","SNMP_AUTHENTICATION_PASSWORD"};
		for(String type: v3){
			String value = entityProperties.getProperty(type);
			if(value != null){
				throw new DcmPropertiesException(String.format("Properties of SNMPV3 should not be defined here: "),type,DcmPropertiesException.DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
			}
		}		
	}

	/**
	 * Checks and completes SNMP v3 properties in place. SNMP_USER is required; a protocol without
	 * its password is rejected, and a password without its protocol gets a default protocol.
	 * Encryption without authentication and any community string are rejected. Example: user plus
	 * encryption password only gets the encryption protocol "PrivAES128" and is then rejected
	 * because no authentication password is present.
	 */
	private void validateV3Property(Properties entityProperties) throws DcmPropertiesException {
		// Only SNMP_USER is mandatory; a v3 setup with no authentication and no encryption passes.
		final String[] v3 =  {"SNMP_USER"};
		for(String type: v3){
			String value = entityProperties.getProperty(type);
			if(value == null){
				throw new DcmPropertiesException(String.format("Mandatory property is not defined"),type,DcmPropertiesException.DcmPropertiesExceptionReason.MISSING_MANDATORY_PROPERTY);
			}
		}
		// A caller-chosen authentication protocol needs its password; the protocol value itself is
		// not checked here.
		if (entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString())) {
			if (!entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PASSWORD.toString())) {
				throw new DcmPropertiesException("SNMP V3: authentication protocol without authentication password is not valid",
						EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString(), DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH, null);
			}
		} else {
			// The default is written only when the caller sent a password without a protocol, and
			// putIfAbsent keeps any value already in the map.
			if (entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PASSWORD.toString())) {
				// The default is added to the caller's map, so addEntity stores it and
				// identifyEntity sends it to dcc.
				entityProperties.putIfAbsent(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString(), "AuthHMAC192SHA256");
			}
		}
		
		// The same rule as for authentication, applied to the encryption protocol and password.
		if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString())) {
			if (!entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString())) {
				throw new DcmPropertiesException("SNMP V3: encryption protocol without encryption password is not valid",
						EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString(), DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH, null);
			}
		} else {
			if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString())) {
				// As with authentication, a password alone makes "PrivAES128" the encryption
				// protocol.
				entityProperties.putIfAbsent(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString(), "PrivAES128");
			}
		}
		// Checked after the defaults above, so adding a default encryption protocol never saves a
		// request that has an encryption password but no authentication password.
		if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString())
				&& !entityProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PASSWORD.toString())) {
			throw new DcmPropertiesException("SNMP V3: encryption without authentication is not valid",
					EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString(), DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH, null);
		}
		// Mixing the v1/v2 community string into a v3 request is rejected as ENTITY_TYPE_MISMATCH,
		// the same reason the v1/v2 check uses for stray v3 keys.
		if(null !=entityProperties.getProperty(EntityProperty.SNMP_COMMUNITY_STRING.toString())){
			throw new DcmPropertiesException(String.format("Properties of SNMP V1/V2 should not be defined here:"), 
					EntityProperty.SNMP_COMMUNITY_STRING.toString(), 
					DcmPropertiesException.DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
		}
	}
	
	/**
	 * Discovery protocols first validated with enclosure rules; every other protocol is validated
	 * as a node.
	 */
	private static final Set<ProtocolType> EnclosureProtocols = Set.of(ProtocolType.WS_MAN, ProtocolType.SSH, ProtocolType.HTTPS);
	
	/**
	 * Checks discovery properties for a protocol on a local working copy. It chooses the
	 * validation connector for the protocol's category and writes that connector, the optional
	 * address and some category defaults into the copy, then runs the enclosure or node add-entity
	 * rules. The caller's Property array is never changed, so the defaults here affect validation
	 * only. Returns true on every path that does not throw.
	 */
	public boolean validateDiscoveryProperties(ProtocolType protocolType, String address, Property[] properties) 
			throws DcmPropertiesException, DcmIllegalArgumentException {
		// Only IPMI with a null array skips validation; any other protocol with null properties
		// fails in arrayToProperties with NULL_VALUE.
		if (protocolType == ProtocolType.IPMI && properties == null) {
			return true;
		}

		// false refuses null values, the same rule as for adding an entity.
		Properties entityProperties = arrayToProperties(properties, false);
		// The category groups protocol types and supplies the validation connector and the address
		// property used below.
		DcControlProtocolType.ProtocolTypeCategory protocolCategory = DcControlProtocolType.ProtocolTypeCategory.valueOf(protocolType);
		// A category without a validation connector is rejected as an invalid protocol, just after
		// the address property is looked up.
		ConnectorType validator = protocolCategory.getValidationConnector();
		// The address property depends on the category and may depend on properties already
		// present, so it is chosen before the copy is edited.
		EntityProperty addressProperty = protocolCategory.addressProperty(entityProperties);
		if (validator == null) {
			throw new DcmIllegalArgumentException("Invalid protocol: " + protocolType.toString());
		}
		// Forcing CONNECTOR_NAME makes the validators apply the rules of the chosen connector
		// rather than whatever the caller supplied.
		entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), validator.pluginFilename());
		
		// The address comes from the caller, e.g. the start IP of a range, and overrides any value
		// under the same key; with null the caller's own address property is validated as given.
		if (address != null) {
			entityProperties.setProperty(addressProperty.toString(), address);
		}
		// SNMP categories set the protocol version before their checks so the version-specific
		// validator rules apply; HTTPS adds a DISTINGUISHED_NAME for the enclosure rules.
		switch (protocolCategory) {
		case SNMPv1v2c:
			// The v1/v2c category is validated as "V1" even when the caller means v2c; the real
			// version, if sent, was already checked by the discovery callers.
			entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(), "V1");
			validatenonV3Property(entityProperties);
			break;
		case SNMPv3:
			entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(), "V3");
	        validateV3Property(entityProperties);
			break;
		case HTTPS:
			// This value exists only for the enclosure validation below and is removed again if
			// the HTTPS request is retried as a node.
			entityProperties.setProperty(EntityProperty.DISTINGUISHED_NAME.toString(), "sys");
			break;
		default:
			break;
		}

		// WS_MAN, SSH and HTTPS are validated as enclosures first; other protocols go straight to
		// node rules.
		if (EnclosureProtocols.contains(protocolType)) {
			try {
				EntityPropertiesValidator.validateAddEntity(EntityType.ENCLOSURE, entityProperties);
			}catch(DcmPropertiesException e) {
				// an HTTPS device that fails enclosure validation is retried as a redfish node
				if (protocolType != ProtocolType.HTTPS || (validator == ConnectorType.redfish || validator == ConnectorType.restfulDevice)) {
					throw e;
				}
				
				// Retry path: only HTTPS requests whose validation connector is neither redfish
				// nor restfulDevice get here, and they are checked again as a
				// ConnectorType.redfish node.
				validator = ConnectorType.redfish;
				entityProperties.setProperty(EntityProperty.CONNECTOR_NAME.toString(), validator.pluginFilename());
				String derated = entityProperties.getProperty(EntityProperty.DERATED_PWR.toString());
				if (derated == null) {
					// Node rules are given "400" when no DERATED_PWR was sent, the same default
					// identifyEntity applies to non-chassis connectors.
					entityProperties.setProperty(EntityProperty.DERATED_PWR.toString(), "400");
				}
				// The enclosure-only DISTINGUISHED_NAME added above is removed so node validation
				// does not see it.
				entityProperties.remove(EntityProperty.DISTINGUISHED_NAME.toString());
				EntityPropertiesValidator.validateAddEntity(EntityType.NODE, entityProperties);
			}
		} else {
			// Node validation gets the same DERATED_PWR default as the retry path.
			String derated = entityProperties.getProperty(EntityProperty.DERATED_PWR.toString());
			if (derated == null) {
				entityProperties.setProperty(EntityProperty.DERATED_PWR.toString(), "400");
			}
			// Inband discovery has its own validator; identifyEntityByProtocol maps INBAND_SSH and
			// INBAND_WMI to INBAND_PROTOCOL so they reach this branch.
			if (protocolType == ProtocolType.INBAND_PROTOCOL) {
				EntityPropertiesValidator.validateDiscoveryInbandEntity(EntityType.NODE, entityProperties);
			} else {
				EntityPropertiesValidator.validateAddEntity(EntityType.NODE, entityProperties);
			}
		}
		// Callers test this result, but only exceptions signal a failure here.
		return true;
	}
	
	
	/**
	 * Identifies a device by protocol instead of by connector name. CONNECTOR_NAME must be absent
	 * because the protocol picks the connector. The properties are validated with
	 * validateDiscoveryProperties and no address, and the original array is passed to
	 * dcc.identifyEntityByProtocol. Returns the first result or null.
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

			// Converted here only to look for CONNECTOR_NAME; validateDiscoveryProperties builds
			// its own map from the same array.
			Properties entityProperties = arrayToProperties(properties, false);
			// Any CONNECTOR_NAME value, even one matching the protocol, is rejected.
			String pluginName  = entityProperties.getProperty(EntityProperty.CONNECTOR_NAME.toString());
			if(pluginName!=null)
				throw new DcmPropertiesException(String.format("pluginName should not be %1$s before identifying", protocolType.toString()), 
						EntityProperty.CONNECTOR_NAME.toString(), 
						DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
			// Only validation uses the mapped protocol; dcc still receives the caller's INBAND_SSH
			// or INBAND_WMI.
			ProtocolType validationProtocol = protocolType;
			if(validationProtocol.equals(ProtocolType.INBAND_SSH) || validationProtocol.equals(ProtocolType.INBAND_WMI)){
				validationProtocol = ProtocolType.INBAND_PROTOCOL;
			}
			// A null address keeps the caller's own address property for validation.
			validateDiscoveryProperties(validationProtocol, null, properties);

			// dcc receives the unmodified array, not the validated copy, so none of the validation
			// defaults reach it.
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
	
	

	/**
	 * Deletes an entity through dcc and records a HIERARCHY_CHANGE entry. Exceptions from dcc go
	 * through the usual catch chain with DCM_API_REMOVE_ENTITY.
	 */
	@Override
	public void removeEntity(int entityId, boolean delCollectedData) throws DcmIllegalIdException, DcmDataAccessException, DcmHierarchyException {
		
		try{
			DcmApi.logger.debug("started action with entity id: " + entityId + ", deleted collected data: " + delCollectedData);
			
			// dcc receives the negation of delCollectedData, so a caller asking to delete
			// collected data passes false to dcc.removeEntity's second parameter.
			dcc.removeEntity(entityId, !delCollectedData);
			
			// Written only after dcc.removeEntity returned without exception.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "removed entity id: " + entityId);
			DcmApi.logger.debug("action succeeded");
		}
		catch(DcmIllegalIdException e){
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, 
					new Exception().getStackTrace()[0].getMethodName());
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
	 * Overload without custom attributes; the main overload then skips attribute type checks.
	 */
	@Override
	public void setEntityProperties(int entityId, Property[] properties, boolean forceSetting) 
			throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException, 
				    DcmIllegalArgumentException, DcmIllegalIdException, DcmIllegalPolicyException {
		setEntityProperties(entityId, properties, null, forceSetting);
	}


    /**
     * Turns a stored key and value back into a Property for the API. Keys that name an
     * EntityProperty constant keep their enum; any other key becomes CUSTOMIZED_PROPERTY with
     * value "key:value". This is the reverse of the split in arrayToProperties, so a key "tag"
     * with value "a:b" comes back as "tag:a:b" and splits again into the same pair.
     */
    private void attachEntityProperty(
            List<Property> propList,
            String property,
            String value
    )
    {
        EntityProperty propertyName;
        try
        {
            // valueOf matches constant names exactly and case-sensitively, so a stored key
            // differing only in case counts as customized.
            propertyName = EntityProperty.valueOf(property);
        }
        catch (final IllegalArgumentException e)
        {
            // this is a customized property. we should mark is so.
            propertyName = EntityProperty.CUSTOMIZED_PROPERTY;
            // The original key is kept in front of the value because CUSTOMIZED_PROPERTY alone
            // would lose the name.
            StringBuilder customValue = new StringBuilder(property);
            customValue.append(':').append(value);
            value = customValue.toString();
        }
        // Appends to the caller's list; nothing is returned.
        propList.add(new Property(propertyName, value));
    }

    /**
     * Returns all available properties of the entity
     *
     * @param entityId external id of the entity
     * @return a Property array which holds the Name and Value for each property
     * @throws DcmIllegalIdException if an recieved id is invalid or illegal
     */
    @Override
    public Property[] getEntityProperties(int entityId)
            throws DcmIllegalIdException
    {
        // Builds the readable property list of one entity: stored properties are filtered to names
        // the validator knows for the entity's type and that are not write-only. Each is converted
        // by attachEntityProperty, and ENTITY_TYPE is appended from the entity itself. An unknown
        // id comes out as DcmIllegalIdException with DCM_API_GET_ENTITY_PROPERTIES; callers such
        // as findEntitiesWithDetails catch it to skip entities.
        try
        {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            Entity entity = dcc.getExternalEntity(entityId);

            // The same call form getEntityProperty uses, so both methods filter the same stored
            // property set.
            Properties properties = entity.getEntityProperties(true);
            // An offline entity does not report PWR_ESTIMATOR, even though the estimator stays
            // stored with the entity.
            if (entity.isOffline())
            {
                // if entity is offline we should remove the estimator
                properties.remove(EntityProperty.PWR_ESTIMATOR.name());
            }

            List<Property> propList = new ArrayList<>();

            // The map lists the property names valid for this type and these properties, with
            // their options; a name missing from it is not returned.
            Map<String, Option[]> propertyMap = EntityPropertiesValidator.getPropertyMap(entity.getEntityType(), properties);
            // stringPropertyNames yields keys in no fixed order, so callers cannot rely on the
            // order of the returned array except that ENTITY_TYPE is last.
            for (String property : properties.stringPropertyNames())
            {
                String value = properties.getProperty(property);

                // Write-only properties are dropped so values that can only be set are never read
                // back through this method.
                if (value != null && propertyMap.containsKey(property) && !EntityPropertiesValidator.isPropertyWriteOnly(propertyMap, property))
                {
                    attachEntityProperty(propList, property, value);
                }
            }
            // Added after the loop, so ENTITY_TYPE appears once even if a stored ENTITY_TYPE key
            // were filtered out above.
            propList.add(new Property(EntityProperty.ENTITY_TYPE, entity.getEntityType().toString()));
            Property[] entityProperties = propList.toArray(new Property[0]);

            DcmApi.logger.debug("action succeeded");
            return entityProperties;
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_PROPERTIES.value());

            throw new DcmIllegalIdException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Associate an Entity with a Group
     *
     * @param groupId  external group id with which to associate the entity
     * @param entityId external entity id of the entity to associate with the
     *                 group
     * @throws DcmIllegalIdException            if any of supplied ids is invalid or illegal
     * @throws DcmEntityAlreadyDefinedException if entity is already belongs to the other group
     * @throws DcmHierarchyException            attempted illegal connection in the groups tree
     *                                          hierarchy
     * @throws DcmIllegalPolicyException        if the association causes a policy conflict
     */
    @Override
    public void associateEntity(int groupId, int entityId)
            throws DcmIllegalIdException, DcmEntityAlreadyDefinedException,
            DcmDataAccessException, DcmHierarchyException,
            DcmIllegalPolicyException
    {

        // Adds an entity to a group after a policy-conflict check. checkAddEntityToGroup returns
        // true for a conflict and is called with entity id first and group id second, the reverse
        // of this method's parameters. Changes staged in the privileged node set are committed
        // after dcc.addEntityToGroup succeeds, and the finally block rolls the set back on every
        // exit, including after a commit.
        try
        {
            DcmApi.logger.debug("started action with group id: " + groupId + ", entity id: " + entityId);

            // The check runs before any change, so a conflict leaves the group unchanged.
            if (Core.getInstance().getPolicyManager().checkAddEntityToGroup(entityId, groupId))
            {
                throw new DcmIllegalPolicyException("Association causes policy conflict",
                        DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.CONFLICT);
            }
            // dcc rejects unknown ids or an illegal tree connection with the id, already-defined
            // or hierarchy exceptions caught below.
            dcc.addEntityToGroup(groupId, entityId);
            Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "assosiated entity id: " + entityId + " to group: " + groupId);
            // Commit happens only after the hierarchy change and its log entry succeeded; any
            // earlier exception skips it and leaves the staged changes to the rollback.
            Core.getInstance().getPolicyManager().priviledgedNodeSet.commitChange();

            DcmApi.logger.debug("action succeeded");
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmEntityAlreadyDefinedException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmEntityAlreadyDefinedException(e);
        }
        catch (DcmDataAccessException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmDataAccessException(e);
        }
        catch (DcmHierarchyException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmHierarchyException(e);
        }
        catch (DcmIllegalPolicyException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_ASSOCIATE_ENTITY.value());
            throw new DcmIllegalPolicyException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
        finally
        {
            // Runs after success as well, which clears the staged set once it has been committed.
            Core.getInstance().getPolicyManager().priviledgedNodeSet.rollbackChange();
        }

    }

    /**
     * Disassociate an Entity from a Group
     *
     * @param groupId  external group id to which the entity is associated
     * @param entityId external entity id of the entity to dissociate from the
     *                 group
     * @throws DcmIllegalIdException if any of supplied ids is invalid or illegal
     * @throws DcmHierarchyException attempted illegal connection in the
     *                               groups tree hierarchy
     */
    @Override
    public void disassociateEntity(int groupId, int entityId)
            throws DcmIllegalIdException, DcmDataAccessException, DcmHierarchyException
    {
        // Removes an entity from a group. The policy manager is told first, then dcc changes the
        // hierarchy, and the staged node-set changes are committed only if both succeed. The
        // finally block rolls the set back on every exit.
        try
        {
            DcmApi.logger.debug("started action with group id: " + groupId + ", entity id: " + entityId);

            // Arguments go entity first, group second, the same order as the policy check in
            // associateEntity.
            Core.getInstance().getPolicyManager().execRemoveEntityFromGroup(entityId, groupId);
            // The third argument is passed as true; its meaning belongs to dcc.removeFromGroup.
            dcc.removeFromGroup(groupId, entityId, true);
            Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "disassosiated entity id: " + entityId + " from group: " + groupId);
            // Reached only when the policy update and the hierarchy change both succeeded.
            Core.getInstance().getPolicyManager().priviledgedNodeSet.commitChange();
            DcmApi.logger.debug("action succeeded");
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_DISASSOCIATE_ENTITY.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmDataAccessException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISASSOCIATE_ENTITY.value());
            throw new DcmDataAccessException(e);
        }
        catch (DcmHierarchyException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DISASSOCIATE_ENTITY.value());
            throw new DcmHierarchyException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
        finally
        {
            // Same role as in associateEntity: after a commit the rollback only clears the set;
            // after a failure it undoes the staged changes.
            Core.getInstance().getPolicyManager().priviledgedNodeSet.rollbackChange();
        }
    }

    /**
     * Enumerate the group for a list of external id of the direct entity in the
     * group.
     *
     * @param entityId   external group id to enumerate from; -1 for all entities,
     *                   0 for all root entities
     * @param entityType type of external entity to be returned. If set to null
     *                   type of all entities will be returned.
     * @return an a list of external id of the entities in the group
     * @throws DcmIllegalIdException       if the group ID provided is invalid or has no
     *                                     group.
     * @throws DcmIllegalArgumentException if an argument is invalid or illegal
     */
    @Override
    public int[] enumerateEntities(int entityId, EntityType entityType)
            throws DcmIllegalIdException, DcmIllegalArgumentException
    {
        // Lists the direct members for a selector: 0 means root entities, -1 means all entities,
        // any other value means that group's members. A null entityType asks dcc for every type.
        // Only ids are returned, in the order dcc lists the entities.
        try
        {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", entity type: " + entityType);

            EntityType type = null;
            if (entityType != null)
            {
                type = entityType;
            }
            LinkedList<Entity> entities;

            // Other negative ids, e.g. -2, reach enumerateExternalEntities like any group id and
            // are judged there.
            switch (entityId)
            {
                case 0:
                    entities = dcc.getAllExternalRootEntities(type);
                    break;
                case -1:
                    entities = dcc.getAllExternalEntities(type);
                    break;
                default:
                    entities = dcc.enumerateExternalEntities(entityId, type);
                    break;
            }
            // The array is sized from the list, so the loop below fills it exactly.
            int[] entitiesArray = new int[entities.size()];
            int i = 0;
            for (Entity entity : entities)
            {
                entitiesArray[i++] = entity.getId();
            }

            DcmApi.logger.debug("action succeeded");
            return entitiesArray;
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ENUMERATE_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }

    }

    /**
     * Search for entity having a property that matches or contains a specified
     * value
     *
     * @param property     the property that will be used in the search
     * @param searchString the value to search for
     * @param fullMatch    should the search be limited to full matches
     * @return a list of entities matching the search criteria
     * @throws DcmIllegalArgumentException if the property or value has an illegal value
     */

    @Override
    public int[] findEntities(EntityProperty property, String searchString, boolean fullMatch) throws DcmIllegalArgumentException
    {
        // Finds entity ids whose property matches the search string, fully or partly as fullMatch
        // asks. Null arguments are rejected before the validator runs. A null result from dcc
        // becomes an empty array.
        try
        {
            DcmApi.logger.debug("started action with property: " + property + ", search string: " + searchString + ", full match: " + fullMatch);

            if (property == null || searchString == null)
            {
                String message = "One of the arguments is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            // The validator checks that the search string is acceptable for this property before
            // dcc is queried.
            EntityPropertiesValidator.validateSearchString(property, searchString);

            // The collection's iteration order decides the order of the returned ids.
            Collection<Integer> entities = dcc.findEntities(property, searchString, fullMatch);

            // Returns before the success log line, so an empty search logs no "action succeeded".
            if (entities == null)
            {
                return new int[0];
            }
            int[] entitiesArray = new int[entities.size()];
            int i = 0;
            for (Integer entity : entities)
            {
                entitiesArray[i++] = entity;
            }
            DcmApi.logger.debug("action succeeded");
            return entitiesArray;
        }
        catch (DcmIllegalArgumentException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_FIND_ENTITIES.value());
            throw new DcmIllegalArgumentException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Forces a fresh connection cycle for one entity. A connected entity is disconnected first,
     * and nodes announce it with NodeAboutToDisconnectEvent before disconnect() is called. The
     * entity is then put on Core's blacklist and handed to handleEntity. Callers refresh policy
     * information afterwards.
     */
    private void internalRediscoverEntity(Entity entity) throws DcmCommunicationException, DcmDataAccessException, DcmPropertiesException,
            DcmIllegalArgumentException
    {
        // Already disconnected entities skip the event and the disconnect and go straight to the
        // blacklist step.
        if (entity.isConnected())
        {
            // first disconnect it
            DcmApi.logger.debug("Rediscover node capabilities: starting disconnect");

            if (entity.isNode())
            {
                // Only nodes get the event; enclosures and other connected entities are
                // disconnected without it.
                NodeAboutToDisconnectEvent event = new NodeAboutToDisconnectEvent(this, (Node) entity);
                Core.getInstance().getEventDispatcher().blockedDispatch(event);
            }
            // Disconnecting before blacklisting keeps a live connection from outlasting the
            // rediscovery that handleEntity starts.
            entity.disconnect();
        }
        // add it to black list and rediscover
        BlackListManager blackList = Core.getInstance().getBlackListManager();
        // The entity goes onto Core's blacklist manager, not the blm field, so both must refer to
        // the same manager for getUnreachableEntities to list it.
        blackList.addEntityToBlackList(entity, null, true);
        blackList.handleEntity(entity);
    }

    /**
     * Rediscover an external entity
     *
     * @param entityId          external id of the entity to rediscover
     * @param discoverSubEntity if the sub entities of an enclosure should be discovered too
     * @throws DcmIllegalIdException      if the supplied entity id is invalid or illegal
     * @throws DcmCommunicationException  if the implementation layer suffers from a communications fault
     * @throws DcmDataAccessException     if the implementation layer cannot read the data
     * @throws DcmPropertiesException     if the implementation layer cannot fully read the required properties
     */

    public void reconnectEntity(int entityId, boolean discoverSubEntity)
            throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException
    {
        // Shared worker for rediscoverEntity (true) and reconnectEntity (false). It checks the id,
        // ignores groups other than ENCLOSURE and DCM_SERVER, and restarts the entity's connection
        // through internalRediscoverEntity. Only with discoverSubEntity set are an enclosure's
        // children rediscovered by dcc, and node or enclosure policy domain information is
        // refreshed. Because the catch chain is here, the action log records "reconnectEntity"
        // even when rediscoverEntity was called.
        try
        {
            // An unknown id is reported with ENTITY_DOESNT_EXIST before any lookup, so callers get
            // a clear reason rather than whatever the lookup would throw.
            if (!dcc.doesExternalEntityExist(entityId))
            {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Rediscover entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // The existence check passed, but the lookup result is still null-checked below.
            Entity entity = dcc.getExternalEntity(entityId);
            // A null entity ends the call quietly, with no log entry and no exception.
            if (entity == null)
            {
                return;
            }
            // Plain groups such as racks or rooms are skipped without error; only enclosures and
            // DCM server entities are acted on among groups.
            if (entity.isGroup() && entity.getEntityType() != EntityType.ENCLOSURE && entity.getEntityType() != EntityType.DCM_SERVER)
            {
                return;
            }
            // The entity's own connection is restarted before its children, so an enclosure is
            // back on the blacklist path before dcc works on its members.
            internalRediscoverEntity(entity);
            // if enclosure we need to discover the children
            if (discoverSubEntity && entity.getEntityType() == EntityType.ENCLOSURE)
            {
                // dcc is passed the external id, not the Entity, for the child pass.
                dcc.internalRediscoverEntity(entityId);
            }
            // refresh nodes policy info
            if (entity instanceof Node || entity instanceof Enclosure)
            {
                Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
            }

            // refresh nodes policy info
            if (entity instanceof Node || entity instanceof Enclosure)
            {
                Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
            }
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmCommunicationException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmCommunicationException(e);
        }
        catch (DcmDataAccessException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmDataAccessException(e);
        }
        catch (DcmPropertiesException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmPropertiesException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Rediscover an external entity
     *
     * @param entityId external id of the entity to perform the action on
     * @throws DcmIllegalIdException     if the supplied entity id is invalid or illegal
     * @throws DcmCommunicationException if the implementation layer suffers from a communications fault
     * @throws DcmDataAccessException    if the implementation layer cannot read the data
     * @throws DcmPropertiesException    if the implementation layer cannot fully read the required properties
     */

    @Override
    public void rediscoverEntity(int entityId)
            throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException
    {
        // Rediscovery also covers an enclosure's children; reconnectEntity(int) differs only in
        // passing false.
        DcmApi.logger.debug("Rediscover entity Id: " + entityId);
        // Failures are logged and rethrown inside the worker, so this method adds nothing on the
        // error path.
        reconnectEntity(entityId, true);
    }

    /**
     * Reconnect an external entity
     *
     * @param entityId external id of the entity to reconnect
     * @throws DcmIllegalIdException     if the supplied entity id is invalid or illegal
     * @throws DcmCommunicationException if the implementation layer suffers from a communications fault
     * @throws DcmDataAccessException    if the implementation layer cannot read the data
     * @throws DcmPropertiesException    if the implementation layer cannot fully read the required properties
     */

    @Override
    public void reconnectEntity(int entityId)
            throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException
    {
        // Same worker as rediscoverEntity, but an enclosure's children are left alone.
        DcmApi.logger.debug("Reconnect entity Id: " + entityId);
        // Runs the same checks and the same connection restart as rediscovery.
        reconnectEntity(entityId, false);
    }

    /**
     * Rediscover a node capabilities
     *
     * @param nodeId external id of the node to perform the action on
     * @throws DcmIllegalIdException     if the supplied id is invalid, illegal or not a node
     * @throws DcmCommunicationException if the implementation layer suffers from a communications fault
     */

    @Override
    public void rediscoverNodeCapabilities(int nodeId)
            throws DcmIllegalIdException, DcmCommunicationException
    {
        // Restarts one node's connection so its capabilities are read again. The id must exist and
        // name a node. After internalRediscoverEntity the node's policy domain information is
        // refreshed. Data-access and property exceptions from the restart are not declared here,
        // so the generic catch returns them as DcmInternalException.
        try
        {
            DcmApi.logger.debug("Rediscover node Id: " + nodeId);
            if (!dcc.doesExternalEntityExist(nodeId))
            {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Rediscover node Id: " + nodeId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            Entity entity = dcc.getExternalEntity(nodeId);
            if (entity == null)
            {
                return;
            }
            // Unlike reconnectEntity, a non-node id is an error with ENTITY_TYPE_MISMATCH rather
            // than being ignored.
            if (!entity.isNode())
            {
                String errMsg = "Entity is not Node";
                DcmApi.logger.debug("Rediscover node Id: " + nodeId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
            }
            // The same restart sequence as reconnectEntity: an event for connected nodes,
            // disconnect, blacklist, handleEntity.
            internalRediscoverEntity(entity);

            // The entity passed isNode(), and the refresh runs when it is also a Node instance.
            if (entity instanceof Node)
            {
                Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
            }
        }
        catch (DcmIllegalIdException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        }
        catch (DcmCommunicationException e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REDISCOVER_ENTITIES.value());
            throw new DcmCommunicationException(e);
        }
        catch (Exception e)
        {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, (new Exception()).getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }


	@Override
	public void clearNodePolicies(int nodeId) throws DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
		// Removes all control policies from one node after four checks, in this order: the id
		// exists, it is a node, it can control power, and it is connected. Each failure has its
		// own exception type, so callers can tell "unknown id", "wrong type", "not supported" and
		// "disconnected" apart. Nothing is logged to the action log on success.
		try {

			DcmApi.logger.debug("started action with node id: " + nodeId);

			if (!dcc.doesExternalEntityExist(nodeId)) {
				String errMsg = "Node does not exists";
				DcmApi.logger.debug("clear existing polices in node Id: " + nodeId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			Entity entity = dcc.getExternalEntity(nodeId);

			if (entity == null) {
				return;
			}

			if (!entity.isNode()) {
				String errMsg = "Entity is not Node";
				DcmApi.logger.debug("clear existing polices in node Id: " + nodeId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}

			Node node = (Node) entity;

			// Power control needs isPowerControlCapabilityAvailable() and at least one of the five
			// limit or saving capabilities. A node with the capability available but none of the
			// five types supported is rejected as not supported.
			if (!node.isPowerControlCapabilityAvailable() || 
					!(node.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.POWER_SAVING))) {

				String msg = String.format(
						"The node with id %1$d does not have the capability of power control", nodeId);
				DcmApi.logger.debug(msg);

				// The message is passed twice, as the text and as the plugin-specific detail,
				// together with reason PLUGIN_SPECIFIC.
				throw new DcmNotSupportedException(
						msg,
						DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
						msg);
			}

			// The connection is checked after the capability test, so a disconnected node without
			// power control reports not supported rather than disconnected.
			if (!node.isConnected()) {
				String errMsg = "Node is disconnected";
				DcmApi.logger.debug("clear existing polices in node Id: " + nodeId + " " + errMsg);
				throw new DcmCommunicationException(errMsg, node.getEntityIdentifierValue(), DcmCommunicationExceptionReason.NONE);
			}

			// Any DcmOperationFailedException from clearing the policies is caught below and
			// rethrown with DCM_API_CLEAR_NODE_POLICIES.
			node.clearAllNodeControlPolicies();

			DcmApi.logger.debug("action succeeded");

		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmOperationFailedException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.intel.dcm.api.DcModeling#importHierarchy(java.lang.String, boolean)
	 */
	@Override
	public void importHierarchy(String filePath, boolean forceAddition) throws DcmFileNotFoundException, DcmFileFormatException,
		DcmIllegalArgumentException, DcmDataAccessException, DcmHierarchyException, DcmPropertiesException, DcmNotSupportedException {
		// Loads a whole hierarchy from a file into an empty model. The path is checked, the model
		// must hold no external entities, and dcc does the import with forceAddition. A
		// HIERARCHY_CHANGE entry naming the file is stored on success.
		try {

			DcmApi.logger.debug("started action with file path: " + filePath + ", force addition: " + forceAddition);
			
			if (filePath == null) {
				throw new DcmIllegalArgumentException("File path is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// The path is validated before the emptiness check, so a bad path is reported even
			// when the model is not empty.
			EntityPropertiesValidator.validateImportFilePath(filePath);
			
			// check if hierarchy is empty
			
			if(!dcc.getAllExternalEntities(null).isEmpty()) {
				// Any existing external entity blocks the import with HIERARCHY_ISNT_EMPTY;
				// callers must remove the current hierarchy first.
				String message = "importHeirarchy requires empty database";
				throw new DcmNotSupportedException(message, DcmNotSupportedExceptionReason.HIERARCHY_ISNT_EMPTY);
			}

			// Format, missing-file, hierarchy and property errors from the import go through the
			// catch chain with DCM_API_IMPORT_HIERARCHY.
			dcc.importHierarchy(filePath, forceAddition);
			Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "imported hierarchy from file: "
					+ filePath);
			
			DcmApi.logger.debug("action succeeded");
			
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmFileNotFoundException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmFileNotFoundException(e);
		} catch (DcmFileFormatException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmFileFormatException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmDataAccessException(e);
		} catch (DcmHierarchyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmHierarchyException(e);
		}catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmNotSupportedException(e);
		}catch (DcmPropertiesException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmPropertiesException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.intel.dcm.api.DcModeling#exportHierarchy(java.lang.String)
	 */
	@Override
	public void exportHierarchy(String fileName) throws DcmIllegalArgumentException, DcmIOException {
		// Writes the current hierarchy to a file. The name is completed and checked by the
		// validators before dcc exports it. No HIERARCHY_CHANGE entry is stored because the model
		// does not change.
		try {

			DcmApi.logger.debug("started action with file path: " + fileName);
			
            // An empty name is rejected with the same NULL_VALUE reason as a null one.
            if (fileName == null || fileName.isEmpty()) {
                throw new DcmIllegalArgumentException("File path is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

			// The completed path returned here, not the caller's name, is what gets validated and
			// used for the export.
			String filePath = ValidatorUtilities.validateAndCompleteFileName(fileName);

			EntityPropertiesValidator.validateExportFilePath(filePath);
			// I/O failures during export surface as DcmIOException with DCM_API_EXPORT_HIERARCHY.
			dcc.exportHierarchy(filePath);
			DcmApi.logger.debug("action succeeded");
			
		} catch(DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_EXPORT_HIERARCHY.value());
			throw new DcmIllegalArgumentException(e);
		} catch(DcmIOException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_EXPORT_HIERARCHY.value());
			throw new DcmIOException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);	
		}
	}

    @Override
	public void disconnectEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException {
		DcmApi.logger.debug("disconnect entity Id: " + entityId);

		// Disconnects an entity without putting it on the blacklist. Plain groups are ignored, and
		// already disconnected entities are left as they are. Connected nodes get
		// NodeAboutToDisconnectEvent before disconnect(). Exceptions other than
		// DcmIllegalIdException, including any communication failure from disconnect(), come out
		// as DcmInternalException, and no API code is set on the rethrown id error.
		try {
		
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("disconnect entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			Entity entity = dcc.getExternalEntity(entityId);
			
			if (entity == null) {
				return;
			}
			
			// Only ENCLOSURE passes among groups; racks, rooms and other groups return quietly.
			if(((entity.isGroup()) && (entity.getEntityType() != EntityType.ENCLOSURE))) {
				return;
			}

			// Calling this on a disconnected entity is a no-op that still logs success.
			if(entity.isConnected()) {
				if(entity.isNode()) {
					NodeAboutToDisconnectEvent event = new NodeAboutToDisconnectEvent(this, (Node)entity);
					Core.getInstance().getEventDispatcher().blockedDispatch(event);
				}
				
				// The same event-then-disconnect order internalRediscoverEntity uses, without the
				// blacklist and handleEntity steps that follow there.
				entity.disconnect();
			}
			
			DcmApi.logger.debug("action succeeded");
			
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	@Override
	public void evaluateEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException {
		DcmApi.logger.debug("evaluate entity Id: " + entityId);

		// Restarts the connection only for a disconnected entity: it is put on the blacklist,
		// handled, and node or enclosure policy information is refreshed. Connected entities and
		// plain groups are left unchanged. Error rethrows here carry no API code.
		try {
		
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("evaluate entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			Entity entity = dcc.getExternalEntity(entityId);
			
			if (entity == null) {
				return;
			}
			
			if(((entity.isGroup()) && (entity.getEntityType() != EntityType.ENCLOSURE))) {
				return;
			}

			// The reverse of reconnectEntity: a connected entity is not disconnected first, it is
			// simply not touched.
			if(!entity.isConnected()) {
				BlackListManager blackList = Core.getInstance().getBlackListManager();
				blackList.addEntityToBlackList(entity, null, true);
				blackList.handleEntity(entity);
				
				// Only nodes and enclosures get the policy refresh, the same rule the rediscover
				// paths use.
				if((entity instanceof Node) || (entity instanceof Enclosure)) {
					Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
				}
			}
			
			DcmApi.logger.debug("action succeeded");
			
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmCommunicationException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmDataAccessException(e);
		} catch (DcmPropertiesException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmPropertiesException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public EntityDiscoverInfo[] discoverEntities(String startIP, String endIP, String netMask, ProtocolType protocolType, Property[] properties)
			throws DcmPropertiesException, DcmCommunicationException, DcmIllegalArgumentException, DcmDiscoverFailureException {
		// Discovers devices in an address range. It checks the protocol and the start address,
		// converts and screens the properties (no CONNECTOR_NAME, SNMP version matching the
		// protocol), and runs validateDiscoveryProperties with the start address. The range, mask
		// and caller's properties then go to dcc.discoverEntities. Only the start address is
		// checked here; endIP and netMask go to dcc unchecked.
		try {
			if (protocolType == null) {
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			try {
				String[] ips = startIP.split("[.]");
				for (int i=0; i<(4); i++){
					// Long.parseLong accepts a leading minus, so "-1" parses and is then rejected
					// by the range test.
					long octet=Long.parseLong(ips[i]);
					if((octet>255)||(octet<0))
						throw new Exception("invalid ip address" + startIP);
				}
			} catch (Throwable e) {
				// Catching Throwable makes every parse, index or null failure in the address check
				// come out as one ILLEGAL_VALUE argument error.
				throw new DcmIllegalArgumentException("Invalde address or netmask", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			// An empty array avoids the NULL_VALUE rejection in arrayToProperties. It also means
			// validateDiscoveryProperties never takes its IPMI shortcut for a null array, so IPMI
			// discovery is still validated as a node.
			if (properties==null)
				properties = new Property[0];
			// Converted only to screen CONNECTOR_NAME and SNMP_PROTOCOL;
			// validateDiscoveryProperties builds its own copy.
			Properties entityProperties = arrayToProperties(properties, false);
			String pluginName = entityProperties.getProperty(CONNECTOR_NAME.toString());
			if (pluginName != null)
				throw new DcmPropertiesException(String.format("pluginName should not be %1$s when discovering", protocolType.toString()), CONNECTOR_NAME.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);

            // Values were upper-cased during conversion; the comparisons below ignore case anyway.
            String snmpprotocol = entityProperties.getProperty(SNMP_PROTOCOL.toString());
            // An SNMP_PROTOCOL property must match the protocol type: v1, v2 or v2c for SNMPv1v2c,
            // v3 for SNMPv3, and none at all for any other protocol. Leaving it out is allowed for
            // every protocol type.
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

			// The start address stands in for the whole range during validation.
			if (!validateDiscoveryProperties(protocolType, startIP, properties))
				throw new DcmPropertiesException("invalid properties");
			// dcc receives the caller's array, or the empty one substituted above, not the
			// validated copy.
			return dcc.discoverEntities(startIP, endIP, netMask, protocolType, properties);
		} catch (DcmPropertiesException e) {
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
		// Discovers devices at a list of addresses. Each address must be accepted by
		// InetAddress.getByName, and the first one is used for property validation. Otherwise it
		// follows the same screening as the range variant before delegating to
		// dcc.discoverEntities.
		try {
			if (protocolType == null) {
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			// InetAddress.getByName accepts literal IPv4 and IPv6 addresses and also host names,
			// which it resolves through the name service, so a host name here can cause a lookup.
			// A null list fails in the loop and is reported as an invalid address.
			try {
				for (String ip : ips) {
					InetAddress.getByName(ip);
				}
			} catch (Throwable e) {
				// Any failure, including an unknown host, becomes one ILLEGAL_VALUE argument
				// error.
				throw new DcmIllegalArgumentException("Invalid IP address", DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			// As in the range variant, null properties become an empty array so conversion and
			// validation still run.
			if (properties==null)
				properties = new Property[0];
			Properties entityProperties = arrayToProperties(properties, false);
			String pluginName = entityProperties.getProperty(CONNECTOR_NAME.toString());
			if (pluginName != null)
				throw new DcmPropertiesException(String.format("pluginName should not be %1$s when discovering", protocolType.toString()), CONNECTOR_NAME.toString(), DcmPropertiesExceptionReason.ILLEGAL_VALUE);

            String snmpprotocol = entityProperties.getProperty(SNMP_PROTOCOL.toString());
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

			// The first address stands in for the list during validation. An empty list passes the
			// address loop but fails here on ips[0] and ends as DcmInternalException.
			if (!validateDiscoveryProperties(protocolType, ips[0], properties))
				throw new DcmPropertiesException("invalid properties");
			// dcc receives the caller's address list and property array as given.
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
		// Returns the id of the entity's physical parent as dcc computes it, after an existence
		// check that reports unknown ids with ENTITY_DOESNT_EXIST.
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get physical parent for entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// How an entity without a physical parent is reported is up to dcc.getPhysicalParent;
			// this method passes its result through unchanged.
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
		// Returns the ids of the entity's immediate logical predecessors from dcc, after the same
		// existence check as getPhysicalParent.
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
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
			// This method uses the same API error code as getPhysicalParent.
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
	    // Lists the direct members for the same selector as enumerateEntities (0 roots, -1 all,
	    // otherwise a group id), with each entity's readable properties. VMs are returned with
	    // their id only, and entities whose properties cannot be read are left out.
	    try {
	        DcmApi.logger.debug("started to enumerate entities detailed info with entity id: " + entityId + ", entity type: " + entityType);

            // A null type is passed through to dcc, which then lists every type.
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
            // An empty or null list returns an empty array before the success log line.
            if (entities == null || entities.isEmpty()) {
                return new EntityDetailedInfo[0];
            }

            // Capacity matches the entity count; skipped entities just leave the list shorter.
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
	    // Searches like findEntities and attaches each hit's readable properties. Hits whose
	    // properties cannot be read, e.g. an entity removed between the search and the read, are
	    // dropped. getEntityProperties has already written its own EXTERNAL_ACTION_FAILED entry
	    // for each one.
	    try {
	        DcmApi.logger.debug("started action with property: " + entityProperty + ", search string: " + searchString + ", full match: " + fullMatch);
	        if (entityProperty == null || searchString == null) {
	            String message = "At least one of argument is null";
	            DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message, DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            // The search string is validated before dcc is queried, as in findEntities.
            EntityPropertiesValidator.validateSearchString(entityProperty, searchString);
            Collection<Integer> entities = dcc.findEntities(entityProperty, searchString, fullMatch);
            if (entities == null || entities.isEmpty()) {
                return new EntityDetailedInfo[0];
            }

            ArrayList<EntityDetailedInfo> entityDetailedInfoArray = new ArrayList<>(entities.size());
            // Each hit is read with the public getEntityProperties, so the result follows the same
            // filtering and masking rules as a direct call.
            for (Integer entityId : entities) {
                EntityDetailedInfo entityDetailedInfo = new EntityDetailedInfo();
                entityDetailedInfo.setEntityId(entityId);
                try {
                    entityDetailedInfo.setEntityProperty(getEntityProperties(entityId));
                } catch (DcmIllegalIdException e) {
                    // A failed read skips only that hit; the search as a whole still succeeds.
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
     * Appends one detailed-info entry for an entity. VMs get an entry with only the id, other
     * entities also get their readable properties. If the property read fails with
     * DcmIllegalIdException, no entry is added at all.
     */
    protected void getEntitiesArrayProperties(ArrayList<EntityDetailedInfo> entityDetailedInfoArray, Entity entity) {
        EntityDetailedInfo entityDetailedInfo = new EntityDetailedInfo();
        entityDetailedInfo.setEntityId(entity.getId());
        try {
            // VMs never reach getEntityProperties, so they cannot cause the id exception that
            // skips an entry.
            if (!entity.isVm())
                entityDetailedInfo.setEntityProperty(this.getEntityProperties(entity.getId()));
        } catch (DcmIllegalIdException e) {
            // skip entities whose properties cannot be read
            return;
        }
        // Reached only when the id was set and, for non-VMs, properties were read.
        entityDetailedInfoArray.add(entityDetailedInfo);
    }


	// ----------------------------------------------------------------------------------------------------------
	// implementation of DC Modeling interface
	// ----------------------------------------------------------------------------------------------------------

	@Override
	public EntityDetailedInfo[] enumerateEntitiesWithDetailsRecursively(
			int entityId, EntityType entityType)
			throws DcmIllegalIdException {
		// Lists all entities below a group at every depth, with their readable properties. -1
		// selects all external entities, -2 is rejected, and any other value must be a group that
		// is not a VM. The group itself, virtual entities and entities still initializing are left
		// out.
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId
					+ ", entity type: " + entityType);
			EntityType type = entityType;

			// Only -2 is rejected up front; other negative values and 0 go to getExternalEntity,
			// which decides whether they exist.
			if (entityId == -2) {
				throw new DcmIllegalIdException(
						"EntityId must be valid & bigger than 1", entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
			}

			Entity[] entitiesArray;

			// -1 stands for all entities
			if (entityId == -1) {
				// For -1 the type filter is applied by dcc; the id filter below has no effect
				// since no entity has id -1.
				entitiesArray = dcc.getAllExternalEntities(type).toArray(
						new Entity[0]);
				
			} else {
				// 0 gets no special handling here, unlike enumerateEntities, where it means the
				// root entities.
				Entity entity = dcc.getExternalEntity(entityId);

				// VMs are refused even if they report isGroup(), so a VM cannot be used as the
				// starting point.
				if (!entity.isGroup() || (entity.getEntityType() == EntityType.VM))
				{
					throw new DcmIllegalIdException("Entity is not a group.", entityId,
							DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
				}
				
				// getAllSubEntities is given the type filter, and whether its result includes the
				// group itself is why the loop below compares ids.
				entitiesArray = entity.getAllSubEntities(entityType);
			}
			
			ArrayList<EntityDetailedInfo> entityDetailedInfoArray = new ArrayList<EntityDetailedInfo>(
					entitiesArray.length);

			// Entities still initializing are left out, so an entity being added during the call
			// is not listed yet.
			for (int i = 0; i < entitiesArray.length; i++) {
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
	public int[] enumerateEntitiesRecursively(int entityId,
			EntityType entityType) throws DcmIllegalIdException {

		// Same selection and filters as enumerateEntitiesWithDetailsRecursively, but returns ids
		// only and reads no properties, so no entity is dropped for unreadable properties.
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId
					+ ", entity type: " + entityType);
			EntityType type = entityType;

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

				if (!entity.isGroup() || (entity.getEntityType() == EntityType.VM))
				{
					throw new DcmIllegalIdException("Entity is not a group.", entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
				}
				
				entitiesArray = entity.getAllSubEntities(entityType);
			}
			
			ArrayList<Integer> tempEntities = new ArrayList<Integer>(entitiesArray.length);
			
			// Filtered ids are collected first, because the final array size is only known after
			// the loop.
			for (int i = 0; i < entitiesArray.length; i++) {
				if (entitiesArray[i].getId() != entityId && !entitiesArray[i].isVirtual() && !entitiesArray[i].isIniting()) {
					tempEntities.add(entitiesArray[i].getId());
				}
				
			}
			
			// Copies the boxed ids into a primitive array in the order the entities were listed.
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
		// Reports blacklisted entities that count as unreachable devices: only NODE and ENCLOSURE
		// entries whose connector is known and not a dummy. Other blacklisted entities are not
		// listed. Reads the blm field passed to the constructor.
		try {
			DcmApi.logger.debug("started action getUnreachableEntities");
			int[] ret = null;
			// The result is only iterated here and never changed.
			ArrayList<Entity> entities = this.blm.getBlacklistedEntities();
			
			// An empty blacklist returns an empty array, not null.
			if (entities.isEmpty()) {
				ret = new int[0];
			} else {
				ArrayList<Integer> ids = new ArrayList<Integer>(
						entities.size());
				// only nodes and enclosures with a real connector are reported
				for (Entity entity : entities) {
					// Groups, VMs and other types on the blacklist are not reported.
					if ((entity.getEntityType() == EntityType.NODE)
							|| (entity.getEntityType() == EntityType.ENCLOSURE)) {
						ConnectorType connector = entity.getConnectorType();
						// Entities with no connector or a dummy connector are treated as not real
						// devices and skipped.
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
	
	
	/**
	 * Delegates to the inherited entityOperation with getNodesInGroup and casts its Object result,
	 * so the operation must return an EnclosureBladeInfo for this id or the cast fails.
	 */
	@Override
	public EnclosureBladeInfo getEnclosureAndBladeInfo(int entityId)
			throws DcmIllegalIdException, DcmNotSupportedException,
			DcmCommunicationException {
		return (EnclosureBladeInfo) this.entityOperation(entityId, Entity.EntityGetOperationType.getNodesInGroup);
	}
	
	
	@Override
	public void setLocationInfo(int entityId, LocationInfo info) throws DcmIllegalIdException,
			                   DcmCommunicationException, DcmIllegalArgumentException,
			                   DcmOperationFailedException
	{
			// Stores location details for an entity after an existence check and range checks.
			// Each name may be at most 48 characters, and rackSlot must be between 0 and 127. For
			// example, a 49-character rack name or rackSlot 128 is rejected with ILLEGAL_RANGE. A
			// null info object fails on the first field read and ends as DcmInternalException.
			try {
				DcmApi.logger.debug("started action with entity id: " + entityId);
				
				if (!this.dcc.doesExternalEntityExist(entityId))
				{
					String errMsg = "Entity does not exists";
					DcmApi.logger.debug("Get entity identification info with entity Id: " + entityId + " " + errMsg);
					throw new DcmIllegalIdException(errMsg, entityId,
							DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
				}
				
				// Null names pass; only names that are present are length-checked, and rackSlot is
				// always range-checked since it is a primitive.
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
				
				// dcc can still fail with communication, not-supported or operation errors, each
				// rethrown with DCM_API_SET_LOCATION_INFO.
				this.dcc.setEntityLocationInfo(entityId, info);
				
				DcmApi.logger.debug("action succeeded");
			}
			
			catch (DcmCommunicationException e) {
				Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
						new Exception().getStackTrace()[0].getMethodName());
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
		// Probes for a device by protocol without adding it. Only a null protocol is rejected
		// here; the properties, including null, go to dcc.detectEntity as given.
		try
		{
			if (protocolType == null)
			{
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message,
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}

			// Validation of the properties is left to dcc.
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
			// Rebuilt from the reason and message rather than with a copy constructor, so the
			// rethrown exception does not carry the API code set on the original.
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
		// Probes an address range for devices. It rejects a null protocol and checks the start
		// address with the same four-part test as discoverEntities before calling
		// dcc.detectEntities with the range and mask.
		try
		{
			if (protocolType == null)
			{
				String message = "protocolType is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message,
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// Same rule as the range discovery: the first four dot-separated parts must be 0 to
			// 255, extra parts are ignored.
			try {
				String[] ips = startIP.split("[.]");
				for (int i = 0; i < 4; i++) {
					long octet = Long.parseLong(ips[i]);
					if (octet > 255 || octet < 0)
						throw new Exception("invalid ip address" + startIP);						
				}
			} 
			catch (Throwable e) {
				throw new DcmIllegalArgumentException("Invalid address or netmask",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
			}
			Property[] newProperties = new Property[0];
			
			// dcc receives a new empty Property array; endIP and netMask go through unchecked.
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
		// Returns one readable property value of an entity. ENTITY_TYPE is read from the entity
		// itself, other names from its stored properties. The value is returned only when the name
		// is in the validator's property map for the entity and is not write-only; otherwise a
		// PROPERTY_MISMATCH error is thrown. A known but unset property returns null.
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			if (propertyName == null)
			{
				String message = "property name is null";
				DcmApi.logger.debug(message);
				throw new DcmIllegalArgumentException(message,
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			
			// An unknown id fails in getExternalEntity and is rethrown with
			// DCM_API_GET_ENTITY_PROPERTY.
			Entity entity = dcc.getExternalEntity(entityId);
			Properties properties = entity.getEntityProperties(true);
			Map<String, Option[]> propertyMap = EntityPropertiesValidator
					.getPropertyMap(entity.getEntityType(), properties);
			String value = null;
			
			/* The entity type is taken from the entity itself, not from its properties */
			if(propertyName == EntityProperty.ENTITY_TYPE)
			{
				// name() gives the enum constant name, which getEntityProperties reports through
				// toString() instead.
				value = entity.getEntityType().name();
			}
			else
			{
				// Looked up by name(), while arrayToProperties stores keys under toString(); the
				// two agree only if the enum does not override toString.
				value = properties.getProperty(propertyName.name());	
			}

			// ENTITY_TYPE must pass the same map check as any stored property, so it too needs an
			// entry in the validator's map.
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


    @Override
    public PECBladeInfo getPECBladeInfo(int entityId, boolean needRefresh)
            throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException {
        // Pass-through to dcc with the caller's refresh flag. Unlike most methods here there is no
        // existence check, so unknown ids are reported by dcc.
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            return dcc.getPECBladeInfo(entityId, needRefresh);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(entityId + ": " + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmCommunicationException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(entityId + ": " + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmNotSupportedException(e);
        } catch (DcmOperationFailedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(entityId + ": " + e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_POWEREDGE_BLADE_INFO.value());
            throw new DcmOperationFailedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public void launchPTU(int entityId) throws DcmCommunicationException, DcmIllegalIdException, DcmNotSupportedException,
            DcmOperationFailedException {
        // Runs the launch action on an existing entity; the existence check turns an unknown id
        // into ENTITY_DOESNT_EXIST before dcc is called.
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("launchPTU with entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // Communication, not-supported and operation failures from dcc are rethrown with
            // DCM_API_LAUNCH_PTU.
            dcc.launchPTU(entityId);
            DcmApi.logger.debug("action succeeded");
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmNotSupportedException(e);
        } catch (DcmOperationFailedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_LAUNCH_PTU.value());
            throw new DcmOperationFailedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Checks a power-model estimator string: it must fully match powermodelEstimatorPattern, and
     * its first group, trimmed, must parse as an int that the power model manager knows. For
     * example, a group of " 5 " is trimmed to 5 and accepted only if model 5 exists. Every failure
     * is reported as the same PWR_ESTIMATOR ILLEGAL_VALUE property error.
     */
    private void validatePowerModelEstimator(Properties entityProperties) throws DcmPropertiesException {
        String powerEstimator = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
        try {
            if (powerEstimator == null) {
                // Property is optional, nothing to do here
                return;
            }
            // matches() needs the whole value to fit the pattern.
            Matcher pduEstimatorMatcher = DcmConstants.powermodelEstimatorPattern.matcher(powerEstimator);
            if (!pduEstimatorMatcher.matches()) {
                throw new DcmIllegalArgumentException("the parameter is illegal", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            }

            // Trimming here lets spaces around the id pass, unlike the PSU estimator ids, which
            // are not trimmed.
            String idStr = pduEstimatorMatcher.group(1);
            idStr = idStr.trim();
            // Values beyond the int range throw NumberFormatException, which the catch below
            // reports as ILLEGAL_VALUE.
            int modelId = Integer.valueOf(idStr);
            // The model id must already exist, so a model has to be created before an estimator
            // can refer to it.
            if (!Core.getInstance().getPowerModelManager().doesModelIdExist(modelId))
                throw new DcmIllegalArgumentException("the parameter is illegal",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        } catch (Exception e) {
            // Catching Exception also absorbs the argument exceptions thrown above, so only
            // DcmPropertiesException leaves this method.
            throw new DcmPropertiesException("Invalid value for PWR_ESTIMATOR", EntityProperty.PWR_ESTIMATOR.name(), DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }

    @Override
    public EntityDetailedInfoEx[] getSubEntityDetails(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        // Lists direct members with extended details for the usual selector (0 roots, -1 all,
        // otherwise a group id). When the type is NODE or ENCLOSURE, getDevicesProperties also
        // fills rack and path fields as getRack and getPath ask. For any other type, including
        // null, each entity gets only id and properties and both flags are ignored.
        try {
            DcmApi.logger.debug("started to getSubEntityDetails with entity id: " + entityId + ", entity type: " + entityType);
            LinkedList<Entity> entities;
            EntityType type = entityType;
            // The switch takes the same selector values as enumerateEntities and
            // enumerateEntitiesWithDetails.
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

            // An empty listing returns an empty array before the success log line.
            if (entities == null || entities.isEmpty()) {
                return new EntityDetailedInfoEx[0];
            }

            ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray = new ArrayList<EntityDetailedInfoEx>(entities.size());
            // The device path is chosen by the requested type, not by each entity's own type; with
            // a null type even nodes and enclosures take the plain path.
            if (type == EntityType.NODE || type == EntityType.ENCLOSURE) {
                getDevicesProperties(entityDetailedInfoArray, entities.toArray(new Entity[entities.size()]), type, getRack, getPath);
            } else {
                for (Entity entity : entities) {
                    getEntitiesArrayPropertiesEx(entityDetailedInfoArray, entity);
                }
            }
            DcmApi.logger.debug("action succeeded");
            return entityDetailedInfoArray.toArray(new EntityDetailedInfoEx[entityDetailedInfoArray.size()]);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ENUMERATE_ENTITIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public String getSubEntityDetailsJson(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        // Serializes getSubEntityDetails with the shared mapper, so dates appear as text. Errors
        // from the listing keep their type and are not logged here again.
        try {
            // Any DcmIllegalIdException from the listing propagates as thrown; the catch below
            // handles only serialization failures.
            String s = objectMapper.writeValueAsString(getSubEntityDetails(entityId, entityType, getRack, getPath));
            // Logs only the length, not the content, which may be large.
            DcmApi.logger.debug("s.length="+s.length());
            return s;
        } catch (JsonProcessingException e) {
            // A serialization failure becomes DcmInternalException without an action-log entry.
            throw new DcmInternalException(e);
        }
    }

    @Override
    public String getSubEntityDetailsRecursivelyJson(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        try {
            String s = objectMapper.writeValueAsString(getSubEntityDetailsRecursively(entityId, entityType, getRack, getPath));
            DcmApi.logger.debug("s.length="+s.length());
            return s;
        } catch (JsonProcessingException e) {
            throw new DcmInternalException(e);
        }
    }

    @Override
    public EntityDetailedInfoEx[] getSubEntityDetailsRecursively(int entityId, EntityType entityType, boolean getRack, boolean getPath)
            throws DcmIllegalIdException {
        // Lists every entity below a group at any depth with extended details. -2 is rejected, -1
        // selects all, and any other id must be a group. NODE and ENCLOSURE requests pass the
        // whole array to getDevicesProperties with the rack and path flags. Other types are
        // filtered (not the group itself, not virtual, not initializing) and get id and properties
        // only. Logs at info level, unlike the other listing methods.
        try {
            DcmApi.logger.info("started action with entity id: " + entityId + ", entity type: " + entityType);
            Entity[] entitiesArray;
            EntityType type = entityType;
            // As in the other recursive listings, -2 is the only negative id rejected up front.
            if (entityId == -2) {
                throw new DcmIllegalIdException("EntityId must be valid & bigger than 1", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
            } else if (entityId == -1) {
                entitiesArray = dcc.getAllExternalEntities(type).toArray(new Entity[0]);
            } else {
                // An unknown id fails here with DcmIllegalIdException, which is logged and
                // rethrown below.
                Entity entity = dcc.getExternalEntity(entityId);
                // Any group is accepted here; there is no VM test at this point.
                if (!entity.isGroup()) {
                    throw new DcmIllegalIdException("Entity is not a group.", entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
                }
                entitiesArray = entity.getAllSubEntities(entityType);
            }
            ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray = new ArrayList<>(entitiesArray.length);
            // The device path receives the unfiltered array, so the group-id, virtual and
            // initializing filters below apply only to other types.
            if (type == EntityType.NODE || type == EntityType.ENCLOSURE) {
                getDevicesProperties(entityDetailedInfoArray, entitiesArray, type, getRack, getPath);
            } else {
                // The loop uses the same three filters as enumerateEntitiesRecursively.
                for (int i = 0; i < entitiesArray.length; i++) {
                    if (entitiesArray[i].getId() != entityId && !(entitiesArray[i].isVirtual()) && !(entitiesArray[i].isIniting())) {
                        getEntitiesArrayPropertiesEx(entityDetailedInfoArray, entitiesArray[i]);
                    }
                }
            }

            EntityDetailedInfoEx[] ret = entityDetailedInfoArray.toArray(new EntityDetailedInfoEx[entityDetailedInfoArray.size()]);
            DcmApi.logger.info("action succeeded");
            return ret;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Builds extended details for nodes and enclosures. For each entity it collects the readable
     * properties, appends ENTITY_TYPE, optionally finds the rack and walks the physical ancestors
     * to build path fields, then adds one entry to the list. Afterwards the valid custom
     * attributes are matched to the entries by position. The list passed in must start empty,
     * because entries are paired with entities by index. Rethrowing DcmIllegalIdException with no
     * throws clause shows it is an unchecked exception.
     */
    protected void getDevicesProperties(ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray, Entity[] entities, EntityType type,
            boolean getRack, boolean getPath) {
        // Other types return at once and add nothing, so the caller's list stays as it was.
        if (!(type == EntityType.NODE) && !(type == EntityType.ENCLOSURE))
            return;
        // Caches the validator's property map per CONNECTOR_NAME value. The first entity seen with
        // a given connector decides the map for all later ones with the same connector, and
        // entities with no connector share the null key.
        Map<String, Map<String, Option[]>> connectorMap = new HashMap<String, Map<String, Option[]>>();
        try {
            for (Entity entity : entities) {
                Properties properties = entity.getEntityProperties(true);
                String connector = properties.getProperty(EntityProperty.CONNECTOR_NAME.toString());
                // HashMap allows a null key, so a missing CONNECTOR_NAME still gets a cached map.
                Map<String, Option[]> propertyMap = connectorMap.get(connector);
                // Only the first entity of each connector triggers getPropertyMap, which saves one
                // lookup per entity.
                if (propertyMap == null) {
                    propertyMap = EntityPropertiesValidator.getPropertyMap(type, properties);
                    connectorMap.put(connector, propertyMap);
                }

                // add all valid properties to the property list
                List<Property> propList = new ArrayList<Property>();
                // Same filter as getEntityProperties (non-null, known to the map, not write-only),
                // but without removing PWR_ESTIMATOR for offline entities.
                for (String property : properties.stringPropertyNames()) {
                    String value = properties.getProperty(property);
                    // if property is written to entity but missing from plugin
                    // we will not relay it back to user
                    if (value != null && propertyMap.containsKey(property)
                            && !EntityPropertiesValidator.isPropertyWriteOnly(propertyMap, property)) { //not return value of write only properties
                        attachEntityProperty(propList, property, value);
                    }
                }

                // ENTITY_TYPE is appended last, as in getEntityProperties.
                propList.add(new Property(EntityProperty.ENTITY_TYPE, entity.getEntityType().toString()));
                EntityDetailedInfoEx entityDetailedInfo = new EntityDetailedInfoEx();
                // The rack is either the direct physical parent or, for an entity inside an
                // enclosure, the enclosure's parent. Deeper nesting leaves the rack unset.
                if (getRack) {
                    Entity phParent = entity.findPhysicalParent();
                    if (phParent != null && phParent.getEntityType() == EntityType.RACK) {
                        entityDetailedInfo.setRack(phParent.getName());
                    } else if (phParent != null && phParent.getEntityType() == EntityType.ENCLOSURE) {
                        // Looks one level further up only when the direct parent is an enclosure.
                        phParent = phParent.findPhysicalParent();
                        if (phParent != null && phParent.getEntityType() == EntityType.RACK) {
                            entityDetailedInfo.setRack(phParent.getName());
                        }
                    }
                }
                // Walks the physical parents up to the top. Example: a node in Rack7, in Room1, in
                // DC1 gets dc DC1, room Room1 and rack Rack7. Its path string is "DC1 > Room1 >
                // Rack7 > ", with the trailing separator, and its name and id paths list the
                // nearest parent first: [Rack7, Room1, DC1].
                if (getPath) {
                    StringBuilder pathBuilder = new StringBuilder();
                    List<Integer> entityPath = new LinkedList<Integer>();
                    List<String> entityNamePath = new LinkedList<String>();
                    // The loop stops when findPhysicalParent returns null, so a top-level entity
                    // gets an empty path string and empty paths.
                    for (Entity phParent = entity.findPhysicalParent(); phParent != null; phParent = phParent.findPhysicalParent()) {
                        String name = phParent.getName();
                        switch (phParent.getEntityType()) {
                            case DATACENTER:
                                entityDetailedInfo.setDc(name);
                                break;
                            case ROOM:
                                entityDetailedInfo.setRoom(name);
                                break;
                            case ROW:
                                entityDetailedInfo.setRow(name);
                                break;
                            case RACK:
                                entityDetailedInfo.setRack(name);
                                break;
                            case ENCLOSURE:
                                entityDetailedInfo.setEnclosure(name);
                                break;
                            default:
                                break;
                        }

                        // Inserting at position 0 reverses the upward walk, so the string reads
                        // from the outermost ancestor inward.
                        pathBuilder.insert(0, name + " > ");

                        // The name and id lists are filled in walk order, the opposite of the path
                        // string.
                        entityNamePath.add(name);
                        entityPath.add(phParent.getId());
                    }
                    // Setting the path also sets the rack from the walk, which agrees with the
                    // getRack result when both flags are on.
                    entityDetailedInfo.setPathString(pathBuilder.toString());
                    entityDetailedInfo.setNamePath(entityNamePath.toArray(new String[entityNamePath.size()]));
                    entityDetailedInfo.setIdPath(entityPath.toArray(new Integer[entityPath.size()]));
                }

                entityDetailedInfo.setEntityId(entity.getId());
                entityDetailedInfo.setEntityProperty(propList.toArray(new Property[propList.size()]));
                entityDetailedInfoArray.add(entityDetailedInfo);

            }
            // attach the valid custom attributes of each entity
            List<Map<Integer, Object>> allEntitiesAttributes = dcc.getCustomAttributeHandler().filterValidAttributes(Arrays.stream(entities)
                    .map(Entity::getEntityAttributes).collect(Collectors.toList()));
            // filterValidAttributes gets the attribute maps in entity order; the loop pairs its
            // result with the entries by position, so it must return one map per entity in the
            // same order.
            Iterator<Map<Integer, Object>> it = allEntitiesAttributes.iterator();
            for (EntityDetailedInfoEx entityDetailedInfo : entityDetailedInfoArray) {
                // it.next() throws if the handler returned fewer maps than there are entries, and
                // the catch below turns that into DcmInternalException.
                entityDetailedInfo.setCustomeAttributes(it.next());
            }
            DcmApi.logger.info("getDevicesProperties end " + type + " getPath:" + getPath);
        } catch (DcmIllegalIdException e) {
            // Rethrown unchanged so callers keep the id error rather than an internal one.
            throw e;
        } catch (Exception e) {
            throw new DcmInternalException(e);
        }
    }

    /**
     * Extended-info twin of getEntitiesArrayProperties without the VM exception: every entity, VMs
     * included, has its properties read, and an entity whose properties cannot be read is left
     * out.
     */
    protected void getEntitiesArrayPropertiesEx(ArrayList<EntityDetailedInfoEx> entityDetailedInfoArray, Entity entity) {
        EntityDetailedInfoEx entityDetailedInfo = new EntityDetailedInfoEx();
        entityDetailedInfo.setEntityId(entity.getId());
        try {
            // getEntityProperties logs its own EXTERNAL_ACTION_FAILED entry before the exception
            // arrives here.
            entityDetailedInfo.setEntityProperty(getEntityProperties(entity.getId()));
        } catch (DcmIllegalIdException e) {
            return;
        }
        entityDetailedInfoArray.add(entityDetailedInfo);
    }

    @Override
    public SelData[] getSELInText(int entityId, int maxNumber) throws RemoteException, DcmInitializationException,
            DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
        // Returns up to maxNumber event log records as text for an existing entity; maxNumber is
        // passed to dcc unchecked.
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get entity SelData with entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // Communication, not-supported and operation failures from dcc are rethrown with one
            // shared API error code.
            SelData[] retData = dcc.getSELInText(entityId, maxNumber);
            DcmApi.logger.debug("action succeeded");
            return retData;
        } catch (DcmCommunicationException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmCommunicationException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmNotSupportedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmNotSupportedException(e);
        } catch (DcmOperationFailedException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_GET_STATICCUPS_DATA.value());
            throw new DcmOperationFailedException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }


    @Override
    public void refreshSSHAuthenticationKeys() throws DcmOperationFailedException {
        // Delegates key refresh to dcc. A DcmOperationFailedException is logged to the action log
        // and rethrown with DCM_FILE_NOT_FOUND_ERROR; any other exception is only dumped to the
        // logger and becomes DcmInternalException.
        try {
            dcc.refreshSSHAuthenticationKeys();
        } catch (DcmOperationFailedException naf) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(naf.getMessage());
            naf.setAPICode(DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
            throw new DcmOperationFailedException(naf);
        } catch (Exception ex) {
            // wrapping any runtime exception as DCM internal exception
            DcmApi.logger.error(DebugServices.dumpException(ex));
            throw new DcmInternalException(ex);
        }    
        
    }

    @Override
    public VmDetailedInfo[] enumerateVMs() throws DcmOperationFailedException {
        // Lists VMs from dcc with the same error handling as refreshSSHAuthenticationKeys,
        // including the DCM_FILE_NOT_FOUND_ERROR code.
        try {
            return dcc.enumerateVms();
        } catch (DcmOperationFailedException naf) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(naf.getMessage());
            naf.setAPICode(DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
            throw new DcmOperationFailedException(naf);
        } catch (Exception ex) {
            // wrapping any runtime exception as DCM internal exception
            DcmApi.logger.error(DebugServices.dumpException(ex));
            throw new DcmInternalException(ex);
        }   
    }

	@Override
	public void bindHypervisorWithServer(int hypervisorId, int serverId)
			throws DcmIllegalIdException, DcmDataAccessException {
		// Binds a hypervisor node to a server node in both the data layer and memory. The
		// hypervisor must be a NODE that reports isHypervisor(); the server must be a NODE whose
		// device type counts as a server. The binding is persisted through dl and the hypervisor
		// updated under its lock. The hypervisor is then removed from its previous server's list
		// and added to the new server's list. There is no action-log catch chain here, so lookup
		// failures propagate as thrown.
		int oldServerId;
		// An unknown id fails here with whatever getExternalEntity throws, before any change.
		Entity hypervisor = dcc.getExternalEntity(hypervisorId);
		
		// A bind id of -1 means the hypervisor is not bound, which the old-server step below
		// relies on.
		if(hypervisor.getEntityType() == EntityType.NODE && ((Node)hypervisor).isHypervisor()){
			oldServerId = ((Node)hypervisor).getBindServerId();	
		}else {
			throw new DcmIllegalIdException("Entity is not a hypervisor.", hypervisorId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}
		
		// The server is looked up only after the hypervisor passed its checks, so a wrong
		// hypervisor id is reported first.
		Entity server = dcc.getExternalEntity(serverId);
		if(server.getEntityType() == EntityType.NODE){			
			//check if entity is a server  
			if(DeviceType.isServer(server.getDeviceType())){	
				// The lock on the hypervisor object keeps the database write and the in-memory
				// update together against other bind or unbind calls on the same hypervisor. The
				// data layer is written first, so a failed write leaves the in-memory binding
				// unchanged.
				synchronized(hypervisor) {
					try {
						//set bindId in data layer
						dl.bindHypervisorWithServer(hypervisorId, serverId);
						//set bindId in dcc
						((Node)hypervisor).setBindServerId(serverId);
					} catch (DcmDataAccessException e) {
						DcmApi.logger.debug("bind hypervisor database operation failed with hypervisor Id: " + hypervisorId);
						throw new DcmDataAccessException(e);
					} catch (Exception e) {
						throw new DcmInternalException(e);
					}
				}							
				
				//if the hypervisor is bound to another server before, remove it from original server's bind Ids list
				if(oldServerId != -1){
					// A previous server that no longer exists is ignored, so rebinding still works
					// after the old server was removed. Rebinding to the same server removes and
					// then re-adds the hypervisor on that server's list.
					try{
						Entity originalServer = dcc.getExternalEntity(oldServerId);
						if(originalServer.getEntityType() == EntityType.NODE){
							((Node)originalServer).unBindHypervisorId(hypervisorId);
						}
					}catch(DcmIllegalIdException naf){
						//ignore the not-found original server
					}					
				}		
				
				//bind server to hypervisor
				((Node)server).setBindHypervisorId(hypervisorId);				
				
				// At this point the new server's list holds the hypervisor and the old server's
				// list no longer does; those two list updates happen outside the lock.
				return;
			}else{//Entity is not a Server, throw exception
				throw new DcmIllegalIdException("Entity is not a server or blade.", serverId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}	
			
		}else{//Entity is not a DcmNode, throw exception
			throw new DcmIllegalIdException("Entity is not a node.", serverId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}	
	}

	@Override
	public void unbindHypervisorWithServer(int hypervisorId)
			throws DcmDataAccessException {
		// Removes a hypervisor's binding from the data layer and memory, then drops it from the
		// server that held it. The hypervisor checks match bindHypervisorWithServer; a hypervisor
		// with bind id -1 is cleared in the data layer and memory but no server list is touched.
		int serverId;
		Entity hypervisor = dcc.getExternalEntity(hypervisorId);
		
		if(hypervisor.getEntityType() == EntityType.NODE && ((Node)hypervisor).isHypervisor()){
			serverId = ((Node)hypervisor).getBindServerId();	
		}else {
			throw new DcmIllegalIdException("Entity is not a hypervisor.", hypervisorId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}

		// The same lock and the same write order as binding: dl first, then the Node object.
		synchronized(hypervisor) {
			try {
				//set bindId in data layer
				dl.unbindHypervisorWithServer(hypervisorId);
				//set bindId in dcc
				((Node)hypervisor).unBindServerId();
			} catch (DcmDataAccessException e) {
				DcmApi.logger.debug("bind hypervisor database operation failed with hypervisor Id: " + hypervisorId);
				throw new DcmDataAccessException(e);
			} catch (Exception e) {
				throw new DcmInternalException(e);
			}
		}
	
		
		// A server that was bound but no longer exists is ignored, so unbinding still succeeds.
		if(serverId != -1){
			try{
				Entity server = dcc.getExternalEntity(serverId);
				if(server.getEntityType() == EntityType.NODE){
					((Node)server).unBindHypervisorId(hypervisorId);
				}
			}catch(DcmIllegalIdException naf){
				//ignore the not-found original server
			}					
		}		
		
	}

	@Override
	public int[] getHypervisorsFromServer(int serverId)
			throws DcmIllegalIdException {
		// Returns the server's list of bound hypervisor ids for any NODE, without checking that it
		// is a server device.
		Entity server = dcc.getExternalEntity(serverId);
		
		if(server.getEntityType() == EntityType.NODE){
			// The array comes straight from the Node object.
			return ((Node)server).getBindHypervisorIds();
		}else {
			throw new DcmIllegalIdException("The specified Server is not a node.", serverId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}		
	}

	@Override
	public int getServerFromHypervisor(int hypervisorId)
			throws DcmIllegalIdException {
		// Returns -1 for a hypervisor that is not bound, the same value the bind code treats as no
		// binding.
		Entity hypervisor = dcc.getExternalEntity(hypervisorId);
		
		if(hypervisor.getEntityType() == EntityType.NODE && ((Node)hypervisor).isHypervisor()){
			return ((Node)hypervisor).getBindServerId();	
		}else {
			throw new DcmIllegalIdException("Entity is not a hypervisor.", hypervisorId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}
	}
	
	@Override
	public EntityProvisioningResult[] provisionFirmware(
			EntityProvisioningOption[] entityProvisioningOptions,
			String imageFolder, boolean autoResetSvr)
			throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		
		// Starts firmware provisioning for several entities after input checks. The request must
		// be non-null and hold at most 2048 options. Options with a null entry or negative id are
		// skipped by the checks but still go to dcc. A repeated id is rejected. When imageFolder
		// is given, every entity found must have a DEVICE_MODEL, and all models must be equal
		// ignoring case; for example "X1" and "x1" pass, "X1" and "X2" fail.
		try {
			if (entityProvisioningOptions == null) {
				String errorMsg = "entityProvisioningOptions is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			// The limit counts all array slots, including null or negative entries that the loop
			// below skips.
			if (entityProvisioningOptions.length > 2048) {
				String errorMsg = "EntityProvisioningOption request number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			HashSet<Integer> entityIds = new HashSet<Integer>();
			String commonModelLabel = null;
			// The loop order matters for the model check: the first entity found sets the model
			// label the others are compared with.
			for (EntityProvisioningOption epo : entityProvisioningOptions) {	
				// Null options and negative ids are left out of the duplicate and model checks;
				// dcc decides what to do with them.
				if (epo != null && epo.getEntityId() >= 0) {
					// The duplicate test comes before the model check, so a repeated id is
					// reported as a duplicate even when its model is missing.
					if (entityIds.contains(epo.getEntityId())) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}

					// only check the models when an image folder is given
					if(imageFolder != null) {
						// dcc.getEntity is used here instead of getExternalEntity, and an id it
						// does not know is skipped by the model check rather than rejected.
						Entity entity = dcc.getEntity(epo.getEntityId());
						if (entity != null) {
							String modelProperty = entity.getEntityProperties(false).getProperty(EntityProperty.DEVICE_MODEL.toString());
							
							// A device with no model makes the batch fail with the same message as
							// a model mismatch.
							if (modelProperty == null) {
								// we don't know the model of some device, just refused to provisioning
								String errorMsg = "The selected devices contains different models.";
								DcmApi.logger.debug(errorMsg);
								throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
							} else {
								// The first known model becomes the reference for the rest of the
								// batch.
								if (commonModelLabel == null) {
									commonModelLabel = modelProperty;
								} else if (!modelProperty.equalsIgnoreCase(commonModelLabel)) {
									// the models are different, just refused to provisioning
									String errorMsg = "The selected devices contains different models.";
									DcmApi.logger.debug(errorMsg);
									throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
								}
							}
						}
					}
					// Ids are recorded only after passing the model check, so the duplicate test
					// sees every accepted id.
					entityIds.add(epo.getEntityId());
				}
			}
			// dcc receives the original array, including skipped entries, plus the folder and
			// reset flag.
			return dcc.provisionFirmware(entityProvisioningOptions, imageFolder, autoResetSvr);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 *  Sets the BIOS configuration 
	 */
	@Override
	public EntityProvisioningResult[] setBiosOption(int[] entityIds,
			String option, String redfishOption, String value)
			throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		// Applies one BIOS option to several entities after the shared list checks: non-null, at
		// most 2048 ids, no repeated non-negative id. Negative ids are not checked here and still
		// go to dcc.
		try {
			if (entityIds == null) {
				String errorMsg = "entity ID list is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			if (entityIds.length > 2048) {
				String errorMsg = "entity ID list number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			HashSet<Integer> uuids = new HashSet<Integer>();
			// Each int is boxed to Integer for the loop; boxing never yields null, so only the
			// negative test can skip an id.
			for (Integer id : entityIds) {	
				if (id != null && id >= 0) {
					if (uuids.contains(id)) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
					uuids.add(id);
				}
			}
			// option, redfishOption and value are passed to dcc without checks here.
			return dcc.setBiosOption(entityIds, option, redfishOption, value);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Overrides boot source of multiple entities
	 */
	@Override
	public EntityProvisioningResult[] overrideBootSource(int[] entityIds,
			String target, String enable, boolean autoResetSvr)
			throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		// Sets a boot source override on several entities after the same list checks as
		// setBiosOption; target and enable go to dcc unchecked.
		try {
			if (entityIds == null) {
				String errorMsg = "entity ID list is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			if (entityIds.length > 2048) {
				String errorMsg = "entity ID list number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			HashSet<Integer> uuids = new HashSet<Integer>();
			for (Integer id : entityIds) {	
				if (id != null && id >= 0) {
					if (uuids.contains(id)) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
					uuids.add(id);
				}
			}
			// The caller's array is passed on as given, including negative ids.
			return dcc.overrideBootSource(entityIds, target, enable, autoResetSvr);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Installs the BIOS configuration for multiple systems 
	 */
	@Override
	public EntityProvisioningResult[] deployBiosOptions(int[] entityIds,
			String iniFileName, boolean checkBoisVersion, boolean autoResetSvr)
			throws DcmIllegalArgumentException, DcmIllegalIdException,
			DcmNotSupportedException {
		// Deploys BIOS settings from an optional ini file to several entities. The file name, if
		// given, is completed with the "ini" extension and checked as an export path. All found
		// entities must share a DEVICE_MODEL, and with checkBoisVersion they must also share a
		// BIOS_FIRMWARE_VERSION, both compared ignoring case. Unlike provisionFirmware, the model
		// check runs whether or not a file is given.
		try {		
			if (entityIds == null) {
				String errorMsg = "entity ID list is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			if (entityIds.length > 2048) {
				String errorMsg = "entity ID list number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// Stays null when no file name is given; dcc then receives null as the path.
			String validatedFilePath = null;
			
			// The completed path, not the caller's name, is what dcc receives.
			if (iniFileName != null) {
				// validate the filename
				validatedFilePath = ValidatorUtilities.validateAndCompleteFileName(iniFileName, "ini");
				EntityPropertiesValidator.validateExportFilePath(validatedFilePath);
			}
			
			HashSet<Integer> uuids = new HashSet<Integer>();
			String commonModelLabel = null;
			String commonBiosVersion = null;
			for (Integer id : entityIds) {	
				if (id != null && id >= 0) {
					if (uuids.contains(id)) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
					
					// Ids that dcc.getEntity does not know skip both the model and the version
					// checks but are still passed to dcc.
					Entity entity = dcc.getEntity(id);
					if (entity != null) {
						String modelProperty = entity.getEntityProperties(false).getProperty(EntityProperty.DEVICE_MODEL.toString());
						
						if (modelProperty == null) {
							// we don't know the model of some device, just refused to provisioning
							String errorMsg = "The selected devices contains different models.";
							DcmApi.logger.debug(errorMsg);
							throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
						} else {
							// we know the model, check if it's the same as other devices
							if (commonModelLabel == null) {
								commonModelLabel = modelProperty;
							} else if (!modelProperty.equalsIgnoreCase(commonModelLabel)) {
								// the models are different, just refused to provisioning
								String errorMsg = "The selected devices contains different models.";
								DcmApi.logger.debug(errorMsg);
								throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
							}
						}
						// The version check is optional and only sees entities that passed the
						// model check.
						if (checkBoisVersion) {
							String biosVersion = entity.getEntityProperties(false).getProperty(EntityProperty.BIOS_FIRMWARE_VERSION.toString());
							if (biosVersion == null) {
								String errorMsg = "Some of the selected devices don't has the BIOS version property.";
								DcmApi.logger.debug(errorMsg);
								throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
							} else {
								// we know the BIOS, check if it's the same version with other devices
								if (commonBiosVersion == null) {
									commonBiosVersion = biosVersion;
								} else if (!biosVersion.equalsIgnoreCase(commonBiosVersion)) {
									// the BIOS versions are different, just refused to provisioning
									String errorMsg = "The selected devices contains different BIOS versions.";
									DcmApi.logger.debug(errorMsg);
									throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
								}
							}
						}
					}
					uuids.add(id);
				}
			}
			// checkBoisVersion is used only for the checks above; dcc receives the ids, the
			// validated path and the reset flag.
			return dcc.deployBiosOptions(entityIds, validatedFilePath, autoResetSvr);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}


    @Override
    public Property[] getLatestFirmwareVersion(int entityId)
            throws RemoteException, DcmInitializationException, DcmIllegalIdException, DcmIllegalArgumentException {
        // Returns the latest firmware versions known for an existing entity, as reported by dcc.
        try {
            DcmApi.logger.debug("started getLatestFirmwareVersion with entity id: " + entityId);
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get getLatestFirmwareVersion for entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // An entity removed after the existence check is reported by dcc itself.
            return dcc.getLatestFirmwareVersion(entityId);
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
    public EntityExportIniResult getIni(int entityId, String iniFileName)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        // Exports an entity's BIOS settings to an ini file. The id must exist, and the file name
        // is completed with the "ini" extension and checked as an export path before dcc writes
        // it.
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            if (!dcc.doesExternalEntityExist(entityId)) {
                String errMsg = "Entity does not exists";
                DcmApi.logger.debug("Get INI file from entity Id: " + entityId + " " + errMsg);
                throw new DcmIllegalIdException(errMsg, entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }
            // The completed name is what gets checked and written; the caller's raw name is not
            // used again.
            String filePath = ValidatorUtilities.validateAndCompleteFileName(iniFileName, "ini");
            EntityPropertiesValidator.validateExportFilePath(filePath);
            // Returns dcc's result object unchanged.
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
        // Mounts an ISO image on several entities. A given isoPath must be non-empty and within
        // PATH_LENGTH, then it is trimmed; a null path is passed on as null. The entity list is
        // not checked here.
        try {
            if (isoPath != null) {
                ValidatorUtilities.validateNotEmptyString(isoPath);
                // The length is checked before trimming, so spaces around the path count toward
                // PATH_LENGTH.
                ValidatorUtilities.validateStringLengthLimited(isoPath, ValidatorUtilities.PATH_LENGTH);
                isoPath = isoPath.trim();
            }
            // dcc receives the trimmed path and the caller's flags.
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
        // Same path checks and trimming as mountISO before the unmount is delegated to dcc.
        try {
            if (isoPath != null) {
                ValidatorUtilities.validateNotEmptyString(isoPath);
                ValidatorUtilities.validateStringLengthLimited(isoPath, ValidatorUtilities.PATH_LENGTH);
                isoPath = isoPath.trim();
            }
            // As with mounting, the entity list is passed to dcc without checks.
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
        // A null folder turns off the model-consistency check in the main overload.
        return provisionFirmware(entityProvisioningOptions, null, autoResetSvr);
    }
    
    @Override
    public void setEntityProperties(int entityId, Property[] properties, Map<Integer, Object> attributes, boolean forceSetting)
            throws DcmPropertiesException, DcmCommunicationException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmIllegalIdException, DcmIllegalPolicyException {
        // Updates an entity's properties, and custom attributes if given, after validation and
        // defaulting. The order is: convert with null values kept as "", reject VM, validate
        // against the type and the current properties, and check estimator, MPCM, multiplier and
        // GROUP_LIMIT rules. Then the room limit default, the policy check, attribute types, the
        // CAPABILITY_DISABLED mapping and the SNMP protocol defaults. dcc.updateEntity runs only
        // if the resulting map differs from the stored one. Staged node-set changes are committed
        // on success and rolled back in finally.
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", properties: " + printProperties(properties)
                + ", force setting: " + forceSetting);
            // true keeps null values as empty strings, so a caller can send a property with no
            // value in an update.
            Properties entityProperties = arrayToProperties(properties, true);
            // An unknown id is reported here, before any validation.
            Entity entity = dcc.getExternalEntity(entityId);
            EntityType entityType = entity.getEntityType();
            // VMs cannot be changed through this method, whatever the properties.
            if (entityType == EntityType.VM) {
                throw new DcmIllegalArgumentException("VM is not allow manual adding",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }
            // The current properties serve as context for validation, the estimator compatibility
            // check, the MPCM flag and the SNMP defaults below.
            Properties oldProperties = entity.getEntityProperties(false);
            // Built from the stored properties, so the valid names follow the entity's existing
            // connector rather than any new CONNECTOR_NAME in the request.
            Map<String, Option[]> propertyMap = EntityPropertiesValidator.getPropertyMap(entityType, oldProperties);
            // The three boolean flags choose validation modes inside
            // EntityPropertiesValidator.validateProperties.
            EntityPropertiesValidator.validateProperties(entityProperties, entityType, propertyMap,
                false, true, false);
            // Unlike addEntity, the budget range is checked against the current properties, so one
            // bound can be changed without resending the other.
            EntityPropertiesValidator.validatePowerBudgetRange(entityProperties, oldProperties);
            EntityPropertiesValidator.validateBirthday(entityProperties);
            // The connector comes from the stored entity, so a CONNECTOR_NAME in the request does
            // not affect the checks below.
            ConnectorType connector = entity.getConnectorType();
            // entityProperties is never null after arrayToProperties, so only the connector
            // support and the key presence decide this rejection.
            if (entityProperties != null && !ConnectorType.supportsDistinguishedName(connector)
                        && entityProperties.containsKey(EntityProperty.DISTINGUISHED_NAME.name())) {
                    throw new DcmPropertiesException("Property can not be applied to the specified connector",
                        EntityProperty.DISTINGUISHED_NAME.toString(),
                        DcmPropertiesException.DcmPropertiesExceptionReason.PROP_NOT_SUPPORT_BY_CONNECTOR);
            }
            // An empty PWR_ESTIMATOR skips every estimator check, so sending "" is how an
            // estimator can be cleared.
            if (entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name()) != null
                    && !entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name()).isEmpty()) {
                String estimatorProp = entityProperties.getProperty(EntityProperty.PWR_ESTIMATOR.name());
                // The capability test comes first: an entity that can measure power itself cannot
                // get an estimator, whatever its online state.
                NodeCapabilities entityCapabilities = entity.getEntityCapabilities();
                // canHavePowerEstimationCapability decides from the capabilities alone, before the
                // estimator string is parsed.
                if (!Entity.canHavePowerEstimationCapability(entityCapabilities)) {
                    throw new DcmPropertiesException(
                        "Cannot set power estimator for node having power monitoring and/or instant power monitoring capability",
                        "PWR_ESTIMATOR", DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                // An estimator cannot be set in the same request that marks the entity OFFLINE;
                // Boolean.valueOf accepts only "true", ignoring case.
                if (entityProperties.containsKey(EntityProperty.OFFLINE.name()) && Boolean.valueOf(entityProperties.getProperty(EntityProperty.OFFLINE.name()))) {
                    throw new DcmPropertiesException(
                            "Cannot set power estimator for node having power monitoring when device is offline",
                            "PWR_ESTIMATOR", DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                // An entity that is offline already cannot get an estimator either;
                // getEntityProperties also hides the estimator for offline entities.
                if (entity.isOffline()) {
                    throw new DcmPropertiesException(
                            "Cannot set power estimator for node having power monitoring when device is offline",
                            "PWR_ESTIMATOR", DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                // Compatibility is judged against the current properties, while the dispatch below
                // validates the new estimator string.
                EntityPropertiesValidator.validatePowerEstimatorCompatible(estimatorProp, entityType, oldProperties);
                // The same dispatch order as addEntity: PDU outlet, power model, PSU, then an
                // estimator built for FAKE_NODE for anything else.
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
            // MPCM can be requested only if the stored MPCM_CAPABLE reads "true" ignoring case; a
            // missing value parses as false and the request is rejected.
            if (entityProperties.getProperty(EntityProperty.MPCM_REQUESTED.name()) != null) {
                    // The capability flag comes from the stored properties, so a caller cannot
                    // enable it by sending MPCM_CAPABLE in the same request.
                    boolean isMPCMCapable = Boolean.parseBoolean(oldProperties
                        .getProperty(EntityProperty.MPCM_CAPABLE.name()));
                    if (!isMPCMCapable) {
                        throw new DcmPropertiesException("MPCM is not supported for this entity", EntityProperty.MPCM_REQUESTED.name(),
                            DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                    }
             }
             // An empty multiplier comes from a null or "" value in the request.
             String multiplier = entityProperties.getProperty(EntityProperty.AGGREGATION_MULTIPLIER.name());
             // For an enclosure whose connector uses a zero multiplier, clearing the value resets
             // it to "0"; otherwise the empty value is kept.
             if ((multiplier != null) && multiplier.isEmpty()) {
                    if (entityType == EntityType.ENCLOSURE && ConnectorType.isZeroAggregationMultiplier(connector)) {
                            entityProperties.put(EntityProperty.AGGREGATION_MULTIPLIER.name(), "0");
                    }
             }
             // GROUP_LIMIT_ON_ENCLOSURE is rejected on any type but ENCLOSURE. Unlike addEntity,
             // the connector's device type is not checked here.
             if (entityProperties.getProperty(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name()) != null) {
                 if (entityType != EntityType.ENCLOSURE)
                     throw new DcmPropertiesException("Invalid value for GROUP_LIMIT_ON_ENCLOSURE",
                                            EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name(), DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
             }
             // Clearing a ROOM's upper limit, or leaving it out, writes "27" into the update, the
             // same default addEntity applies.
             if ((entityType == EntityType.ROOM) && ((entityProperties.getProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name()) == null)
                     || entityProperties.getProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name()).isEmpty())) {
                 entityProperties.setProperty(EntityProperty.TEMPERATURE_UPPER_LIMIT.name(), String.valueOf(27));
             }

             // The policy check gets the caller's raw Property array, not the normalized map, so
             // defaults added above are not part of it; true means a conflict.
             if (Core.getInstance().getPolicyManager().checkUpdateEntity(
                            entityId, properties)) {
                     throw new DcmIllegalPolicyException("Updating property causes policy conflict",
                                    DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason.CONFLICT);
             }
             
             // Attributes are type-checked as given; unlike addEntity, null or empty values are
             // not filtered out first.
             if (attributes != null) {
                 for (Map.Entry<Integer, Object> attr : attributes.entrySet()) {
                     dcc.getCustomAttributeHandler().validateAttributeType(attr.getKey(), attr.getValue());
                 }
             }
             
        	// For enclosures, derive GROUP_LIMIT_ON_ENCLOSURE from the lowest bit of CAPABILITY_DISABLED.
 			if (entityType == EntityType.ENCLOSURE) {
				// Only the lowest bit of CAPABILITY_DISABLED is read. A non-numeric value fails
				// Integer.valueOf and ends as DcmInternalException.
				String capDisabled = entityProperties.getProperty(EntityProperty.CAPABILITY_DISABLED.toString());
				if (capDisabled != null) {
					// Example: "5" has bit 0 set and gives GROUP_LIMIT_ON_ENCLOSURE "False". "4"
					// has it clear and gives "True" when power control is available; otherwise the
					// property is left as sent.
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
 				// Defaults the authentication protocol only when a password is sent and neither
 				// the request nor the stored properties name a protocol; a stored protocol is
 				// kept.
 				if (!oldProperties.containsKey(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString())) {
 					entityProperties.put(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL.toString(), "AuthHMAC192SHA256");
 				}
 			}
 			
 			// The same rule for the encryption protocol, with "PrivAES128" as the default.
 			if (entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PASSWORD.toString()) && !entityProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString())) {
  				if (!oldProperties.containsKey(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString())) {
 					entityProperties.put(EntityProperty.SNMP_ENCRYPTION_PROTOCOL.toString(), "PrivAES128");
 				}
 			}
 			
            // The entity is fetched again and its stored properties are compared as a map with the
            // final request map; dcc.updateEntity is skipped when they are equal.
            if (!dcc.getExternalEntity(entityId).getEntityProperties(false).equals(entityProperties)) {
                // The last argument is passed as true; its meaning belongs to dcc.updateEntity.
                dcc.updateEntity(entityId, entityProperties, attributes, forceSetting, true );
            }
            // Commit follows the update or its skip, so policy changes staged during validation
            // take effect only if everything above succeeded.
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
     * Pass-through to the custom attribute handler; its exceptions reach the caller without
     * logging or API codes.
     */
    @Override
    public void addCustomAttribute(String name, CustomAttributeType type)
            throws DcmIllegalArgumentException, DcmDataAccessException {
        dcc.getCustomAttributeHandler().addCustomAttribute(name, type);
    }


    /**
     * Removes custom attribute definitions by id through the handler, with no checks or logging
     * here.
     */
    @Override
    public void removeCustomAttribute(int[] ids) throws DcmIllegalArgumentException, DcmDataAccessException {
        dcc.getCustomAttributeHandler().removeCustomAttribute(ids);
    }

    /**
     * The flag decides whether built-in attribute definitions are included in the handler's list.
     */
    @Override
    public CustomAttributeDef[] enumerateCustomAttributes(
            boolean includeBuildIn) throws DcmDataAccessException {
        return dcc.getCustomAttributeHandler().enumerateCustomAttributes(includeBuildIn);
    }

    /**
     * Renames a definition through the handler, which reports unknown ids itself.
     */
    @Override
    public void updateCustomAttribute(int id, String newName) throws DcmIllegalIdException,
            DcmIllegalArgumentException, DcmDataAccessException {
        dcc.getCustomAttributeHandler().updateCustomAttribute(id, newName);
    }

    @Override
    public Map<Integer, Object> getEntityCustomAttributes(int entityId) throws DcmIllegalIdException {
        // Returns an entity's custom attributes after filtering out invalid entries. The single
        // map is wrapped in a one-element list because filterValidAttributes works on lists, and
        // the first element of the result is returned.
        try {
            DcmApi.logger.debug("started action getEntityCustomAttributes with entity id: " + entityId);
            Entity entity = dcc.getExternalEntity(entityId);
            // Capacity 1 fits the single map added next.
            List<Map<Integer, Object>> attributes = new ArrayList<>(1);
            attributes.add(entity.getEntityAttributes());
            // The same filter getDevicesProperties applies, so both methods report the same
            // attribute set for an entity.
            attributes = dcc.getCustomAttributeHandler().filterValidAttributes(attributes);
            DcmApi.logger.debug("getEntityCustomAttributes succeeded");
            // Relies on the filtered list keeping one map per input, as getDevicesProperties does.
            return attributes.get(0);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_ENTITY_PROPERTIES.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }

    }

    @Override
    public EntityDetailedInfo[] getEntityPropertiesRecursively(int entityId, EntityType entityType,
                                                               EntityProperty[] entityProperties)
            throws DcmIllegalIdException {
        // Lists entities below a group at any depth with only the requested properties. Selection
        // and filters match enumerateEntitiesWithDetailsRecursively: -2 rejected, -1 all,
        // otherwise a group that is not a VM, and the group itself, virtual and initializing
        // entities left out. Values are read straight from stored properties, without the readable
        // and write-only filter of getEntityProperties.
        try {
            DcmApi.logger.debug("started action with entity id: " + entityId + ", entity type: " + entityType);
            EntityType type = entityType;
            Entity[] entitiesArray;
            // Rejected before any lookup, as in the other recursive listings.
            if (entityId == -2) {
                throw new DcmIllegalIdException("EntityId must be valid & bigger than 1",
                        entityId,
                        DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
            }
            // The type filter for -1 is applied by dcc.
            if (entityId == -1) { // -1 selects all external entities
                entitiesArray = dcc.getAllExternalEntities(type).toArray(new Entity[0]);
            } else {
                Entity entity = dcc.getExternalEntity(entityId);
                if (!entity.isGroup() || entity.getEntityType() == EntityType.VM) {
                    throw new DcmIllegalIdException("Entity is not a group.",
                            entityId,
                            DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
                }
                entitiesArray = entity.getAllSubEntities(entityType);
            }
            ArrayList<EntityDetailedInfo> entityDetailedInfoArray = new ArrayList<>(entitiesArray.length);
            for (int i = 0; i < entitiesArray.length; i++) {
                // The same three filters as the other recursive listings.
                if (entitiesArray[i].getId() != entityId
                        && !entitiesArray[i].isVirtual()
                        && !entitiesArray[i].isIniting()) {
                    // The requested names are passed through unchanged; a null array gives id-only
                    // entries.
                    getEntitiesArrayProperty(entityDetailedInfoArray, entitiesArray[i], entityProperties);
                }
            }
            DcmApi.logger.debug("action succeeded");
            return entityDetailedInfoArray.toArray(new EntityDetailedInfo[entityDetailedInfoArray.size()]);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
                    new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Builds one entry holding the entity id and one Property per requested name, read straight
     * from the stored properties. A missing value becomes a Property with a null value rather than
     * being left out, so the result has one Property per requested name, in request order. VMs, or
     * a null request, get an id-only entry.
     */
    private static void getEntitiesArrayProperty(ArrayList<EntityDetailedInfo> entityDetailedInfoArray,
                                                 Entity entity, EntityProperty[] entityProperties) {
        EntityDetailedInfo entityDetailedInfo = new EntityDetailedInfo();
        entityDetailedInfo.setEntityId(entity.getId());
        try {
            // VMs never have their properties read here, like in getEntitiesArrayProperties.
            if (!entity.isVm() && (entityProperties != null)) {
                Properties props = entity.getEntityProperties(false);
                // Values are read by name(); a null request element would fail on p.name() with a
                // NullPointerException, which the caller turns into DcmInternalException.
                Property[] requestedProperties = Arrays.stream(entityProperties).map(p -> {
                    String value = props.getProperty(p.name());
                    return new Property(p, value);
                }).toArray(size -> new Property[size]);
                entityDetailedInfo.setEntityProperty(requestedProperties);
            }
        } catch (DcmIllegalIdException e) {
            return;
        }
        entityDetailedInfoArray.add(entityDetailedInfo);
    }

    @Override
    public EntityProvisioningResult[] loadBiosDefaultSettings(int[] entityIds)
            throws DcmIllegalIdException, DcmIllegalArgumentException {
        // Resets BIOS settings to defaults on several entities after the shared list checks. Null
        // or negative ids are skipped by the duplicate check, and the whole array goes to dcc.
        try {

            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            // Boxed ints are never null, so only negative ids are skipped.
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // dcc receives the caller's array, including skipped entries.
            return dcc.loadBiosDefaultSettings(entityIds);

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
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public FirmwareInventoryList[] getFirmwareInventoryList(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        // Reads firmware inventories for several entities after the same list checks as
        // loadBiosDefaultSettings.
        try {
            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // dcc returns the inventory array unchanged.
            return dcc.getFirmwareInventoryList(entityIds);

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
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public FirmwareSimpleUpdateParameter[] getFirmwareSimpleUpdateParameters(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        // Reads the simple-update parameters for several entities after the shared list checks.
        try {

            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // dcc returns the parameter array unchanged.
            return dcc.getFirmwareSimpleUpdateParameters(entityIds);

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
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public FirmwareSimpleUpdateTracking[] doFirmwareSimpleUpdate(int[] entityIds, String user, String password,
            String firmwareId,
            String transferProtocol,
            String imageUrl)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        // Starts a simple firmware update on several entities. firmwareId, transferProtocol and
        // imageUrl must be non-empty, and the id list must pass the shared checks. user and
        // password are passed on unchecked.
        try {
            // The three string checks run before the list checks, so a missing firmware id is
            // reported even when the list is also null.
            if (firmwareId == null || firmwareId.isEmpty()) {
                String message = "firmware ID is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            if (transferProtocol == null || transferProtocol.isEmpty()) {
                String message = "transferProtocol is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            if (imageUrl == null || imageUrl.isEmpty()) {
                String message = "imageUrl is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            // The duplicate check is the same as in the other list methods; negative ids are
            // skipped and still reach dcc.
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // Credentials go to dcc exactly as given, including null.
            return dcc.doFirmwareSimpleUpdate(entityIds, user, password, firmwareId, transferProtocol, imageUrl);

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
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    @Override
    public void cancelFirmwareSimpleUpdateInQueue(int[] entityIds)
            throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
        // Cancels queued simple firmware updates for several entities after the shared list
        // checks; dcc does the cancellation and returns nothing.
        try {
            if (entityIds == null) {
                String message = "entity ID list is null";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            if (entityIds.length > 2048) {
                String message = "entity ID list number exceeds limit 2048";
                DcmApi.logger.debug(message);
                throw new DcmIllegalArgumentException(message,
                        DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }
            HashSet<Integer> set = new HashSet<>();
            for (Integer entityId : entityIds) {
                if (entityId == null || entityId < 0) {
                    continue;
                }
                if (set.contains(entityId)) {
                    String message = "EntityProvisioningOption request contains duplicated entities.";
                    DcmApi.logger.debug(message);
                    throw new DcmIllegalArgumentException(message,
                            DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
                }
                set.add(entityId);
            }
            // Entities with no queued update are dcc's concern; no result is returned to the
            // caller.
            dcc.cancelFirmwareSimpleUpdateInQueue(entityIds);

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
            DcmApi.logger.error(DebugServices.dumpException(e,
                    "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }


	@Override
	public void cancelProvisioningTaskInQueue(int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		// Cancels queued provisioning tasks for several entities after the shared list checks.
		try
		{
			// Check input parameters
			if( entityIds == null){
				String errMsg = "entity ID list is null";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			if( entityIds.length > 2048){
				String errMsg = "entity ID list number exceeds limit 2048";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// Same duplicate rule as the other list methods, with negative ids skipped.
			HashSet<Integer> provisioningEntities = new HashSet<Integer>();
			for(Integer entityId: entityIds){
				if(entityId == null || entityId<0){
					continue;
				}
				
				if(provisioningEntities.contains(entityId)){
					String errMsg = "EntityProvisioningOption request contains duplicated entities.";
					DcmApi.logger.debug(errMsg);
					throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);					
				}else {
					provisioningEntities.add(entityId);
				}
			}
			
			// dcc receives the caller's array unchanged.
			dcc.cancelProvisioningTaskInQueue(entityIds);
		} catch (DcmIllegalArgumentException e) {			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	@Override
	public FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		// Reads current simple-update progress for several entities after the shared list checks.
		try
		{
			// Check input parameters
			if( entityIds == null){
				String errMsg = "entity ID list is null";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			if( entityIds.length > 2048){
				String errMsg = "entity ID list number exceeds limit 2048";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			HashSet<Integer> provisioningEntities = new HashSet<Integer>();
			for(Integer entityId: entityIds){
				if(entityId == null || entityId<0){
					continue;
				}
				
				if(provisioningEntities.contains(entityId)){
					String errMsg = "EntityProvisioningOption request contains duplicated entities.";
					DcmApi.logger.debug(errMsg);
					throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);					
				}else {
					provisioningEntities.add(entityId);
				}
			}
			
			// Returns dcc's tracking array unchanged.
			return dcc.trackFirmwareSimpleUpdateProgress(entityIds);
		} catch (DcmIllegalArgumentException e) {			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
		
	}

	/**
	 * Gets the final result of firmware simple update and clear.
	 * @param entityIds: id list of entity
	 * @return tracking result array
	 */
	@Override
	public FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] entityIds) throws
	DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try
		{
			// No checks here: the list, including null, goes to dcc, which reads and clears the
			// final results.
			return dcc.getandClearAllFirmwareSimpleUpdateFinalResult(entityIds);

		} catch (DcmIllegalArgumentException e) {			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Gets the current results of firmware simple update.
	 * @return tracking result array
	 */
	@Override
	public FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult() throws 
	DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try
		{
			// Reads progress for every tracked update; there is no input to check.
			return dcc.getAllFirmwareSimpleUpdateProgressResult();

		} catch (DcmIllegalArgumentException e) {			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public PowerStatusStatisticInfo getPowerStatusStatistics(int group) throws DcmIllegalIdException {
		// Counts power states of nodes in the whole model (-1) or below one group. Nodes add to
		// on, off or unknown by their NodeStatus; enclosures always count as unknown, and other
		// entity types are ignored. Example: two ON nodes, one OFF node, one node with another
		// status, one enclosure and one rack give on 2, off 1, unknown 2.
		try {
			// Created before the checks so a null sub-entity list can return it without counts
			// set.
			PowerStatusStatisticInfo statisticInfo = new PowerStatusStatisticInfo();
			// -2 is rejected like in the recursive listings; other negative values go to the group
			// lookup.
			if (group == -2)
				throw new DcmIllegalIdException("EntityId must be valid & bigger than 1", group,
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
			Entity[] entities;
			// -1 selects all external entities
			if (group == -1) {
				entities = dcc.getAllExternalEntities(null).toArray(new Entity[0]);
			}
			else {
				// Unlike enumerateEntitiesWithDetailsRecursively, there is no VM check here; any
				// entity reporting isGroup() is accepted.
				Entity groupEntity = dcc.getExternalEntity(group);
				if (!groupEntity.isGroup())
					throw new DcmIllegalIdException("Entity is not a group.", group,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
				entities = groupEntity.getAllSubEntities(null);
			}
			// A null list returns the object without calling any counter setters.
			if (entities == null)
				return statisticInfo;
			int numOn = 0;
			int numOff = 0;
			int numUnknown = 0;
			// The loop counts only Node and Enclosure instances; the group passed in is included
			// only if getAllSubEntities returns it.
			for (Entity entity : entities) {
				if (entity instanceof Node) {
					// Any status other than ON or OFF, null included, counts as unknown.
					Node.NodeStatus nodeStatus = ((Node)entity).getNodeStatus();
					if (nodeStatus == Node.NodeStatus.ON) numOn++;
					else if (nodeStatus == Node.NodeStatus.OFF) numOff++;
					else numUnknown++;
				}
				else if (entity instanceof Enclosure)
					numUnknown++;
			}
			// The counts are set only after the loop, so a failure part-way returns no partial
			// result.
			statisticInfo.setOnCount(numOn);
			statisticInfo.setOffCount(numOff);
			statisticInfo.setUnknownCount(numUnknown);
			return statisticInfo;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
}
