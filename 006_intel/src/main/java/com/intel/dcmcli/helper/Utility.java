/*
 * Connects command-line parsing to entity data. getInputData first rejects any parameter whose
 * dash-stripped, upper-cased name is not an InputEnityField constant. It then copies each
 * parameter that is present into the matching InputEntityData setter. getValidParameters builds
 * the accepted option names from the same enum, so both follow it. The other helpers look up an
 * entity property by name and classify connector class names.
 */
package com.intel.dcmcli.helper;

import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.infrastructure.CmdParser;

import java.util.HashSet;

/**
 * Utility functions
 *
 */
public class Utility {
    /**
     * get property value by name
     * @param name property name
     * @param properties property values
     * @return property value of specified property name
     */
    public static String getPropertyValue(EntityProperty name, Property[] properties) {
        String value = null;

        // The scan stops at the first match, so when names are duplicated the earliest entry wins.
        // If nothing matches or the array is empty, null is returned, and callers such as the
        // device count test for that null.
        for (Property property : properties) {
            if (property.getName().equals(name)) {
                value = property.getValue();
                break;
            }
        }

        return value;
    }

    /**
     * Extract input parameters
     * @param cmd command parser
     * @param ret entity data to be returned
     * @throws ConsoleIllegalArgumentException Illegal argument exception
     */
    public static void getInputData(CmdParser cmd, InputEntityData ret) throws ConsoleIllegalArgumentException{
        // check input params do exist
        for(String param : cmd.getParam().keySet()) {
            // Every dash is removed, not just the leading one, so -snmp-community-string and
            // -snmpcommunitystring both normalise to SNMPCOMMUNITYSTRING.
            String field = param.replace("-", "").toUpperCase();
            try {
                // valueOf is called only for its exception: an unknown name throws
                // IllegalArgumentException, which becomes a console error naming the normalised
                // field.
                InputEnityField.valueOf(field);
            }
            catch(IllegalArgumentException e) {
                throw new ConsoleIllegalArgumentException("input field '" + field + "' doesn't exist", ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
            }
        }

        InputEnityField[] fields = InputEnityField.values();
        for(InputEnityField field : fields) {
            // The lookup key is rebuilt as a dash plus the lower-case constant name, for example
            // PASSWORDFILE becomes -passwordfile.
            String value = cmd.getParam("-" + field.toString().toLowerCase());
            // Options that are absent leave the matching field of ret untouched, so values set
            // before this call survive.
            if (value != null) {
                switch (field) {
                    case NAME:
                        ret.setName(value);
                        break;
                    case TYPE:
                        ret.setType(value);
                        break;
                    case ADDRESS:
                        ret.setAddress(value);
                        break;
                    case USERNAME:
                        ret.setUsername(value);
                        break;
                    // Only the raw id is stored here. InputEntityData resolves it against the
                    // password file when the getter runs, so the order of PASSWORD and
                    // PASSWORDFILE in this loop does not matter.
                    case PASSWORD:
                        ret.setPassword(value);
                        break;
                    case KEY:
                        ret.setKey(value);
                        break;
                    case PATH:
                        ret.setPath(value);
                        break;
                    case DERATEDPOWER:
                        ret.setDeratedPower(value);
                        break;
                   case NAMEPLATEPOWER:
                        ret.setNameplatePower(value);
                       break;
                    case SNMPCOMMUNITYSTRING:
                        ret.setSnmpCommunityString(value);
                        break;
                    case SNMPENCRYPTIONPASSWORD:
                        ret.setSnmpEncryptionPassword(value);
                        break;
                    case SNMPAUTHENTICATIONPROTOCOL:
                        ret.setSnmpAuthenticationProtocol(value);
                        break;
                    case SNMPENCRYPTIONPROTOCOL:
                        ret.setSnmpEncryptionProtocol(value);
                        break;
                    case HTTPSPORT:
                        ret.setHttpsPort(value);
                        break;
                    case SSHPORT:
                        ret.setSshPort(value);
                        break;
                    case DISTINGUISHEDNAME:
                        ret.setDistinguishedName(value);
                        break;
                    case AUTHENTICATEENTITY:
                        ret.setAuthenticateEntity(value);
                        break;
                    case SIZE:
                        ret.setSize(value);
                        break;
                    case LOCATION:
                        ret.setLocation(value);
                        break;
                    case MODEL:
                        ret.setModel(value);
                        break;
                    case TYPICALPOWER:
                        ret.setTypicalPower(value);
                        break;
                    case IDLEPOWER:
                        ret.setIdlePower(value);
                        break;
                    case PEAKPOWER:
                        ret.setPeakPower(value);
                        break;
                    case HIERARCHYLEVEL:
                        ret.setHierarchylevel(value);
                        break;
                    case DESCRIPTION:
                        ret.setDescription(value);
                        break;
                    // CAPACITY writes the same size field as SIZE. If both are given, the one
                    // declared later in the enum overwrites the earlier value.
                    case CAPACITY:
                        ret.setSize(value);
                        break;
                    case POWERCAPACITY:
                        ret.setPowercapacity(value);
                        break;
                    case PDUPOWERASRACKPOWER:
                        ret.setPdupowerasrackpower(value);
                        break;
                    case ENCLOSURE:
                        ret.setEnclosure(value);
                        break;
                    case OSTYPE:
                        ret.setOstype(value);
                        break;
                    case OSADDRESS:
                        ret.setOsaddress(value);
                        break;
                    case OSUSERNAME:
                        ret.setOsusername(value);
                        break;
                    case OSPASSWORD:
                        ret.setOspassword(value);
                        break;
                    case GRIDX:
                        ret.setGridx(value);
                        break;
                    case GRIDY:
                        ret.setGridy(value);
                        break;
                    // The file name is kept for later lookups by the PASSWORD,
                    // SNMPENCRYPTIONPASSWORD and OSPASSWORD getters.
                    case PASSWORDFILE:
                        ret.setPasswordFile(value);
                        break;
                    case ELECTRICITYRATE:
                        ret.setElectricityRate(value);
                        break;
                }
            }
        }
    }
    
    /**
     * Produces option names in the same dash-plus-lower-case form that getInputData looks up, for
     * example -electricityrate. A new HashSet is built on each call, so callers may change it
     * freely.
     */
    public static HashSet<String> getValidParameters() {
        HashSet<String> ret = new HashSet<String>();
        InputEnityField[] fields = InputEnityField.values();
        for(InputEnityField field : fields) {
            ret.add("-" + field.toString().toLowerCase());
        }
        return ret;
    }

    /**
     * Compares without regard to case against a fixed list of four connector class names. A null
     * or unlisted name gives false, because equalsIgnoreCase returns false for null.
     */
    public static boolean isInbandConnector(String connector) {
        String[] inbandConnectors = {
                "com.intel.dcm.plugin.SSHLinuxPlugin",
                "com.intel.dcm.plugin.SSHESXPlugin",
                "com.intel.dcm.plugin.SSHXenPlugin",
                "com.intel.dcm.plugin.WMIWindowsPlugin"
        };
        for (String inbandConnector : inbandConnectors) {
            if (inbandConnector.equalsIgnoreCase(connector)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null connector return false instead of
     * throwing. This needs an exact match, unlike the prefix test in the license device count.
     */
    public static boolean isDummyPlugIn(String connector) {
        return "com.intel.dcm.plugin.DummyPlugin".equalsIgnoreCase(connector);
    }
}
