/*
 * Flattens DCM enclosure, group and node objects into ordered name/value Property entries for
 * create or update requests. toProperties maps the entity's integer type onto an EntityType by
 * ordinal and routes it to the node, enclosure, rack or group builder; the rack builder reuses the
 * group list and appends a dimension entry. Each builder follows one pattern: a few entries are
 * sent whatever their value, optional text fields are added only when non-null and non-empty, and
 * with forUpdate set most of those optional fields are sent with a null value instead of being
 * left out. Some entries, such as the connector name and management server id, are sent only when
 * forUpdate is false. All methods are static and share no state, so each call builds a fresh list.
 */
package com.velvera.jdcm.decomposer;

import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.EntityType;
import com.intel.dcm.intf.wsdl.Property;
import com.velvera.jdcm.nodes.DcmEnclosure;
import com.velvera.jdcm.nodes.DcmGroup;
import com.velvera.jdcm.nodes.DcmNode;
import com.velvera.jhierarchy.nodes.INode;

import java.util.ArrayList;
import java.util.List;

/**
 * DcmEntityDecomposer transforms various concrete object implementations into
 * DCM property lists.
 */
public class DcmEntityDecomposer {

    /**
     * Builds the entry array for an enclosure. Common fields come first, then a connector-specific
     * block chosen by exact string match on the connector name, then the shared enclosure fields.
     * The array keeps insertion order. Example: a create call for an enclosure whose only set
     * values are name "E1" and the dummy enclosure connector gives three entries, NAME,
     * CONNECTOR_NAME and DCM_SERVER_ID. The same enclosure with forUpdate true gives NAME, then
     * DESCRIPTION, PWR_ESTIMATOR, DIMENSION and NAMEPLATE_PWR_UNMNGD_EQPMNT, each with a null
     * value.
     */
    public static Property[] toEnclosureProperties(DcmEnclosure enclosure, boolean forUpdate) {
        // Entries are appended in the order the checks run below, and that order is the order of
        // the returned array.
        List<Property> list = new ArrayList();
        Property p;
        p = new Property();
        // NAME is sent on every call, create or update, without an empty check, so a null or empty
        // name is passed through as is.
        p.setName(EntityProperty.NAME);
        p.setValue(enclosure.getName());
        list.add(p);
        // Optional-field rule used throughout: a non-empty value is sent, while a null or empty
        // value is skipped on create. On update the same property is sent with a null value, so
        // the request names the property even though it has no value.
        if (enclosure.getDescription() != null && ! enclosure.getDescription().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DESCRIPTION);
            p.setValue(enclosure.getDescription());
            list.add(p);
        } else {
            if (forUpdate) {
                p = new Property();
                p.setName(EntityProperty.DESCRIPTION);
                // Only reached on update. Null and an empty string are both sent as null here, so
                // an update cannot carry an empty description.
                p.setValue(null);
                list.add(p);
            }
        }
        // getType() is used as an index into EntityType.values(), so the stored type must equal
        // the enum ordinal; a negative or too-large value throws ArrayIndexOutOfBoundsException.
        // In this method the type only decides whether an empty dimension is sent as null on
        // update.
        EntityType type = EntityType.values()[enclosure.getType()];
        // The connector name must be non-null, because equals is called on it in the branch tests
        // below.
        String connectorName = enclosure.getConnectorUName();

        // The connector name is sent only on create, so an update request never carries it.
        if (! forUpdate) {
            p = new Property();
            p.setName(EntityProperty.CONNECTOR_NAME);
            p.setValue(connectorName);
            list.add(p);
        }
        // The two connectors tested here use SSH credentials. The SSH address is sent without an
        // empty check, while port, user and password follow the optional-field rule.
        if (connectorName.equals("com.intel.dcm.plugin.ibmAMMPlugin")
                || connectorName.equals("com.intel.dcm.plugin.hpBladeOAPlugin")) {
            p = new Property();
            p.setName(EntityProperty.SSH_ADDRESS);
            p.setValue(enclosure.getSshAddress());
            list.add(p);
            // On update, an empty port is sent as null rather than left out.
            if (enclosure.getSshPort() != null && ! enclosure.getSshPort().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.SSH_PORT);
                p.setValue(enclosure.getSshPort());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.SSH_PORT);
                    p.setValue(null);
                    list.add(p);
                }
            }
            // Same optional-field rule for the SSH user.
            if (enclosure.getSshUser() != null && ! enclosure.getSshUser().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.SSH_USER);
                p.setValue(enclosure.getSshUser());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.SSH_USER);
                    p.setValue(null);
                    list.add(p);
                }
            }
            // Same optional-field rule for the SSH password.
            if (enclosure.getSshPassword() != null && ! enclosure.getSshPassword().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.SSH_PASSWORD);
                p.setValue(enclosure.getSshPassword());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.SSH_PASSWORD);
                    p.setValue(null);
                    list.add(p);
                }
            }
        } else if (connectorName.equals("com.intel.dcm.plugin.dellCMCPlugin")) {
            // The connector tested here uses HTTPS with basic authentication. The HTTPS address is
            // sent with no empty check; the port and the basic credentials follow the
            // optional-field rule.
            p = new Property();
            p.setName(EntityProperty.HTTPS_ADDRESS);
            p.setValue(enclosure.getHttpsAddress());
            list.add(p);
            // On update, an empty HTTPS port is sent as null.
            if (enclosure.getHttpsPort() != null && ! enclosure.getHttpsPort().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.HTTPS_PORT);
                p.setValue(enclosure.getHttpsPort());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.HTTPS_PORT);
                    p.setValue(null);
                    list.add(p);
                }
            }
            // Same optional-field rule for the basic-auth user.
            if (enclosure.getHttpBasicUser() != null && ! enclosure.getHttpBasicUser().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.HTTP_BASIC_USER);
                p.setValue(enclosure.getHttpBasicUser());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.HTTP_BASIC_USER);
                    p.setValue(null);
                    list.add(p);
                }
            }
            // Same optional-field rule for the basic-auth password.
            if (enclosure.getHttpBasicPassword() != null && ! enclosure.getHttpBasicPassword().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.HTTP_BASIC_PASSWORD);
                p.setValue(enclosure.getHttpBasicPassword());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.HTTP_BASIC_PASSWORD);
                    p.setValue(null);
                    list.add(p);
                }
            }
        } else if (connectorName.equals("com.intel.dcm.plugin.DummyEnclosurePlugin")) {
            // The dummy enclosure connector carries only a power estimator, read here through
            // getPwrEstimator.
            if (enclosure.getPwrEstimator() != null && ! enclosure.getPwrEstimator().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.PWR_ESTIMATOR);
                p.setValue(enclosure.getPwrEstimator());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.PWR_ESTIMATOR);
                    p.setValue(null);
                    list.add(p);
                }
            }
        } else if (connectorName.equals("com.intel.dcm.plugin.ciscoUCSPlugin")) {
                // This connector sends the HTTPS address with no empty check, plus an optional
                // port, user, password and distinguished name. Any connector name that matches
                // none of the four branches adds no connector-specific entries.
                p = new Property();
                p.setName(EntityProperty.HTTPS_ADDRESS);
                p.setValue(enclosure.getHttpsAddress());
                list.add(p);
                // On update, an empty port is sent as null.
                if (enclosure.getHttpsPort() != null && ! enclosure.getHttpsPort().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.HTTPS_PORT);
                    p.setValue(enclosure.getHttpsPort());
                    list.add(p);
                } else {
                    if(forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.HTTPS_PORT);
                        p.setValue(null);
                        list.add(p);
                }}
                // Same optional-field rule for this connector's user.
                if (enclosure.getUcsUser() != null && !enclosure.getUcsUser().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.UCS_USER);
                    p.setValue(enclosure.getUcsUser());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.UCS_USER);
                        p.setValue(null);
                        list.add(p);
                }}
                // Same optional-field rule for this connector's password.
                if (enclosure.getUcsPassword() != null && !enclosure.getUcsPassword().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.UCS_PASSWORD);
                    p.setValue(enclosure.getUcsPassword());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.UCS_PASSWORD);
                        p.setValue(null);
                        list.add(p);
                }}
                // Same optional-field rule for the distinguished name.
                if (enclosure.getDistinguishedName() != null && !enclosure.getDistinguishedName().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.DISTINGUISHED_NAME);
                    p.setValue(enclosure.getDistinguishedName());
                    list.add(p);
                } else {
                    if(forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.DISTINGUISHED_NAME);
                        p.setValue(null);
                        list.add(p);
                }}
        }
        // Enclosure address and status are add-only: when empty they are left out on update as
        // well, so an update never sends a null for them.
        if (enclosure.getEnclosureAddress() != null && ! enclosure.getEnclosureAddress().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.ENCLOSURE_ADDRESS);
            p.setValue(enclosure.getEnclosureAddress());
            list.add(p);
        }
        // Status is add-only, like the address above.
        if (enclosure.getEnclosureStatus() != null && ! enclosure.getEnclosureStatus().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.ENCLOSURE_STATUS);
            p.setValue(enclosure.getEnclosureStatus());
            list.add(p);
        }

        // Capabilities are add-only, with no null sent on update.
        if (enclosure.getCapabilities() != null && !enclosure.getCapabilities().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.CAPABILITIES);
            p.setValue(enclosure.getCapabilities());
            list.add(p);
        }

        // Dimension follows the optional-field rule, with one exception: an empty dimension is
        // sent as null on update only when the mapped type is not DCM_SERVER.
        if (enclosure.getDimension() != null && ! enclosure.getDimension().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DIMENSION);
            p.setValue(enclosure.getDimension());
            list.add(p);
        } else {
            if (forUpdate && !type.equals(EntityType.DCM_SERVER)) {
                p = new Property();
                p.setName(EntityProperty.DIMENSION);
                p.setValue(null);
                list.add(p);
            }
        }
        // The management server id is sent only on create, in its String.valueOf form, after the
        // connector and dimension entries.
        if (! forUpdate) {
            p = new Property();
            p.setName(EntityProperty.DCM_SERVER_ID);
            p.setValue(String.valueOf(enclosure.getManagementDcmServerId()));
            list.add(p);
        }

        // The requested timeout is add-only and is never sent as null.
        if (enclosure.getRequestedTimeout() != null && !enclosure.getRequestedTimeout().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.REQUESTED_TIMEOUT);
            p.setValue(enclosure.getRequestedTimeout());
            list.add(p);
        }
        // Unmanaged-equipment nameplate power follows the optional-field rule, so it is sent as
        // null on update when empty.
        if (enclosure.getNameplatePwrUnmngdEqpmnt() != null && !enclosure.getNameplatePwrUnmngdEqpmnt().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
            p.setValue(enclosure.getNameplatePwrUnmngdEqpmnt());
            list.add(p);
        } else {
            if(forUpdate) {
                p = new Property();
                p.setName(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
                p.setValue(null);
                list.add(p);
            }}
        // The array is sized exactly to the list, so toArray fills it in place and the returned
        // array has no trailing null slots.
        Property[] properties = new Property[list.size()];
        list.toArray(properties);
        return properties;
    }

    /**
     * Builds the entries shared by all group types (row, room, datacenter, logical group and,
     * through toRackProperties, rack). The list is returned rather than an array so that callers
     * can append more entries.
     */
    public static List<Property> toGroupProperties(DcmGroup group, boolean forUpdate) {
        // A plain mutable ArrayList; toRackProperties depends on being able to add to it.
        List<Property> list = new ArrayList<>();
        Property p;
        // Same ordinal mapping as the other builders; a type outside the enum range throws
        // ArrayIndexOutOfBoundsException.
        EntityType type = EntityType.values()[group.getType()];
        // Only non-logical groups carry the management server id and the PDU-as-IT-power flag. For
        // these types both entries come before NAME, so NAME is not the first entry here, unlike
        // in the other builders.
        if (! type.equals(EntityType.LOGICAL_GROUP)) {
            // The server id is sent only on create.
            if (! forUpdate) {
                p = new Property();
                p.setName(EntityProperty.DCM_SERVER_ID);
                p.setValue(String.valueOf(group.getManagementDcmServerId()));
                list.add(p);
            }
            p = new Property();
            p.setName(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR);
            // The boolean flag is sent on both create and update, as the string "true" or "false".
            p.setValue(String.valueOf(group.isPduPwrAsItEqpmntPwr()));
            list.add(p);
        } 
        
        
        // NAME is sent on every call, with no empty check.
        p = new Property();
        p.setName(EntityProperty.NAME);
        p.setValue(group.getName());
        list.add(p);

        // Description follows the optional-field rule: sent when non-empty, sent as null on update
        // when empty, left out on create.
        if (group.getDescription() != null && ! group.getDescription().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DESCRIPTION);
            p.setValue(group.getDescription());
            list.add(p);
        } else {
            if (forUpdate) {
                p = new Property();
                p.setName(EntityProperty.DESCRIPTION);
                p.setValue(null);
                list.add(p);
            }
        }
        // Location follows the same rule.
        if (group.getLocation() != null && ! group.getLocation().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.LOCATION);
            p.setValue(group.getLocation());
            list.add(p);
        } else {
            if (forUpdate) {
                p = new Property();
                p.setName(EntityProperty.LOCATION);
                p.setValue(null);
                list.add(p);
            }
        }

        // Unmanaged-equipment nameplate power follows the same rule.
        if (group.getNameplatePwrUnmngdEqpmnt() != null && ! group.getNameplatePwrUnmngdEqpmnt().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
            p.setValue(group.getNameplatePwrUnmngdEqpmnt());
            list.add(p);
        } else {
            if(forUpdate){
                p=new Property();
                p.setName(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
                p.setValue(null);
                list.add(p);
            }
        }
        // PDU power limit follows the same rule. Example: updating a logical group whose only set
        // value is its name gives NAME plus null DESCRIPTION, LOCATION,
        // NAMEPLATE_PWR_UNMNGD_EQPMNT and PDU_PWR_LIMIT, five entries in all.
        if (group.getPduPwrLimit() != null && ! group.getPduPwrLimit().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.PDU_PWR_LIMIT);
            p.setValue(group.getPduPwrLimit());
            list.add(p);
        } else {
            if(forUpdate){
                p=new Property();
                p.setName(EntityProperty.PDU_PWR_LIMIT);
                p.setValue(null);
                list.add(p);
            }
        }
        // The caller receives the working list itself, not a copy.
        return list;
    }

    /**
     * Builds the entry array for node-like entities, which covers both the NODE and DCM_SERVER
     * types. Common fields come first, then a block chosen by type and connector name, then
     * type-dependent power fields, then a long run of add-only fields. Example: creating a NODE
     * whose connector is not in any named list, with SNMP protocol "V2C" and nothing else set,
     * gives nine entries: NAME, CONNECTOR_NAME, SNMP_ADDRESS, SNMP_PROTOCOL,
     * SNMP_COMMUNITY_STRING, DERATED_PWR, DCM_SERVER_ID, MPCM_ENABLED and CAPABILITY_DISABLED.
     */
    public static Property[] toNodeProperties(DcmNode node, boolean forUpdate) {
        List<Property> list = new ArrayList();
        Property p;
        p = new Property();
        p.setName(EntityProperty.NAME);
        p.setValue(node.getName());
        // NAME is sent on every call, with no empty check.
        list.add(p);

        // Description follows the optional-field rule.
        if (node.getDescription() != null && ! node.getDescription().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DESCRIPTION);
            p.setValue(node.getDescription());
            list.add(p);
        } else {
            if (forUpdate) {
                p = new Property();
                p.setName(EntityProperty.DESCRIPTION);
                p.setValue(null);
                list.add(p);
            }
        }
        // Location follows the optional-field rule.
        if (node.getLocation() != null && ! node.getLocation().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.LOCATION);
            p.setValue(node.getLocation());
            list.add(p);
        } else {
            if (forUpdate) {
                p = new Property();
                p.setName(EntityProperty.LOCATION);
                p.setValue(null);
                list.add(p);
            }
        }

        // Customized info follows the optional-field rule.
        if (node.getCustomizedInfo() != null && ! node.getCustomizedInfo().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.CUSTOMIZED_INFO);
            p.setValue(node.getCustomizedInfo());
            list.add(p);
        } else {
            if(forUpdate){
                p=new Property();
                p.setName(EntityProperty.CUSTOMIZED_INFO);
                p.setValue(null);
                list.add(p);
            }
        }
        // Ordinal mapping as elsewhere. From here on the type decides which block runs; NODE,
        // ENCLOSURE and DCM_SERVER each have their own block, and any other type skips straight to
        // the shared tail.
        EntityType type = EntityType.values()[node.getType()];
        // Must be non-null whenever the type is NODE or ENCLOSURE, because equals is then called
        // on it.
        String connectorName = node.getConnectorUName();
        // The connector name is sent only on create.
        if (! forUpdate) {
            p = new Property();
            p.setName(EntityProperty.CONNECTOR_NAME);
            p.setValue(connectorName);
            list.add(p);
        }
        // NODE entities are split into four named connector families; any connector outside them
        // falls through to the SNMP block at the end.
        if (type.equals(EntityType.NODE)) {
            // These nine connectors share the power draw and asset tag handling below. The in-band
            // connector gets OS-level credentials, and the other eight get management-controller
            // credentials.
            if (connectorName.equals("com.intel.dcm.plugin.Nm15Plugin")
                    || connectorName.equals("com.intel.dcm.plugin.Nm20Plugin")
                    || connectorName.equals("com.intel.dcm.plugin.Nm30Plugin")
                    || connectorName.equals("com.intel.dcm.plugin.smcNMPlugin")
                    || connectorName.equals("com.intel.dcm.plugin.Ipmi20Plugin")
                    || connectorName.equals("com.intel.dcm.plugin.dellIdrac6Plugin")
                    || connectorName.equals("com.intel.dcm.plugin.dellIdrac7Plugin")
                    || connectorName.equals("com.intel.dcm.plugin.Dcmi10Plugin")
                    || connectorName.equals("com.intel.dcm.plugin.WMIWindowsPlugin")) {

                // The in-band branch sends OS type, address, username, password and SSH port. The
                // address is sent with no empty check; the rest follow the optional-field rule.
                if (connectorName.equals("com.intel.dcm.plugin.WMIWindowsPlugin")) {
                    if (node.getInbandOsType() != null && ! node.getInbandOsType().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.INBAND_OS_TYPE);
                        p.setValue(node.getInbandOsType());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.INBAND_OS_TYPE);
                            p.setValue(null);
                            list.add(p);
                        }
                    }

                    // Sent on create and update alike, even when null.
                    p = new Property();
                    p.setName(EntityProperty.INBAND_ADDRESS);
                    p.setValue(node.getInbandAddress());
                    list.add(p);

                    // On update, an empty username is sent as null.
                    if (node.getInbandUsername() != null && ! node.getInbandUsername().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.INBAND_USERNAME);
                        p.setValue(node.getInbandUsername());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.INBAND_USERNAME);
                            p.setValue(null);
                            list.add(p);
                        }
                    }

                    // Same optional-field rule for the in-band password.
                    if (node.getInbandPassword() != null && ! node.getInbandPassword().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.INBAND_PASSWORD);
                        p.setValue(node.getInbandPassword());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.INBAND_PASSWORD);
                            p.setValue(null);
                            list.add(p);
                        }
                    }

                    // Same optional-field rule for the in-band SSH port.
                    if (node.getInbandSshPort() != null && ! node.getInbandSshPort().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.INBAND_SSH_PORT);
                        p.setValue(node.getInbandSshPort());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.INBAND_SSH_PORT);
                            p.setValue(null);
                            list.add(p);
                        }
                    }

                } else {

                    // Only the IPMI 2.0 connector adds an SNMP port, ahead of the controller
                    // fields, so for that connector SNMP_PORT comes before BMC_ADDRESS.
                    if (connectorName.equals("com.intel.dcm.plugin.Ipmi20Plugin")) {
                        if (node.getSnmpPort() != null && ! node.getSnmpPort().isEmpty()) {
                            p = new Property();
                            p.setName(EntityProperty.SNMP_PORT);
                            p.setValue(node.getSnmpPort());
                            list.add(p);
                        } else {
                            if (forUpdate) {
                                p = new Property();
                                p.setName(EntityProperty.SNMP_PORT);
                                p.setValue(null);
                                list.add(p);
                            }
                        }
                    }

                    // The controller address is sent with no empty check. User, key and password
                    // follow the optional-field rule.
                    p = new Property();
                    p.setName(EntityProperty.BMC_ADDRESS);
                    p.setValue(node.getBmcAddress());
                    list.add(p);
                    // On update, an empty controller user is sent as null.
                    if (node.getBmcUser() != null && ! node.getBmcUser().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.BMC_USER);
                        p.setValue(node.getBmcUser());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.BMC_USER);
                            p.setValue(null);
                            list.add(p);
                        }
                    }
                    // Same optional-field rule for the controller key.
                    if (node.getBmcKey() != null && ! node.getBmcKey().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.BMC_KEY);
                        p.setValue(node.getBmcKey());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.BMC_KEY);
                            p.setValue(null);
                            list.add(p);
                        }
                    }
                    // Same optional-field rule for the controller password.
                    if (node.getBmcPassword() != null && ! node.getBmcPassword().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.BMC_PASSWORD);
                        p.setValue(node.getBmcPassword());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.BMC_PASSWORD);
                            p.setValue(null);
                            list.add(p);
                        }
                    }
                    // MAC address and port are add-only and are never sent as null on update.
                    if (node.getBmcMacAddress() != null && ! node.getBmcMacAddress().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.BMC_MAC_ADDRESS);
                        p.setValue(node.getBmcMacAddress());
                        list.add(p);
                    }
                    // The controller port is add-only, like the MAC address.
                    if (node.getBmcPort() != null && ! node.getBmcPort().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.BMC_PORT);
                        p.setValue(node.getBmcPort());
                        list.add(p);
                    }
                    // The cipher suite follows the optional-field rule, unlike the MAC and port
                    // just above.
                    if (node.getIpmiCipherSuite() != null && ! node.getIpmiCipherSuite().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.IPMI_CIPHER_SUITE);
                        p.setValue(node.getIpmiCipherSuite());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.IPMI_CIPHER_SUITE);
                            p.setValue(null);
                            list.add(p);
                        }
                    }
                    // Firmware version and GUID are add-only.
                    if (node.getFwVersion() != null && ! node.getFwVersion().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.FIRMWARE_VERSION);
                        p.setValue(node.getFwVersion());
                        list.add(p);
                    }
                    // The GUID is add-only, like the firmware version.
                    if (node.getBmcGuid() != null && ! node.getBmcGuid().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.BMC_GUID);
                        p.setValue(node.getBmcGuid());
                        list.add(p);
                    }

                    // Only these two connectors send the hard-capping flag, on create and update
                    // alike, as "true" or "false".
                    if (connectorName.equals("com.intel.dcm.plugin.Nm30Plugin")
                            || connectorName.equals("com.intel.dcm.plugin.smcNMPlugin")) {
                        p = new Property();
                        p.setName(EntityProperty.HARD_CAPPING);
                        p.setValue(String.valueOf(node.isHardCapping()));
                        list.add(p);
                    }
                }

                // Min and max power draw and the asset tag apply to all nine connectors in this
                // family, whether in-band or controller-based, and none is ever sent as null.
                if (node.getMinPowerDraw() != null && ! node.getMinPowerDraw().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.MIN_POWER_DRAW);
                    p.setValue(node.getMinPowerDraw());
                    list.add(p);
                }
                if (node.getMaxPowerDraw() != null && ! node.getMaxPowerDraw().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.MAX_POWER_DRAW);
                    p.setValue(node.getMaxPowerDraw());
                    list.add(p);
                }
                // The asset tag is add-only here.
                if (node.getAssetTag() != null && ! node.getAssetTag().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.ASSET_TAG);
                    p.setValue(node.getAssetTag());
                    list.add(p);
                }
                // The two iDRAC connectors also send console URL, tag, node type and processor
                // type, each add-only. Because the in-band connector is checked first, these
                // fields come after the power draw entries.
                if (connectorName.equals("com.intel.dcm.plugin.dellIdrac6Plugin")
                        || connectorName.equals("com.intel.dcm.plugin.dellIdrac7Plugin")) {
                        if(node.getMgmtConsoleURL() != null && ! node.getMgmtConsoleURL().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.MGMT_CONSOLE_URL);
                        p.setValue(node.getMgmtConsoleURL());
                        list.add(p);
                    }
                    // Add-only.
                    if (node.getIdracTag() != null  && ! node.getIdracTag().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.IDRAC_TAG);
                        p.setValue(node.getIdracTag());
                        list.add(p);
                    }

                    // Add-only.
                    if(node.getNodeIdracType() != null && ! node.getNodeIdracType().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.NODE_IDRAC_TYPE);
                        p.setValue(node.getNodeIdracType());
                        list.add(p);
                    }

                    // Add-only.
                    if (node.getMgmtProcessorType() != null && ! node.getMgmtProcessorType().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.MGMT_PROCESSOR_TYPE);
                        p.setValue(node.getMgmtProcessorType());
                        list.add(p);
                    }
                }

            } else if(connectorName.equals("com.intel.dcm.plugin.ibmBladePlugin")
                    || connectorName.equals("com.intel.dcm.plugin.hpBladeServerPlugin")) {
                // Blade server connectors send UUID and enclosure address with no empty check,
                // followed by an optional asset tag.
                p = new Property();
                p.setName(EntityProperty.UUID);
                p.setValue(node.getUuid());
                list.add(p);
                // Sent even when null, like the UUID.
                p = new Property();
                p.setName(EntityProperty.ENCLOSURE_ADDRESS);
                p.setValue(node.getEnclosureAddress());
                list.add(p);
                // The asset tag is add-only here.
                if (node.getAssetTag() != null && ! node.getAssetTag().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.ASSET_TAG);
                    p.setValue(node.getAssetTag());
                    list.add(p);
                }
            } else if (connectorName.equals("com.intel.dcm.plugin.DummyPlugin")) {
                // The dummy node connector contributes only an optional asset tag.
                if (node.getAssetTag() != null && ! node.getAssetTag().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.ASSET_TAG);
                    p.setValue(node.getAssetTag());
                    list.add(p);
                }
            } else if (connectorName.equals("com.intel.dcm.plugin.ciscoUCSPlugin")){
                // This connector sends the HTTPS address with no empty check. Port, user, password
                // and distinguished name follow the optional-field rule, and the asset tag is
                // add-only.
                p = new Property();
                p.setName(EntityProperty.HTTPS_ADDRESS);
                p.setValue(node.getHttpsAddress());
                list.add(p);
                // On update, an empty port is sent as null.
                if (node.getHttpsPort() != null && !node.getHttpsPort().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.HTTPS_PORT);
                    p.setValue(node.getHttpsPort());
                    list.add(p);
                } else {
                    if(forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.HTTPS_PORT);
                        p.setValue(null);
                        list.add(p);
                    }}
                // Same optional-field rule for this connector's user.
                if (node.getUcsUser() != null && ! node.getUcsUser().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.UCS_USER);
                    p.setValue(node.getUcsUser());
                    list.add(p);
                }else {
                    if(forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.UCS_USER);
                        p.setValue(null);
                        list.add(p);
                    }}
                // Same optional-field rule for this connector's password.
                if (node.getUcsPassword() != null && !node.getUcsPassword().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.UCS_PASSWORD);
                    p.setValue(node.getUcsPassword());
                    list.add(p);
                }else {
                    if(forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.UCS_PASSWORD);
                        p.setValue(null);
                        list.add(p);
                }}
                // Same optional-field rule for the distinguished name.
                if (node.getDistinguishedName() != null && !node.getDistinguishedName().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.DISTINGUISHED_NAME);
                    p.setValue(node.getDistinguishedName());
                    list.add(p);
                } else {
                    if(forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.DISTINGUISHED_NAME);
                        p.setValue(null);
                        list.add(p);
                }}
                // Add-only, never sent as null.
                if (node.getAssetTag() != null && ! node.getAssetTag().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.ASSET_TAG);
                    p.setValue(node.getAssetTag());
                    list.add(p);
                }
            } else {

                // Fallback for every other NODE connector: SNMP address and protocol are always
                // sent, then credentials that depend on the protocol string.
                p = new Property();
                p.setName(EntityProperty.SNMP_ADDRESS);
                p.setValue(node.getSnmpAddress());
                list.add(p);

                // The protocol must be non-null, since equals is called on it below. Matching is
                // exact and case-sensitive.
                String snmpVersion = node.getSnmpProtocol();
                p = new Property();
                p.setName(EntityProperty.SNMP_PROTOCOL);
                p.setValue(snmpVersion);
                list.add(p);

                // Example: "V2C" adds only the community string, "V3" adds the user and optional
                // passwords, and a value such as "v2c" or "V4" adds no credential entries at all.
                if (snmpVersion.equals("V1")
                        || snmpVersion.equals("V2")
                        || snmpVersion.equals("V2C")) {
                    p = new Property();
                    p.setName(EntityProperty.SNMP_COMMUNITY_STRING);
                    p.setValue(node.getSnmpCommunityString());
                    list.add(p);
                } else if (snmpVersion.equals("V3")) {

                    // For V3 the SNMP user is sent with no empty check, even when null.
                    p = new Property();
                    p.setName(EntityProperty.SNMP_USER);
                    p.setValue(node.getSnmpUser());
                    list.add(p);

                    // On update, an empty authentication password is sent as null.
                    if (node.getSnmpAuthenticationPass() != null && ! node.getSnmpAuthenticationPass().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.SNMP_AUTHENTICATION_PASSWORD);
                        p.setValue(node.getSnmpAuthenticationPass());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.SNMP_AUTHENTICATION_PASSWORD);
                            p.setValue(null);
                            list.add(p);
                        }
                    }
                    // Same optional-field rule for the encryption password.
                    if (node.getSnmpEncryptionPass() != null && ! node.getSnmpEncryptionPass().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.SNMP_ENCRYPTION_PASSWORD);
                        p.setValue(node.getSnmpEncryptionPass());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.SNMP_ENCRYPTION_PASSWORD);
                            p.setValue(null);
                            list.add(p);
                        }
                    }
                }
            }
        } else if(type.equals(EntityType.ENCLOSURE)){
            // ENCLOSURE entities handled by this builder use the same SSH, HTTPS and dummy
            // branches as toEnclosureProperties. The connector tested in its fourth branch gets no
            // branch here, so it adds no connector-specific entries through this path.
            if (connectorName.equals("com.intel.dcm.plugin.ibmAMMPlugin")
                    || connectorName.equals("com.intel.dcm.plugin.hpBladeOAPlugin")) {
                // The SSH address is sent with no empty check.
                p = new Property();
                p.setName(EntityProperty.SSH_ADDRESS);
                p.setValue(node.getSshAddress());
                list.add(p);
                // On update, an empty SSH port is sent as null.
                if (node.getSshPort() != null && ! node.getSshPort().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.SSH_PORT);
                    p.setValue(node.getSshPort());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.SSH_PORT);
                        p.setValue(null);
                        list.add(p);
                    }
                }
                // Same optional-field rule for the SSH user.
                if (node.getSshUser() != null && ! node.getSshUser().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.SSH_USER);
                    p.setValue(node.getSshUser());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.SSH_USER);
                        p.setValue(null);
                        list.add(p);
                    }
                }
                // Same optional-field rule for the SSH password.
                if (node.getSshPassword() != null && ! node.getSshPassword().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.SSH_PASSWORD);
                    p.setValue(node.getSshPassword());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.SSH_PASSWORD);
                        p.setValue(null);
                        list.add(p);
                    }
                }
                // Only the second SSH connector adds an enclosure group limit, which follows the
                // optional-field rule.
                if (connectorName.equals("com.intel.dcm.plugin.hpBladeOAPlugin")) {
                    if (node.getGroupLimitOnEnclosure() != null && ! node.getGroupLimitOnEnclosure().isEmpty()) {
                        p = new Property();
                        p.setName(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE);
                        p.setValue(node.getGroupLimitOnEnclosure());
                        list.add(p);
                    } else {
                        if (forUpdate) {
                            p = new Property();
                            p.setName(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE);
                            p.setValue(null);
                            list.add(p);
                        }
                    }
                }
                // The processor type is add-only, and it is sent for both SSH connectors.
                if (node.getMgmtProcessorType() != null && ! node.getMgmtProcessorType().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.MGMT_PROCESSOR_TYPE);
                    p.setValue(node.getMgmtProcessorType());
                    list.add(p);
                }
            } else if (connectorName.equals("com.intel.dcm.plugin.dellCMCPlugin")) {

                // The HTTPS address is sent with no empty check; port and basic credentials follow
                // the optional-field rule.
                p = new Property();
                p.setName(EntityProperty.HTTPS_ADDRESS);
                p.setValue(node.getHttpsAddress());
                list.add(p);

                // On update, an empty HTTPS port is sent as null.
                if (node.getHttpsPort() != null && ! node.getHttpsPort().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.HTTPS_PORT);
                    p.setValue(node.getHttpsPort());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.HTTPS_PORT);
                        p.setValue(null);
                        list.add(p);
                    }
                }

                // Same optional-field rule for the basic-auth user.
                if (node.getHttpBasicUser() != null && ! node.getHttpBasicUser().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.HTTP_BASIC_USER);
                    p.setValue(node.getHttpBasicUser());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.HTTP_BASIC_USER);
                        p.setValue(null);
                        list.add(p);
                    }
                }
                // Same optional-field rule for the basic-auth password.
                if (node.getHttpBasicPassword() != null && ! node.getHttpBasicPassword().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.HTTP_BASIC_PASSWORD);
                    p.setValue(node.getHttpBasicPassword());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.HTTP_BASIC_PASSWORD);
                        p.setValue(null);
                        list.add(p);
                    }
                }
            } else if (connectorName.equals("com.intel.dcm.plugin.DummyEnclosurePlugin")) {

                // Here the estimator is read through getPowerEstimator, whereas
                // toEnclosureProperties reads it through getPwrEstimator.
                if (node.getPowerEstimator() != null && ! node.getPowerEstimator().isEmpty()) {
                    p = new Property();
                    p.setName(EntityProperty.PWR_ESTIMATOR);
                    p.setValue(node.getPowerEstimator());
                    list.add(p);
                } else {
                    if (forUpdate) {
                        p = new Property();
                        p.setName(EntityProperty.PWR_ESTIMATOR);
                        p.setValue(null);
                        list.add(p);
                    }
                }
            }
            // Enclosure status and asset tag are add-only and apply to every enclosure connector,
            // including ones that match no branch.
            if (node.getEnclosureStatus() != null && ! node.getEnclosureStatus().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.ENCLOSURE_STATUS);
                p.setValue(node.getEnclosureStatus());
                list.add(p);
            }
            // Add-only.
            if (node.getAssetTag() != null && ! node.getAssetTag().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.ASSET_TAG);
                p.setValue(node.getAssetTag());
                list.add(p);
            }
        } else if (type.equals(EntityType.DCM_SERVER)) {
            // DCM_SERVER entities always send the server address and port, with no empty check.
            p = new Property();
                p.setName(EntityProperty.DCM_SERVER_ADDRESS);
                p.setValue(node.getDcmServerAddress());
                list.add(p);

                // Sent even when null, like the address.
                p = new Property();
                p.setName(EntityProperty.DCM_SERVER_PORT);
                p.setValue(node.getDcmServerPort());
                list.add(p);

            // Event handler address and port follow the optional-field rule.
            if (node.getEventHandlerAddress() != null && ! node.getEventHandlerAddress().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.EVENT_HANDLER_HOST_ADDRESS);
                p.setValue(node.getEventHandlerAddress());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.EVENT_HANDLER_HOST_ADDRESS);
                    p.setValue(null);
                    list.add(p);
                }
            }

            // On update, an empty event handler port is sent as null.
            if (node.getEventHandlerPort() != null && ! node.getEventHandlerPort().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.EVENT_HANDLER_PORT);
                p.setValue(node.getEventHandlerPort());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.EVENT_HANDLER_PORT);
                    p.setValue(null);
                    list.add(p);
                }
            }

            // The TLS flag is sent on both create and update, as "true" or "false".
            p = new Property();
            p.setName(EntityProperty.ENABLE_TLS);
            p.setValue(String.valueOf(node.isEnableTls()));
            list.add(p);

            // Power and thermal sampling periods are add-only and are never sent as null.
            if (node.getPowerMeasurementPeriod() != null && ! node.getPowerMeasurementPeriod().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.SERVER_POWER_SAMPLING_PERIOD);
                p.setValue(node.getPowerMeasurementPeriod());
                list.add(p);
            }

            // Add-only, like the power sampling period.
            if (node.getThermalMeasurementPeriod() != null && ! node.getThermalMeasurementPeriod().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.SERVER_THERMAL_SAMPLING_PERIOD);
                p.setValue(node.getThermalMeasurementPeriod());
                list.add(p);
            }
            // Add-only.
            if (node.getAssetTag() != null && ! node.getAssetTag().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.ASSET_TAG);
                p.setValue(node.getAssetTag());
                list.add(p);
            }
        }
        // Enclosures and servers also send a PDU limit and unmanaged-equipment power, both
        // following the optional-field rule. NODE entities skip both.
        if (type.equals(EntityType.ENCLOSURE) || type.equals(EntityType.DCM_SERVER)) {
            if (node.getPduPowerLimit() != null && ! node.getPduPowerLimit().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.PDU_PWR_LIMIT);
                p.setValue(node.getPduPowerLimit());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.PDU_PWR_LIMIT);
                    p.setValue(null);
                    list.add(p);
                }
            }
            // The value comes from getUnmanagedEquipmentPower but is sent under the
            // NAMEPLATE_PWR_UNMNGD_EQPMNT name.
            if (node.getUnmanagedEquipmentPower() != null && ! node.getUnmanagedEquipmentPower().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
                p.setValue(node.getUnmanagedEquipmentPower());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT);
                    p.setValue(null);
                    list.add(p);
                }
            }
        }
        // From here on the fields apply to every type. Capabilities are add-only.
        if (node.getCapabilities() != null && !node.getCapabilities().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.CAPABILITIES);
            p.setValue(node.getCapabilities());
            list.add(p);
        }
        // As in toEnclosureProperties, an empty dimension is sent as null on update for every type
        // except DCM_SERVER.
        if (node.getDimension() != null && ! node.getDimension().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DIMENSION);
            p.setValue(node.getDimension());
            list.add(p);
        } else {
            if (forUpdate && !type.equals(EntityType.DCM_SERVER)) {
                p = new Property();
                p.setName(EntityProperty.DIMENSION);
                p.setValue(null);
                list.add(p);
            }
        }

        // Only NODE entities send nameplate power, derated power, platform id and power estimator.
        if(type.equals(EntityType.NODE)){
            // Nameplate power follows the optional-field rule.
            if (node.getNamePlatePwr() != null && ! node.getNamePlatePwr().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.NAMEPLATE_PWR);
                p.setValue(node.getNamePlatePwr());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.NAMEPLATE_PWR);
                    p.setValue(null);
                    list.add(p);
                }
            }

            // Derated power is sent on create and update with no empty check, so for every NODE it
            // appears even when null.
            p = new Property();
                p.setName(EntityProperty.DERATED_PWR);
                p.setValue(node.getDeratedPwr());
                list.add(p);

            // Platform id is add-only.
            if (node.getPlatformId() != null && ! node.getPlatformId().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.PLATFORM_ID);
                p.setValue(node.getPlatformId());
                list.add(p);
            }

            // Power estimator follows the optional-field rule.
            if (node.getPowerEstimator() != null && ! node.getPowerEstimator().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.PWR_ESTIMATOR);
                p.setValue(node.getPowerEstimator());
                list.add(p);
            } else {
                if (forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.PWR_ESTIMATOR);
                    p.setValue(null);
                    list.add(p);
                }
            }
        }

        // Power budgets apply to NODE and ENCLOSURE types but not DCM_SERVER. Both follow the
        // optional-field rule.
        if (type.equals(EntityType.NODE) || type.equals(EntityType.ENCLOSURE)) {
            if (node.getMaxPowerBuget() != null && ! node.getMaxPowerBuget().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.MAX_PWR_BUDGET);
                p.setValue(node.getMaxPowerBuget());
                list.add(p);
            } else {
                if(forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.MAX_PWR_BUDGET);
                    p.setValue(null);
                    list.add(p);
            }}
            // On update, an empty min budget is sent as null, matching the max budget above.
            if (node.getMinPowerBuget() != null && ! node.getMinPowerBuget().isEmpty()) {
                p = new Property();
                p.setName(EntityProperty.MIN_PWR_BUDGET);
                p.setValue(node.getMinPowerBuget());
                list.add(p);
            } else {
                if(forUpdate) {
                    p = new Property();
                    p.setName(EntityProperty.MIN_PWR_BUDGET);
                    p.setValue(null);
                    list.add(p);
            }}
        }
        // The management server id is sent only on create, in its String.valueOf form.
        if (! forUpdate) {
            p = new Property();
                p.setName(EntityProperty.DCM_SERVER_ID);
                p.setValue(String.valueOf(node.getManagementDcmServerId()));
                list.add(p);
        }

        // Everything from here to the end is add-only, except the two create-only booleans, so
        // none of these fields can be sent as null on update.
        if (node.getDeviceType() != null && ! node.getDeviceType().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DEVICE_TYPE);
            p.setValue(node.getDeviceType());
            list.add(p);
        }

        if (node.getDeviceModel() != null && ! node.getDeviceModel().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DEVICE_MODEL);
            p.setValue(node.getDeviceModel());
            list.add(p);
        }
        // Node power limit is add-only.
        if (node.getNodePowerLimit() != null && ! node.getNodePowerLimit().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.NODE_PWR_LIMIT);
            p.setValue(node.getNodePowerLimit());
            list.add(p);
        }

        // Policy status is add-only.
        if (node.getNodePolicyStatus() != null  && ! node.getNodePolicyStatus().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.NODE_POLICY_STATUS);
            p.setValue(node.getNodePolicyStatus());
            list.add(p);
        }

        // Node status is add-only.
        if (node.getNodeStatus() != null && ! node.getNodeStatus().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.NODE_STATUS);
            p.setValue(node.getNodeStatus());
            list.add(p);
        }
        // Requested timeout is add-only.
        if (node.getRequestedTimeout() != null && !node.getRequestedTimeout().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.REQUESTED_TIMEOUT);
            p.setValue(node.getRequestedTimeout());
            list.add(p);
        }
        // Efficient lower limit is add-only.
        if (node.getEfficientLowerLimit() != null && !node.getEfficientLowerLimit().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.EFFICIENT_LOWER_LIMIT);
            p.setValue(node.getEfficientLowerLimit());
            list.add(p);
        }
        // License value is add-only.
        if (node.getTmmLicense() != null && !node.getTmmLicense().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.TMM_LICENSE);
            p.setValue(node.getTmmLicense());
            list.add(p);
        }

        // SOL info and secret are sent only when present.
        if (node.getSolInfo() != null && !node.getSolInfo().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.SOL_INFO);
            p.setValue(node.getSolInfo());
            list.add(p);
        }

        // Add-only, like the SOL info.
        if (node.getSolSecret() != null && !node.getSolSecret().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.SOL_SECRET);
            p.setValue(node.getSolSecret());
            list.add(p);
        }

        // VNC info and secret are sent only when present.
        if (node.getVncInfo() != null && !node.getVncInfo().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.VNC_INFO);
            p.setValue(node.getVncInfo());
            list.add(p);
        }
        // Add-only, like the VNC info.
        if (node.getVncSecret() != null && !node.getVncSecret().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.VNC_SECRET);
            p.setValue(node.getVncSecret());
            list.add(p);
        }

        // The capability value is add-only.
        if (node.getMpcmCapable() != null && !node.getMpcmCapable().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.MPCM_CAPABLE);
            p.setValue(node.getMpcmCapable());
            list.add(p);
        }
        // The enabled flag is sent only on create, as "true" or "false", so an update cannot
        // change it through this array.
        if (! forUpdate){
            p = new Property();
            p.setName(EntityProperty.MPCM_ENABLED);
            p.setValue(String.valueOf(node.isMpcmEnabled()));
            list.add(p);
        }

        // The requested value is add-only.
        if (node.getMpcmRequested() != null && !node.getMpcmRequested().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.MPCM_REQUESTED);
            p.setValue(node.getMpcmRequested());
            list.add(p);
        }
        // The capability-disabled flag is also create-only, sent as "true" or "false".
        if (! forUpdate){
            p = new Property();
            p.setName(EntityProperty.CAPABILITY_DISABLED);
            p.setValue(String.valueOf(node.isCapabilityDisabled()));
            list.add(p);
        }

        // Original capability is add-only.
        if (node.getOriginalCapability() != null && !node.getOriginalCapability().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.ORIGINAL_CAPABILITY);
            p.setValue(node.getOriginalCapability());
            list.add(p);
        }
        // Add-only.
        if(node.getIdracLocation() != null && !node.getIdracLocation().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.IDRAC_LOCATION);
            p.setValue(node.getIdracLocation());
            list.add(p);
        }

        // Outlet number, PDU rating and device size are add-only.
        if (node.getOutletNum() != null && !node.getOutletNum().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.OUTLET_NUM);
            p.setValue(node.getOutletNum());
            list.add(p);
        }
        // Add-only.
        if (node.getPduRating() != null && !node.getPduRating().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.PDU_RATING);
            p.setValue(node.getPduRating());
            list.add(p);
        }
        // Add-only.
        if (node.getDeviceSize() != null && !node.getDeviceSize().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.DEVICE_SIZE);
            p.setValue(node.getDeviceSize());
            list.add(p);
        }
        // These three fields are passed through as the strings held on the node; no parsing or
        // formatting is done here.
        if (node.getBirthday() != null && !node.getBirthday().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.BIRTHDAY);
            p.setValue(node.getBirthday());
            list.add(p);
        }
        // Passed through unchanged, like the field above.
        if (node.getCreationDate() != null && !node.getCreationDate().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.CREATION_DATE);
            p.setValue(node.getCreationDate());
            list.add(p);
        }
        // The user-defined tag is the last entry that can be added.
        if (node.getUserDefinedTag() != null && !node.getUserDefinedTag().isEmpty()) {
            p = new Property();
            p.setName(EntityProperty.USER_DEFINED_TAG);
            p.setValue(node.getUserDefinedTag());
            list.add(p);
        }
        // The array is sized exactly to the list, so it keeps the insertion order and has no
        // trailing null slots.
        Property[] properties = new Property[list.size()];
        list.toArray(properties);
        return properties;
    }

    /**
     * @param entity jdcm entity to decompose
     * @param forUpdate true when generated properties stands to perform update
     * operation
     * @return decomposed properties, or null if the entity type is not
     * supported by decomposer
     * @throws NullPointerException if argument is null
     */
    public static Property[] toProperties(INode entity, boolean forUpdate) {
        // Same ordinal lookup as the builders, so an out-of-range type throws before any dispatch
        // happens.
        EntityType type = EntityType.values()[entity.getType()];
        // NODE and DCM_SERVER both go to toNodeProperties, which branches on the type again
        // internally. Each cast throws ClassCastException if the object's class does not match the
        // branch its type selects.
        if (type.equals(EntityType.NODE)) {
            return toNodeProperties((DcmNode) entity, forUpdate);
        } else if (type.equals(EntityType.ENCLOSURE)) {
            return toEnclosureProperties((DcmEnclosure) entity, forUpdate);
        } else if (type.equals(EntityType.RACK)) {
            // Only RACK adds a dimension, through toRackProperties; the other group types use the
            // plain group list.
            return toRackProperties((DcmGroup) entity, forUpdate);
        } else if (type.equals(EntityType.ROW)) {
            // toArray with a zero-length array allocates a correctly sized result.
            return toGroupProperties((DcmGroup)entity, forUpdate).toArray(new Property[0]);
        } else if (type.equals(EntityType.ROOM)) {
            return toGroupProperties((DcmGroup)entity, forUpdate).toArray(new Property[0]);
        } else if (type.equals(EntityType.DATACENTER)) {
            return toGroupProperties((DcmGroup)entity, forUpdate).toArray(new Property[0]);
        } else if (type.equals(EntityType.LOGICAL_GROUP)) {
            return toGroupProperties((DcmGroup)entity, forUpdate).toArray(new Property[0]);
        } else if (type.equals(EntityType.DCM_SERVER)) {
            return toNodeProperties((DcmNode)entity, forUpdate);
        } else {
            // Any other EntityType value returns null rather than an empty array, so callers must
            // check for it.
            return null;
        }
    }

    /**
     * Extends the group entries with a dimension entry, appended after all group fields.
     */
    public static Property[] toRackProperties(DcmGroup group, boolean forUpdate) {
        // Relies on toGroupProperties returning its own mutable list, which is appended to
        // directly.
        List<Property> list = toGroupProperties(group, forUpdate);
        Property p;
        // Dimension follows the optional-field rule. Unlike the enclosure and node builders, there
        // is no DCM_SERVER exception here, so any empty dimension is sent as null on update.
        if (group.getDimension()!= null && !group.getDimension().isEmpty()){
            p = new Property();
            p.setName(EntityProperty.DIMENSION);
            p.setValue(group.getDimension());
            list.add(p);
        }else{
            if (forUpdate){
                p = new Property();
                p.setName(EntityProperty.DIMENSION);
                p.setValue(null);
                list.add(p);
            }
        }
        // Example: a rack update where only the name is set gives PDU_PWR_AS_IT_EQPMNT_PWR, NAME,
        // four null group fields and a null DIMENSION, seven entries in all.
        return list.toArray(new Property[0]);
    }
}
