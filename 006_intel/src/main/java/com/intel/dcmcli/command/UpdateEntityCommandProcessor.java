/*
 * Handles the update console command, which changes properties of one device or group entity
 * through DcmStub. executeCommand checks the command name and shape, then Utility.getInputData
 * fills an InputEntityData that validUpdate checks before anything is written. Device updates
 * first read the entity's existing properties to infer its management protocol, and that protocol
 * picks which address and credential properties are written and whether a power estimator string
 * is built. Group updates choose the deepest path level given and add rack or data-centre extras.
 * Only fields the user supplied are sent, and every failure comes back as returned text.
 */
package com.intel.dcmcli.command;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcmcli.exception.ConsoleDbException;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.helper.CustomizedInfo;
import com.intel.dcmcli.helper.DatabaseAccess;
import com.intel.dcmcli.helper.EntityPathParser;
import com.intel.dcmcli.helper.InputEntityData;
import com.intel.dcmcli.helper.Utility;
import com.intel.dcmcli.infrastructure.CmdParser;
import com.intel.dcmcli.infrastructure.DcmStub;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UpdateEntityCommandProcessor implements
        ICommandProcessor {
    /**
     * Separators for customized-info strings: COUPLE_SEPARATOR splits key/value couples, and
     * FIELD_SEPARATOR splits a key from its value inside a couple. Both are single characters with
     * no regex meaning, so the String.split calls below treat them literally.
     */
    private static final String COUPLE_SEPARATOR = "⣿";
    private static final String FIELD_SEPARATOR = "⠀";
    public UpdateEntityCommandProcessor() {
    }

    /**
     * Any failure is returned as its exception message instead of being thrown, or as the
     * exception's description when it has no message.
     */
    @Override
    public String processCommand(String cmd) {
        // Both entry points differ only in how CmdParser is built and share executeCommand and the
        // same error-to-text handling.
        try {
            CmdParser cmdParser = new CmdParser(cmd);
            return executeCommand(cmdParser);
        } catch (Exception e) {
            // Some exceptions carry no message, so toString() gives the caller the exception class
            // name instead of a null result.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    @Override
    public String processCommand(String[] argv) {
        try {
            CmdParser cmdParser = new CmdParser(argv);
            return executeCommand(cmdParser);
        } catch (Exception e) {
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    private String executeCommand(CmdParser cmdParser) throws ConsoleIllegalArgumentException, ConsoleStubException, ConsoleDbException {
        // A name other than update gives null rather than an error text, so this processor
        // produces no output for commands it does not handle.
        if (!"update".equalsIgnoreCase(cmdParser.getName())) {
            return null;
        }
        // A target path and at least one parameter are both required, since an update with nothing
        // to set would have nothing to write.
        if (cmdParser.getTarget() == null || cmdParser.getParamCount() == 0) {
            return "Invalid command format";
        }

        // The parser exposes one id per hierarchy level (dc, room, row, rack, device, blade); -1
        // marks a level absent from the target path.
        EntityPathParser pathParser = new EntityPathParser(cmdParser);
        InputEntityData data = new InputEntityData();
        Utility.getInputData(cmdParser, data);
        // Validation runs before any read or write against DcmStub, so rejected input changes
        // nothing.
        String validResult = validUpdate(data);
        if (validResult != null) {
            return validResult;
        }
        // A device id wins over any group ids in the same path; only paths without a device go to
        // updateGroup.
        if (pathParser.device != -1) {
            updateDevice(data, pathParser);

        } else {
            updateGroup(data, pathParser);
        }
        // Reached only when no exception was thrown; any ConsoleIllegalArgumentException from the
        // update methods becomes the returned message in processCommand.
        return "Done!";
    }

    /**
     * Returns the first failing check's message, or null when all pass. Example: electricityRate
     * "-1" passes, "-1.5" fails the range check and "abc" fails parsing.
     */
    private String validUpdate(InputEntityData data) {
        // hierarchylevel and type cannot be changed through update, so supplying either is refused
        // rather than ignored.
        if (data.getHierarchylevel() != null ) {
            return "No need to specify the field 'hierarchylevel'";
        }
        if (data.getType() != null) {
            return "No need to specify the field 'type'";
        }
        // A null name means the field was not given and is allowed; only an explicit empty name is
        // rejected.
        if (data.getName() != null) {
            if (data.getName().isEmpty()) {
                return "Invalid value for the field 'name'";
            }
        }
        if (data.getElectricityRate() != null) {
            try {
                double rate = Double.parseDouble(data.getElectricityRate());
                // -1 is the lowest accepted value because updateGroup treats the exact string "-1"
                // as a request to remove the stored rate.
                if (rate < -1) {
                    return "Invalid value for the field 'electricityRate'";
                }
            } catch (NumberFormatException ne) {
                
                return "Invalid value for the field 'electricityRate'";
                

            }
        }
        
        return null;
    }


    /**
     * Collects name, description and power capacity for any group level, then adds level-specific
     * properties and writes them all in one setEntityProperties call. The level is chosen by
     * precedence rack, row, room, data centre, so the deepest id present is the entity updated.
     * electricityRate is applied only at data-centre level and ignored at other levels.
     */
    private void updateGroup(InputEntityData groupData, EntityPathParser entityPath) throws ConsoleIllegalArgumentException, ConsoleStubException, ConsoleDbException {
        LinkedList<Property> props = new LinkedList<>();
        appendNoneEmptyProperty(props, EntityProperty.NAME, groupData.getName());
        appendNoneEmptyProperty(props, EntityProperty.DESCRIPTION, groupData.getDescription());
        // Power capacity must parse as an int above zero. Unlike validUpdate, failures here are
        // thrown, and processCommand turns them into the returned message.
        if (groupData.getPowercapacity() != null) {
            try {
                int powerCapacity = Integer.parseInt(groupData.getPowercapacity());
                if (groupData.getPowercapacity() != null) {
                    if (powerCapacity <= 0) {

                        throw new ConsoleIllegalArgumentException("Invalid power capacity value",
                                ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
                    }
                }
            } catch (NumberFormatException ne) {
                throw new ConsoleIllegalArgumentException("Invalid power capacity value",
                        ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);

            }
        }
        appendNoneEmptyProperty(props, EntityProperty.PDU_PWR_LIMIT, groupData.getPowercapacity());
        int entityId = -1;
        if (entityPath.rack != -1) {
            entityId = entityPath.rack;
            if (groupData.getSize() != null) {
                // Rack size is compared as a string against the four allowed values, so "42"
                // passes while "42.0" or " 42" throws.
                String[] validSpace = new String[]{"21", "24", "42", "48"};
                boolean valid = false;
                for (int i = 0; i < validSpace.length; i++) {
                    if (validSpace[i].equalsIgnoreCase(groupData.getSize())) {
                        valid = true;
                        break;
                    }
                }
                if (!valid) {
                    throw new ConsoleIllegalArgumentException("Just value 21, 24, 42 and 48 are supported for rack space", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);

                }
            }
            appendNoneEmptyProperty(props, EntityProperty.DIMENSION, groupData.getSize());
            appendNoneEmptyProperty(props, EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR, groupData.getPdupowerasrackpower());
            // Grid coordinates outside 1..100000 or not numeric are quietly set to null instead of
            // rejected. Example: gridx "0" or "12a" becomes null, while "250" is kept.
            if (groupData.getGridx() != null && !groupData.getGridx().isEmpty()) {
                try {
                    int x = Integer.parseInt(groupData.getGridx());
                    if (x > 100000 || x <= 0) {
                        groupData.setGridx(null);
                    }
                } catch (NumberFormatException ne) {
                    groupData.setGridx(null);
                }
            }
            if (groupData.getGridy() != null && !groupData.getGridy().isEmpty()) {
                try {
                    int y = Integer.parseInt(groupData.getGridy());
                    if (y > 100000 || y <= 0) {
                        groupData.setGridy(null);
                    }
                } catch (NumberFormatException ne) {
                    groupData.setGridy(null);
                }
            }
            // Rack position goes through DatabaseAccess, not DcmStub, and runs before the property
            // write. A later failure in setEntityProperties therefore leaves the new position
            // already stored.
            if (groupData.getGridx() != null || groupData.getGridy() != null) {
                try {
                    DatabaseAccess.getInstance().processRackPosition(entityId, groupData.getGridx(), groupData.getGridy(), false);
                } catch (NumberFormatException ne) {
                    throw new ConsoleIllegalArgumentException("Invalid rack position value", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
                }
            }
        } else if (entityPath.row != -1) {
            entityId = entityPath.row;
        } else if (entityPath.room != -1) {
            entityId = entityPath.room;
        } else if (entityPath.dc != -1) {
            entityId = entityPath.dc;
            if (groupData.getElectricityRate() != null) {
                 // The existing customized info is read and edited so that other couples in it
                 // survive. Only the electricityRate couple is set or removed.
                 CustomizedInfo ci = new CustomizedInfo(DcmStub.getEntityProperty(entityId, EntityProperty.CUSTOMIZED_INFO), COUPLE_SEPARATOR, FIELD_SEPARATOR);
                 // Compared after trim, so " -1 " removes the field. "-1.0" passes validUpdate but
                 // is stored as a value because the string differs.
                 if ("-1".equalsIgnoreCase(groupData.getElectricityRate().trim())) {
                     ci.removeField("electricityRate");
                 } else {
                     ci.SetValue("electricityRate", groupData.getElectricityRate());
                 }
                 appendNoneEmptyProperty(props, EntityProperty.CUSTOMIZED_INFO, ci.toString());
                 
            }

        } else {

            throw new ConsoleIllegalArgumentException("Invalid target", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
        }
        // Called even when props is empty, for example when only a rack position was supplied.
        DcmStub.setEntityProperties(entityId, props.toArray(new Property[props.size()]), true);
    }

    /**
     * Updates the blade when the path names one, otherwise the device. The stored properties are
     * scanned to infer a protocol, and that protocol selects which new properties are built.
     */
    private void updateDevice(InputEntityData deviceData, EntityPathParser entityPath) throws ConsoleIllegalArgumentException, ConsoleStubException {
        int entityId = entityPath.blade == -1 ? entityPath.device : entityPath.blade;
        Property[] props = DcmStub.getEntityProperties(entityId);
        ProtocolType protocol = null;
        String deviceType = DcmStub.getEntityProperty(entityId, EntityProperty.DEVICE_TYPE);
        // When several protocol-marking properties exist, the last one in array order decides.
        // INBAND_ADDRESS only applies when nothing set a protocol before it, and a later
        // BMC_ADDRESS or similar still overrides it. So INBAND_PROTOCOL results only when none of
        // the other five property names occur.
        for (Property prop : props) {
            switch (prop.getName()) {
                case BMC_ADDRESS:
                    protocol = ProtocolType.IPMI;
                    break;
                case SNMP_PROTOCOL:
                    // Only an SNMP_PROTOCOL value of "v3", in any case, selects SNMPv3; every
                    // other value falls back to SNMPv1v2c.
                    if (prop.getValue().equalsIgnoreCase("v3")) {
                        protocol = ProtocolType.SNMPv3;
                    } else {
                        protocol = ProtocolType.SNMPv1v2c;
                    }
                    break;
                case HTTP_BASIC_USER:
                    // HTTP basic credentials mean WS-Man on an Enclosure device type and HTTPS on
                    // anything else. Both later share the same property set.
                    if (deviceType.equalsIgnoreCase("Enclosure")) {
                        protocol = ProtocolType.WS_MAN;
                    } else {
                        protocol = ProtocolType.HTTPS;
                    }
                    break;
                case UCS_USER:
                    protocol = ProtocolType.HTTPS;
                    break;
                case SSH_PORT:
                    protocol = ProtocolType.SSH;
                    break;
                case INBAND_ADDRESS:
                    if (protocol == null) {
                        protocol = ProtocolType.INBAND_PROTOCOL;
                    }

                    break;
            }
        }
        Property[] newProps;
        // No recognised protocol property means the device is treated as unmanaged, which writes
        // no address or credential fields.
        if (protocol == null) {
            newProps = getUnmanagedDeviceNewProperties(deviceData, props);
        } else {
            newProps = getManagedDeviceNewProperties(protocol, deviceData, props);
        }
        DcmStub.setEntityProperties(entityId, newProps, true);
    }

    /**
     * Only null is skipped, so an empty string is still added as a property value.
     */
    private static void appendNoneEmptyProperty(List<Property> props, EntityProperty prop, String source) {
        if (source != null) {
            props.add(new Property(prop, source));
        }
    }

    /**
     * Builds the unmanaged device's property list from the basic fields plus power values. A
     * constant power estimator is added only when typical power was given.
     */
    private static Property[] getUnmanagedDeviceNewProperties(InputEntityData deviceData, Property[] oldProps) throws ConsoleIllegalArgumentException {
        ArrayList<Property> propList = new ArrayList<>();
        appendNoneEmptyProperty(propList, EntityProperty.NAME, deviceData.getName());
        appendNoneEmptyProperty(propList, EntityProperty.DESCRIPTION, deviceData.getDescription());
        appendNoneEmptyProperty(propList, EntityProperty.LOCATION, deviceData.getLocation());
        appendNoneEmptyProperty(propList, EntityProperty.DERATED_PWR, deviceData.getDeratedPower());
        appendNoneEmptyProperty(propList, EntityProperty.NAMEPLATE_PWR, deviceData.getNameplatePower());
        appendNoneEmptyProperty(propList, EntityProperty.DIMENSION, deviceData.getSize());
        // A model change rebuilds customized info from the stored device type and the new model.
        // It throws when the stored info yields no type.
        if (deviceData.getModel() != null) {
            //custom info
            String oldCustomInfo = Utility.getPropertyValue(EntityProperty.CUSTOMIZED_INFO, oldProps);
            String oldType = getTypeFromCustomInfo(oldCustomInfo);
            if (oldType == null) {
                throw new ConsoleIllegalArgumentException("bad device type in the customized info field", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
            }

            String newCustomInfo = prepareCustomInfo(oldType, deviceData.getModel());
            appendNoneEmptyProperty(propList, EntityProperty.CUSTOMIZED_INFO, newCustomInfo);
        }
        String newEstimator = prepareConstantEstimatorInfo(deviceData);
        appendNoneEmptyProperty(propList, EntityProperty.PWR_ESTIMATOR, newEstimator);
        return propList.toArray(new Property[propList.size()]);

    }

    /**
     * Basic fields come first, then the address and credential fields for the inferred protocol. A
     * power estimator is added only for devices whose capabilities report no measured power.
     */
    private static Property[] getManagedDeviceNewProperties(ProtocolType protocol, InputEntityData deviceData, Property[] oldProps) throws ConsoleIllegalArgumentException {
        ArrayList<Property> propList = new ArrayList<>();
        appendNoneEmptyProperty(propList, EntityProperty.NAME, deviceData.getName());
        appendNoneEmptyProperty(propList, EntityProperty.DESCRIPTION, deviceData.getDescription());
        appendNoneEmptyProperty(propList, EntityProperty.LOCATION, deviceData.getLocation());
        appendNoneEmptyProperty(propList, EntityProperty.DIMENSION, deviceData.getSize());
        String entityType = Utility.getPropertyValue(EntityProperty.ENTITY_TYPE, oldProps);
        // Enclosures never receive derated or nameplate power, even when the user supplied them.
        if (!EntityType.ENCLOSURE.toString().equalsIgnoreCase(entityType)) {
            appendNoneEmptyProperty(propList, EntityProperty.DERATED_PWR, deviceData.getDeratedPower());
            appendNoneEmptyProperty(propList, EntityProperty.NAMEPLATE_PWR, deviceData.getNameplatePower());
        }
        switch (protocol) {
            case IPMI:
                appendNoneEmptyProperty(propList, EntityProperty.BMC_ADDRESS, deviceData.getAddress());
                appendNoneEmptyProperty(propList, EntityProperty.BMC_USER, deviceData.getUsername());
                appendNoneEmptyProperty(propList, EntityProperty.BMC_PASSWORD, deviceData.getPassword());
                appendNoneEmptyProperty(propList, EntityProperty.BMC_KEY, deviceData.getKey());
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_OS_TYPE, deviceData.getOstype());
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_ADDRESS, deviceData.getOsaddress());
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_USERNAME, deviceData.getOsusername());
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_PASSWORD, deviceData.getOspassword());
                break;
            case SNMPv1v2c:
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_ADDRESS, deviceData.getAddress());
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_COMMUNITY_STRING, deviceData.getSnmpCommunityString());
                break;
            case SNMPv3:
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_ADDRESS, deviceData.getAddress());
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_USER, deviceData.getUsername());
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_AUTHENTICATION_PASSWORD, deviceData.getPassword());
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_ENCRYPTION_PASSWORD, deviceData.getSnmpEncryptionPassword());
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_AUTHENTICATION_PROTOCOL, deviceData.getSnmpAuthenticationProtocol());
                appendNoneEmptyProperty(propList, EntityProperty.SNMP_ENCRYPTION_PROTOCOL, deviceData.getSnmpEncryptionProtocol());
                break;
            case WS_MAN:
            // WS_MAN falls through to HTTPS, so both write the same HTTPS address, port and
            // basic-auth properties.
            case HTTPS:
                appendNoneEmptyProperty(propList, EntityProperty.HTTPS_ADDRESS, deviceData.getAddress());
                appendNoneEmptyProperty(propList, EntityProperty.HTTPS_PORT, deviceData.getHttpsPort());
                appendNoneEmptyProperty(propList, EntityProperty.HTTP_BASIC_USER, deviceData.getUsername());
                appendNoneEmptyProperty(propList, EntityProperty.HTTP_BASIC_PASSWORD, deviceData.getPassword());
                appendNoneEmptyProperty(propList, EntityProperty.AUTHENTICATE_ENTITY, deviceData.getAuthenticateEntity());
                break;
            case SSH:
                appendNoneEmptyProperty(propList, EntityProperty.SSH_ADDRESS, deviceData.getAddress());
                appendNoneEmptyProperty(propList, EntityProperty.SSH_PORT, deviceData.getSshPort());
                appendNoneEmptyProperty(propList, EntityProperty.SSH_USER, deviceData.getUsername());
                appendNoneEmptyProperty(propList, EntityProperty.SSH_PASSWORD, deviceData.getPassword());
                appendNoneEmptyProperty(propList, EntityProperty.AUTHENTICATE_ENTITY, deviceData.getAuthenticateEntity());
                break;
            case INBAND_PROTOCOL:
                // For in-band devices the generic address, username and password inputs map to the
                // INBAND_* properties. The SSH port input becomes INBAND_SSH_PORT.
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_ADDRESS, deviceData.getAddress());
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_USERNAME, deviceData.getUsername());
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_PASSWORD, deviceData.getPassword());
                appendNoneEmptyProperty(propList, EntityProperty.AUTHENTICATE_ENTITY, deviceData.getAuthenticateEntity());
                appendNoneEmptyProperty(propList, EntityProperty.INBAND_SSH_PORT, deviceData.getSshPort());
                break;
        }

        String caps = Utility.getPropertyValue(EntityProperty.CAPABILITIES, oldProps);
        // Devices reporting power or instant power measure it directly and get no estimator. Among
        // the others, CPU-utilisation monitoring selects the utilisation estimator and everything
        // else gets the constant one.
        if (!caps.contains(NodeCapabilityType.POWER.getDescription()) && !caps.contains(NodeCapabilityType.INSTANT_POWER.getDescription())) {
            String oldEstimator = Utility.getPropertyValue(EntityProperty.PWR_ESTIMATOR, oldProps);
            String newEstimator = null;
            if (caps.contains(NodeCapabilityType.MONITORING_NODE_CPU_UTIL.getDescription())) {
                //PwrUtilizationEst
                newEstimator = prepareUtilizationEstimatorInfo(deviceData, oldEstimator);
            } else {
                //PwrEst
                newEstimator = prepareConstantEstimatorInfo(deviceData);

            }
            appendNoneEmptyProperty(propList, EntityProperty.PWR_ESTIMATOR, newEstimator);

        }

        return propList.toArray(new Property[propList.size()]);

    }

    /**
     * Writes only the type couple, plus a model couple when the model is not blank. Any other
     * couples in the old customized info are not carried over. Example: type T, model M gives
     * DEVICE_TYPE, FIELD_SEPARATOR, T, COUPLE_SEPARATOR, DEVICE_MODEL, FIELD_SEPARATOR, M.
     */
    private static String prepareCustomInfo(String type, String model) {
        StringBuilder sb = new StringBuilder();
        sb.append(EntityProperty.DEVICE_TYPE.name());
        sb.append(FIELD_SEPARATOR);
        sb.append(type);
        if (model != null) {

            if (!model.trim().isEmpty()) {
                sb.append(COUPLE_SEPARATOR);
                sb.append(EntityProperty.DEVICE_MODEL.name());
                sb.append(FIELD_SEPARATOR);
                sb.append(model);
            }
        }

        return sb.toString();

    }

    /**
     * Builds "UtilizationEstimator:peak,idle,-1", filling whichever of peak or idle is missing
     * from the old estimator and throwing if that lookup fails. Example: peak "300" with old
     * "UtilizationEstimator:250,100,-1" gives "UtilizationEstimator:300,100,-1". With neither
     * value given it returns null, so no estimator property is written.
     */
    private static String prepareUtilizationEstimatorInfo(InputEntityData deviceData, String oldEstimator) throws ConsoleIllegalArgumentException {
        String ret = null;

        if (deviceData.getPeakPower() != null) {
            if (deviceData.getIdlePower() != null) {
                ret = "UtilizationEstimator:" + deviceData.getPeakPower() + "," + deviceData.getIdlePower() + ",-1";
            } else {
                String oldIdlePower = getIdlePowerFromEstimator(oldEstimator);
                if (oldIdlePower == null) {
                    throw new ConsoleIllegalArgumentException("The parameter 'idlepower' must be specified", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
                }
                ret = "UtilizationEstimator:" + deviceData.getPeakPower() + "," + oldIdlePower + ",-1";
            }
        } else if (deviceData.getIdlePower() != null) {
            String oldPeakPower = getPeakPowerFromEstimator(oldEstimator);
            if (oldPeakPower == null) {
                throw new ConsoleIllegalArgumentException("The parameter 'peakpower' must be specified", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
            }
            ret = "UtilizationEstimator:" +  oldPeakPower + "," + deviceData.getIdlePower() + ",-1";
        }

        return ret;
    }

    /**
     * Returns null when typical power is absent, which makes the caller skip the estimator
     * property.
     */
    private static String prepareConstantEstimatorInfo(InputEntityData deviceData) {
        String ret = null;
        if (deviceData.getTypicalPower() != null) {
            ret = "ConstantEstimator:" + deviceData.getTypicalPower();
        }

        return ret;
    }

    /**
     * Returns the last field of the first couple, which is the stored type in strings built by
     * prepareCustomInfo. Example: DEVICE_TYPE, FIELD_SEPARATOR, Server, COUPLE_SEPARATOR, … gives
     * "Server".
     */
    private static String getTypeFromCustomInfo(String customInfo) {
        if (customInfo == null) {
            return null;
        }
        String[] parts = customInfo.split(COUPLE_SEPARATOR);
        if (parts.length > 0) {
            parts = parts[0].split(FIELD_SEPARATOR);
            if (parts.length > 0) {
                return parts[parts.length - 1];
            }
        }

        return null;
    }

    /**
     * Takes the first comma-separated value after the last colon. Example:
     * "UtilizationEstimator:250,100,-1" gives "250", and "ConstantEstimator:200" gives "200". Null
     * is returned when the string has no colon.
     */
    private static String getPeakPowerFromEstimator(String estimator) {
        if (estimator == null) {
            return null;
        }
        String parts[] = estimator.split(":");
        if (parts.length > 1) {
            parts = parts[parts.length - 1].split(",");
            if (parts.length > 0) {
                return parts[0];
            }
        }
        return null;
    }

    /**
     * Takes the second comma-separated value after the last colon, so
     * "UtilizationEstimator:250,100,-1" gives "100". A constant estimator such as
     * "ConstantEstimator:200" has only one value and yields null, which makes the caller demand
     * idlepower.
     */
    private static String getIdlePowerFromEstimator(String estimator) {
        if (estimator == null) {
            return null;
        }

        String parts[] = estimator.split(":");
         if (parts.length > 1) {
             parts = parts[parts.length - 1].split(",");
             if (parts.length > 1) {
                 return parts[1];
             }
         }
         return null;
    } 
}
