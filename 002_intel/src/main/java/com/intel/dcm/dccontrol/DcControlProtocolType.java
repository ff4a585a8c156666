/*
 * Maps a requested ProtocolType, together with an entity's properties, onto one of these
 * finer-grained protocol constants, and supplies the ordered connector list configured for each
 * constant. Each constant belongs to a ProtocolTypeCategory, and the category decides which
 * EntityProperty holds the target's address. The connector arrays are filled once, in the static
 * initializer, from the "priority" elements of discover.config.xml, after ConnectorType's map has
 * been initialized from its "map" elements. A protocol with no such element, or one not reached
 * because reading failed, keeps a null array. connectorsOfVendors narrows a list further by asking
 * the plugin manager whether each connector's plugin matches the vendor hints.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.configuration.ConfigurationFile;
import com.intel.dcm.configuration.ConfigurationXML;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.SNMPProtocolVersion;
import com.intel.dcm.intf.plugin.helpers.Vendor;

import java.util.ArrayList;
import java.util.Properties;

import org.w3c.dom.Element;

public enum DcControlProtocolType {

    /**
     * Several constants share a category: SNMPv1, SNMPv2 and SNMPv2c sit with SNMPv1v2c, and UCS
     * shares HTTPS. Category-level logic therefore treats them alike, while each constant keeps
     * its own connector list.
     */
    IPMI            (ProtocolTypeCategory.IPMI),
    SNMPv1v2c       (ProtocolTypeCategory.SNMPv1v2c),
    SNMPv1          (ProtocolTypeCategory.SNMPv1v2c),
    SNMPv2          (ProtocolTypeCategory.SNMPv1v2c),
    SNMPv2c         (ProtocolTypeCategory.SNMPv1v2c),
    SNMPv3          (ProtocolTypeCategory.SNMPv3),
    WSMAN           (ProtocolTypeCategory.WS_MAN),
    SSH             (ProtocolTypeCategory.SSH),
    Inband          (ProtocolTypeCategory.INBAND_PROTOCOL),
    InbandSSH       (ProtocolTypeCategory.INBAND_SSH),
    InbandWMI       (ProtocolTypeCategory.INBAND_WMI),
    UCS             (ProtocolTypeCategory.HTTPS),
    HTTPS           (ProtocolTypeCategory.HTTPS);


    /**
     * Set at construction. None of the thirteen constants passes DUMMY, so the property-sniffing
     * branch of addressProperty is never reached through this enum.
     */
    private final ProtocolTypeCategory _category;

    /**
     * Connector list for each protocol
     */
    private static final ConnectorType[] IPMIConnectors;
    /**
     * Each array is the same instance that getConnectorsFor and connectors() return. It is null
     * when discover.config.xml had no priority element for that protocol or could not be read.
     */
    private static final ConnectorType[] SNMPv1Connectors;
    private static final ConnectorType[] SNMPv2Connectors;
    private static final ConnectorType[] SNMPv2cConnectors;
    private static final ConnectorType[] SNMPv1v2cConnectors;
    private static final ConnectorType[] SNMPv3Connectors;
    private static final ConnectorType[] SSHConnectors;
    private static final ConnectorType[] WSMANConnectors;
    private static final ConnectorType[] UCSConnectors;
    private static final ConnectorType[] HTTPSConnectors;
    private static final ConnectorType[] InbandConnectors;
    private static final ConnectorType[] InbandSSHConnectors;
    private static final ConnectorType[] InbandWMIConnectors;

    /**
     * ProtocolTypeCategory enumeration is for grouping DcControlProtocolType
     * into major categories. It is used as secondary level for additional
     * operations.
     */
    public enum ProtocolTypeCategory {

        /**
         * Each category names the EntityProperty key expected to hold the target's address, and
         * several share one key: both SNMP categories use SNMP_ADDRESS, and WS_MAN and HTTPS both
         * use HTTPS_ADDRESS.
         */
        IPMI(EntityProperty.BMC_ADDRESS),
        SNMPv1v2c(EntityProperty.SNMP_ADDRESS),
        SNMPv3(EntityProperty.SNMP_ADDRESS),
        WS_MAN(EntityProperty.HTTPS_ADDRESS),
        SSH(EntityProperty.SSH_ADDRESS),
        INBAND_PROTOCOL(EntityProperty.INBAND_ADDRESS),
        INBAND_SSH(EntityProperty.INBAND_ADDRESS),
        INBAND_WMI(EntityProperty.INBAND_ADDRESS),
        HTTPS(EntityProperty.HTTPS_ADDRESS),
        /**
         * DUMMY has no fixed address property, so addressProperty falls back to inspecting the
         * entity's own keys.
         */
        DUMMY(null);

        private final EntityProperty _addressProperty;

        ProtocolTypeCategory(EntityProperty addressProperty) {
            _addressProperty = addressProperty;
        }

        /**
         * Get presumed address EntityProperty for this ProtocolTypeCategory
         *  
         * @param entityProperties EntityProperties of the target Entity
         * @return Presumed address EntityProperty for this ProtocolTypeCategory
         */
        public EntityProperty addressProperty(Properties entityProperties) {
            // A fixed property always wins. When there are no properties to inspect, DUMMY just
            // returns its null.
            if ( entityProperties == null || _addressProperty != null ) {
                return _addressProperty;
            }
            // For DUMMY, the first address key found decides, checked in the order BMC, HTTPS,
            // SNMP, inband, SSH. An entity holding both SNMP_ADDRESS and SSH_ADDRESS therefore
            // yields SNMP_ADDRESS.
            if ( entityProperties.containsKey( EntityProperty.BMC_ADDRESS.toString() ) ) {
                return EntityProperty.BMC_ADDRESS;
            }
            if ( entityProperties.containsKey( EntityProperty.HTTPS_ADDRESS.toString() ) ) {
                return EntityProperty.HTTPS_ADDRESS;
            }
            if ( entityProperties.containsKey( EntityProperty.SNMP_ADDRESS.toString() ) ) {
                return EntityProperty.SNMP_ADDRESS;
            }
            if ( entityProperties.containsKey( EntityProperty.INBAND_ADDRESS.toString() ) ) {
                return EntityProperty.INBAND_ADDRESS;
            }
            if ( entityProperties.containsKey( EntityProperty.SSH_ADDRESS.toString() ) ) {
                return EntityProperty.SSH_ADDRESS;
            }
            // None of the known keys is present, so DUMMY yields null.
            return _addressProperty;
        }

        /** 
         * valueOf static function with ProtocolType as the parameter
         * 
         * @param protocolType ProtocolType of ProtocolTypeCategory
         * @return ProtocolTypeCategory
         * @throws DcmIllegalArgumentException if protocolType is null
         */
        public static ProtocolTypeCategory valueOf(ProtocolType protocolType) throws DcmIllegalArgumentException {
            // Null is rejected with a DcmIllegalArgumentException whose message reads
            // "ProtocolType null is not supported".
            if ( protocolType == null) {
                throw new DcmIllegalArgumentException( String.format("ProtocolType " + protocolType + " is not supported"), null, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE );
            }
            // Matches by constant name, so a ProtocolType with no same-named category makes
            // Enum.valueOf throw IllegalArgumentException instead of the declared exception.
            return ProtocolTypeCategory.valueOf( protocolType.name() );
        }
        
        /**
         * Get a connector that could be used for validating ownership of
         * entities of this ProtocolTypeCategory
         *
         * @return ConnectorType
         * 
         */
        public ConnectorType getValidationConnector() {
            // Delegates the choice to ConnectorType, passing this category.
            return ConnectorType.getValidationConnectorFor(this);
        }

    }

    private DcControlProtocolType(ProtocolTypeCategory category) {
        _category = category;
    }

    /**
     * ValueOf static function with ProtocolType and EntityProperties as their parameters
     * 
     * @param protocolType ProtocolType of DcControlProtocolType
     * @param entityProperties EntityProperty of the target Entity
     * @return DcControlProtocolType
     * @throws DcmIllegalArgumentException if protocolType is null or
     *         protocolType can not be mapped to DcControlProtocolType
     */
    public static DcControlProtocolType valueOf(ProtocolType protocolType, Properties entityProperties) throws DcmIllegalArgumentException {
        // A null protocolType skips the switch and falls through to the exception at the end.
        if (protocolType != null) {
            switch (protocolType) {
                case HTTPS:
                    // HTTPS becomes UCS only when properties are given and hold a non-null
                    // UCS_USER entry; with no properties, the result is always HTTPS.
                    if ( entityProperties == null || entityProperties.getProperty(EntityProperty.UCS_USER.toString()) == null) {
                        return HTTPS;
                    }
                    return UCS;
                case SNMPv1v2c:
                case SNMPv3:
                    String snmpVerStr = null;
                    SNMPProtocolVersion snmpversion = null;
                    // Any failure while reading or parsing SNMP_PROTOCOL is swallowed and treated
                    // as no version. An unparseable value then falls back to the generic SNMP
                    // constant instead of failing.
                    try {
                        if (entityProperties != null) {
                            snmpVerStr = entityProperties.getProperty(EntityProperty.SNMP_PROTOCOL.toString());
                        }
                        if (snmpVerStr != null) {
                            snmpversion = SNMPProtocolVersion.valueOfString(snmpVerStr);
                        }
                    } catch (Exception ex) {
                        snmpversion = null;
                    }
                    // A parsed version is used only if its protocolType() equals the requested
                    // ProtocolType. Otherwise the request alone decides the result.
                    if (snmpversion != null && snmpversion.protocolType() == protocolType) {
                        switch (snmpversion) {
                            case v1:
                                return SNMPv1;
                            case v2:
                                return SNMPv2;
                            case v2c:
                                return SNMPv2c;
                            case v3:
                                return SNMPv3;
                        }
                    }
                    // Fallback when no usable version was found: SNMPv1v2c stays generic. SNMPv3
                    // also writes "v3" as SNMP_PROTOCOL into the caller's own properties object,
                    // so the caller sees that entry afterwards.
                    if (protocolType == ProtocolType.SNMPv1v2c) {
                        return SNMPv1v2c;
                    } else if (protocolType == ProtocolType.SNMPv3) {
                        if (entityProperties != null) {
                            entityProperties.setProperty(EntityProperty.SNMP_PROTOCOL.toString(), SNMPProtocolVersion.v3.name());
                        }
                        return SNMPv3;
                    }
                    break;
                case IPMI:
                    return IPMI;
                case SSH:
                    return SSH;
                case INBAND_PROTOCOL:
                    return Inband;
                case INBAND_SSH:
                    return InbandSSH;
                case INBAND_WMI:
                    return InbandWMI;
                case WS_MAN:
                    return WSMAN;
                default:
                    break;
            }
        }
        // Reached for null and for any ProtocolType not handled above.
        throw new DcmIllegalArgumentException( String.format("ProtocolType " + protocolType + " is not supported"), null, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE );
    }

    /** 
     * Valueof static function with ProtocolType as the parameter
     * 
     * @param protocolType ProtocolType of DcControlProtocolType
     * @return DcControlProtocolType
     * @throws DcmIllegalArgumentException if protocolType is null or
     *         protocolType is not matched to DcControlProtocolType
     */
    public static DcControlProtocolType valueOf(ProtocolType protocolType) throws DcmIllegalArgumentException {
        // With no properties, HTTPS never resolves to UCS and SNMP requests map to the generic
        // SNMPv1v2c or SNMPv3 constants; nothing is written back.
        return valueOf( protocolType, null );
    }

    /**
     * Get presumed EntityProperty for an address in an instance of this
     * DcControlProtocolType
     * 
     * @param entityProperties Properties of the Entity that the action is going to be performed on
     * @return Presumed address EntityProperty for this DcControlProtocolType
     */
    public EntityProperty addressProperty(Properties entityProperties) {
        // Delegates to the category. Since no constant uses DUMMY, this returns the category's
        // fixed property whatever the argument.
        return _category.addressProperty(entityProperties);
    }

    
    /**
     * Get a connector list for specified protocol type
     * 
     * @param protocolType DcControlProtocolType
     * @return Connector Array for the parameter protocolType
     */
    public static ConnectorType[] getConnectorsFor(DcControlProtocolType protocolType) {
        // Switching on a null argument throws NullPointerException. The array returned is the
        // shared static field itself, not a copy, and may be null.
        switch(protocolType){
            case IPMI:
                return IPMIConnectors;
            case SNMPv1v2c:
                return SNMPv1v2cConnectors;
            case SNMPv3:
                return SNMPv3Connectors;
            case SNMPv1:
                return SNMPv1Connectors;
            case SNMPv2:
                return SNMPv2Connectors;
            case SNMPv2c:
                return SNMPv2cConnectors;
            case SSH:
                return SSHConnectors;
            case WSMAN:
                return WSMANConnectors;
            case UCS:
                return UCSConnectors;
            case HTTPS:
                return HTTPSConnectors;
            case Inband:
                return InbandConnectors;
            case InbandSSH:
                return InbandSSHConnectors;
            case InbandWMI:
                return InbandWMIConnectors;
            default:
                return null;
        }
    }

    /**
     * Get a connector list for this DcControlProtocolType
     * 
     * @return Connector Array for this DcControlProtocolType
     * 
     */
    public ConnectorType[] connectors() {
        return getConnectorsFor(this);
    }

    /**
     * Get a connector list for this DcControlProtocolType filtered by plugin
     * vendor hint
     *
     * @param vendorHint Vendors of node hardware for filtering connector
     * @return Filtered Connector Array for this DcControlProtocolType
     *
     */
    public ConnectorType[] connectorsOfVendors(Vendor vendorHint[]) {
        // The result keeps the configured priority order and drops connectors whose plugin info is
        // absent or does not match the hints. A null connector list yields an empty array rather
        // than null.
        ConnectorType[] defaultConnectors = this.connectors();
        ArrayList<ConnectorType> filteredConnectors = new ArrayList<>();
        if ( defaultConnectors != null ) {
            for( ConnectorType connector : defaultConnectors ) {
                try {
                    ConnectorInfo cnInfo = PluginManager.getConnectorInfoByName(connector.pluginFilename());
                    if ( cnInfo != null && cnInfo.matchesHint( vendorHint ) ) {
                        filteredConnectors.add( connector );
                    }
                } catch ( Exception ex ) {
                    // A failed lookup is logged at trace level and skips only that one connector.
                    DcControl.logger.trace("Unknown connector name found: " + connector.pluginFilename() );
                }
            }
        }
        return filteredConnectors.toArray( new ConnectorType[0] );
    }
    
    
    static {
        // Results are collected in locals so that each static final field is assigned exactly
        // once, after the try, as Java's definite-assignment rules require. Whatever was read
        // before a failure is still published.
        ConnectorType[] ipmi = null;
        ConnectorType[] snmpv1v2c = null;
        ConnectorType[] snmpv1 = null;
        ConnectorType[] snmpv2 = null;
        ConnectorType[] snmpv2c = null;
        ConnectorType[] snmpv3 = null;
        ConnectorType[] ssh = null;
        ConnectorType[] wsman = null;
        ConnectorType[] ucs = null;
        ConnectorType[] https = null;
        ConnectorType[] inband = null;
        ConnectorType[] inband_ssh = null;
        ConnectorType[] inband_wmi = null;

        try {
            ConfigurationXML connectorConfig = new ConfigurationXML(ConfigurationFile.Position.PluginConfig, "discover.config.xml");
            ConnectorType.initConnectorMap(connectorConfig.getChildNodesByTagName("map"));
            for (Element connectorElement : connectorConfig.getChildNodesByTagName("priority")) {
                // The name attribute must equal a constant name exactly, because the implicit
                // Enum.valueOf is used. An unknown name throws and abandons the remaining
                // elements, so later protocols stay null. A repeated name replaces the earlier
                // array.
                DcControlProtocolType dcProtocol = DcControlProtocolType.valueOf(connectorElement.getAttribute("name"));
                ArrayList<ConnectorType> connectors = new ArrayList<>();
                for (String connectorName : ConfigurationXML.getStringArrayByTagName(connectorElement, "connector")) {
                    // The order of connector elements in the file becomes the order of the array.
                    connectors.add(ConnectorType.valueOfStringIgnoreCase(connectorName));
                }
                // IPMI always gets IpmiDummy inserted at index 0, so two configured IPMI
                // connectors become three, with IpmiDummy first.
                if (dcProtocol == IPMI) {
                    connectors.add(0, ConnectorType.IpmiDummy);
                }
                ConnectorType[] ret = connectors.toArray( new ConnectorType[0] );
                switch (dcProtocol) {
                    case IPMI:
                        ipmi = ret;
                        break;
                    case SNMPv1v2c:
                        snmpv1v2c = ret;
                        break;
                    case SNMPv1:
                        snmpv1 = ret;
                        break;
                    case SNMPv2:
                        snmpv2 = ret;
                        break;
                    case SNMPv2c:
                        snmpv2c = ret;
                        break;
                    case SNMPv3:
                        snmpv3 = ret;
                        break;
                    case SSH:
                        ssh = ret;
                        break;
                    case WSMAN:
                        wsman = ret;
                        break;
                    case UCS:
                        ucs = ret;
                        break;
                    case HTTPS:
                        https = ret;
                        break;
                    case Inband:
                        inband = ret;
                        break;
                    case InbandSSH:
                        inband_ssh = ret;
                        break;
                    case InbandWMI:
                        inband_wmi = ret;
                        break;
                }
            }
        } catch (Exception e) {
            DcControl.logger.error("Fail to read connector priority configuration");
            // Only the exception's class name is logged, not its message.
            DcControl.logger.error(e.getClass().getName());
        }

        IPMIConnectors          = ipmi;
        SNMPv1v2cConnectors     = snmpv1v2c;
        SNMPv1Connectors        = snmpv1;
        SNMPv2Connectors        = snmpv2;
        SNMPv2cConnectors       = snmpv2c;
        SNMPv3Connectors        = snmpv3;
        SSHConnectors           = ssh;
        WSMANConnectors         = wsman;
        UCSConnectors           = ucs;
        HTTPSConnectors         = https;
        InbandConnectors        = inband;
        InbandSSHConnectors     = inband_ssh;
        InbandWMIConnectors     = inband_wmi;
    }
}
