package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.dccontrol.DcControlProtocolType.ProtocolTypeCategory;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.DiscoveryMode;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.SNMPProtocolVersion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * The Enum ConnectorType. Constants should be named by connector ID and be the same as the camel case plugin filename, for example to refer to Chatsworth PDU call
 * ConnectorType.chatsWorthPdu, to refer to Dell NM Node Manager call ConnectorType.dellNM.
 */
public enum ConnectorType {

    // Main Protocol: IPMI
    Dcmi10(ProtocolTypeCategory.IPMI, DeviceType.Server),
    dellIdrac6(ProtocolTypeCategory.IPMI, DeviceType.Server),
    dellIdrac7(ProtocolTypeCategory.IPMI, DeviceType.Server),
    dellIdrac8(ProtocolTypeCategory.IPMI, DeviceType.Server),
    dellNM(ProtocolTypeCategory.IPMI, DeviceType.Server),
    fujitsuMmb(ProtocolTypeCategory.IPMI, DeviceType.Server),
    hpiLO(ProtocolTypeCategory.IPMI, DeviceType.Server),
    ibmIMM(ProtocolTypeCategory.IPMI, DeviceType.Server),
    Ipmi20(ProtocolTypeCategory.IPMI, DeviceType.Server),
    IpmiDummy(ProtocolTypeCategory.IPMI, DeviceType.Server),
    lenovoTMM(ProtocolTypeCategory.IPMI, DeviceType.Server),
    Nm15(ProtocolTypeCategory.IPMI, DeviceType.Server),
    Nm20(ProtocolTypeCategory.IPMI, DeviceType.Server),
    Nm30(ProtocolTypeCategory.IPMI, DeviceType.Server),
    smcNM(ProtocolTypeCategory.IPMI, DeviceType.Server),

    // Main Protocol: HTTPS
    ciscoUCS(ProtocolTypeCategory.HTTPS, DeviceType.Blade),

    // Main Protocol: SSH
    dellBlade(ProtocolTypeCategory.SSH, DeviceType.Blade),
    hpBladeServer(ProtocolTypeCategory.SSH, DeviceType.Blade),
    ibmBlade(ProtocolTypeCategory.SSH, DeviceType.Blade),

    // Main Protocol: WSMAN
    dellCMC(ProtocolTypeCategory.WS_MAN, DeviceType.Chassis),
    dellCMCSSH(ProtocolTypeCategory.SSH, DeviceType.Chassis),

    // Main Protocol: HTTPS
    dellMSM(ProtocolTypeCategory.HTTPS, DeviceType.Chassis),

    // HTTPS // Enclosure
    ciscoUCSChassis(ProtocolTypeCategory.HTTPS, DeviceType.Chassis, EntityType.ENCLOSURE),

    // Main Protocol: SSH
    hitachiCB500(ProtocolTypeCategory.SSH, DeviceType.Chassis),
    hpBladeOA(ProtocolTypeCategory.SSH, DeviceType.Chassis),
    /**
     * ENCLOSURE makes createDiscoverEntity build an Enclosure and discoveryTaskName return
     * "getEnclosuresInGroup".
     */
    hpSLAPM(ProtocolTypeCategory.SSH, DeviceType.Chassis, EntityType.ENCLOSURE),
    huaweiMM910(ProtocolTypeCategory.SSH, DeviceType.Chassis),
    ibmAMM(ProtocolTypeCategory.SSH, DeviceType.Chassis),
    ibmCMM(ProtocolTypeCategory.SSH, DeviceType.Chassis),

    // Main Protocol: IPMI
    lenovoFPC(ProtocolTypeCategory.IPMI, DeviceType.Chassis),

    // Main Protocol: IPMI
    velveraCMM(ProtocolTypeCategory.IPMI, DeviceType.Chassis),

    // Main Protocol: SNMPv1v2c
    ciscoSwitch(ProtocolTypeCategory.SNMPv1v2c, DeviceType.Network),

    // Main Protocol: SSH
    emcVNX(ProtocolTypeCategory.SSH, DeviceType.Storage),

    // Main Protocol: SNMPv1v2c
    apcPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    avocentPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    /**
     * DaisyChain makes discoveryTaskName return "getNodesInGroup" and makes
     * supportsDistinguishedName true.
     */
    bayTechPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU, DiscoveryMode.DaisyChain),
    chatsWorthPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU, DiscoveryMode.DaisyChain),
    dellPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    eatonPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    emersonPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    enlogicPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    hoffmanPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    ibmPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    lenovoPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),
    raritanPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU, DiscoveryMode.DaisyChain),
    /**
     * This is the only connector whose preferred SNMP version is v2c; all others default to v1.
     */
    serverTechPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU, SNMPProtocolVersion.v2c, DiscoveryMode.DaisyChain),
    siemonPdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.PDU),

    // Main Protocol: SNMPv1v2c
    apcUps(ProtocolTypeCategory.SNMPv1v2c, DeviceType.UPS),
    dellUps(ProtocolTypeCategory.SNMPv1v2c, DeviceType.UPS),
    eatonUps(ProtocolTypeCategory.SNMPv1v2c, DeviceType.UPS),
    emersonUps(ProtocolTypeCategory.SNMPv1v2c, DeviceType.UPS),

    // Main Protocol: SNMPv1v2c
    coolitCdu(ProtocolTypeCategory.SNMPv1v2c, DeviceType.CDU),

    // Main Protocol: HTTPS
    redfish(ProtocolTypeCategory.HTTPS, DeviceType.Generic),

    // Generic connectors (could handle any device) and their protocols
    restfulDevice(ProtocolTypeCategory.HTTPS, DeviceType.Generic, DiscoveryMode.Mixed),
    /**
     * Mixed discovery still uses the "connect" task but reports distinguished-name support.
     */
    snmp(ProtocolTypeCategory.SNMPv1v2c, DeviceType.Generic, DiscoveryMode.Mixed),
    ssh(ProtocolTypeCategory.SSH, DeviceType.Generic),

    // Main Protocol: IN-BAND protocol
    esx(ProtocolTypeCategory.INBAND_PROTOCOL),
    /**
     * In-band and dummy connectors have no dedicated device type, so dedicatedDeviceType() returns
     * null for them.
     */
    SSHESX(ProtocolTypeCategory.INBAND_PROTOCOL),
    SSHLinux(ProtocolTypeCategory.INBAND_PROTOCOL),
    SSHXen(ProtocolTypeCategory.INBAND_PROTOCOL),
    WMIHyperV(ProtocolTypeCategory.INBAND_PROTOCOL),
    WMIWindows(ProtocolTypeCategory.INBAND_PROTOCOL),

    // Dummy connectors
    Dummy(ProtocolTypeCategory.DUMMY),

    //Dummy enclosure connector
    DummyEnclosure(ProtocolTypeCategory.DUMMY);

    /**
     * The lookbehind uses this prefix as written, but the filename is lowercased before matching.
     * The prefix must therefore stay all lowercase or no filename will match.
     */
    private final static String PLUGIN_NAME_PREFIX = "com.intel.dcm.plugin.";
    private final static String PLUGIN_NAME_SUFFIX = "Plugin";
    /**
     * Both lookarounds keep the prefix and the "plugin" suffix out of the matched group. The dots
     * in the prefix are escaped so they match only literal dots. The greedy ".*" runs to the last
     * "plugin" after the prefix. For example, "com.intel.dcm.plugin.dellnmplugin.jar" yields
     * "dellnm". DOTALL lets the group span line breaks.
     */
    private final static Pattern PLUGIN_NAME_PATTERN = Pattern.compile(
            "(?<=" + PLUGIN_NAME_PREFIX.replaceAll("\\.", "\\\\.") + ").*(?=" + PLUGIN_NAME_SUFFIX.toLowerCase() +")", Pattern.DOTALL);
    /*
     * Plugins which can not be stopped when a communication error occurs, should be added to this set.
     */
    private final static Set<ConnectorType> NotStopOnCommunicationErrorPlugins = Set.of(
            ConnectorType.ciscoUCSChassis, ConnectorType.redfish);

    /**
     * See {@link DeviceType#Blade}
     */
    private final static Set<ConnectorType> DellPowerEdgeCPlugins = Set.of(ConnectorType.dellNM,
            ConnectorType.dellIdrac8, ConnectorType.redfish);

    private final static Set<ConnectorType> EnclosureWithSensorTablePlugins = Set.of(ConnectorType.Ipmi20,
            ConnectorType.velveraCMM);

    private final static Set<ConnectorType> LocationInfoSupportedEnclosurePlugins = Set.of(ConnectorType.dellCMC,
            ConnectorType.dellMSM);

    private final static Set<ConnectorType> NodeManager30ServerPlugins = Set.of(ConnectorType.Nm30,
            ConnectorType.smcNM);

    /**
     * Plugins which can report a capability change event.
     */
    private final static Set<ConnectorType> ReportsCapabilityChangeEventPlugins = Set.of(
            ConnectorType.Dummy,
            ConnectorType.DummyEnclosure,
            ConnectorType.dellCMC,
            ConnectorType.dellMSM,
            ConnectorType.dellCMCSSH);

    /**
     * Connectors for the chassis' {@link DeviceType#Blade}
     */
    private final static Map<ConnectorType, ConnectorType> BladeConnectorForChassis = Map.of(
            ConnectorType.dellCMCSSH, ConnectorType.dellBlade,
            ConnectorType.ibmAMM, ConnectorType.ibmBlade,
            ConnectorType.hpBladeOA, ConnectorType.hpBladeServer,
            ConnectorType.ciscoUCSChassis, ConnectorType.ciscoUCS,
            ConnectorType.restfulDevice, ConnectorType.restfulDevice);

    /**
     * Dell Connectors supporting Dell Blades.
     */
    private final static Set<ConnectorType> DellBladeConnectors = Set.of(
            ConnectorType.dellIdrac6,
            ConnectorType.dellIdrac7,
            ConnectorType.dellIdrac8,
            ConnectorType.dellNM);

    /**
     * Set of plugins which do not measure power and thus the aggregation multiplier has to be 0 (Zero).
     */
    private final static Set<ConnectorType> ZeroAggregationMultiplierPlugins = Set.of(
            ConnectorType.ssh,
            ConnectorType.snmp,
            ConnectorType.dellCMCSSH);

    /**
     * The set {@link #HyperVisorPlugins} contains all hyper visors, like ESXi, or HyperV servers.
     */
    private final static Set<ConnectorType> HyperVisorPlugins = Set.of(ConnectorType.WMIHyperV, ConnectorType.esx);

    private static final HashMap<String, ConnectorType> allConnectors = new HashMap<>();
    /**
     * This stays empty until initConnectorMap is called, and while empty every lookup returns the
     * connector unchanged.
     */
    private static final HashMap<ConnectorType, ConnectorType> connectorsMap = new HashMap<>();

    /*
    Connector types for a property validation on a discovered devices
     */
    private static final Map<ProtocolTypeCategory, ConnectorType> propertyValidationConnectors =
    Map.of(ProtocolTypeCategory.IPMI, ConnectorType.Nm15,
            ProtocolTypeCategory.SNMPv1v2c, ConnectorType.apcPdu,
            ProtocolTypeCategory.SNMPv3, ConnectorType.avocentPdu,
            ProtocolTypeCategory.WS_MAN, ConnectorType.dellCMC,
            ProtocolTypeCategory.SSH, ConnectorType.hpBladeOA,
            ProtocolTypeCategory.INBAND_PROTOCOL, ConnectorType.SSHXen,
            ProtocolTypeCategory.INBAND_WMI, ConnectorType.SSHXen,
            ProtocolTypeCategory.INBAND_SSH, ConnectorType.SSHXen,
            ProtocolTypeCategory.HTTPS, ConnectorType.ciscoUCSChassis);

    /** The plugin filename. */
    private final String _pluginFilename;
    private final ProtocolTypeCategory _mainProtocol;
    private final SNMPProtocolVersion _v1v2cAuto;
    private final EntityType _discoverEntityType;
    private final DiscoveryMode _discoveryMode;
    private final DeviceType _dedicatedDeviceType;

    static {
        for (ConnectorType connType : ConnectorType.values()) {
            // Keys are lowercased, so two constants whose names differ only by case would collide,
            // and the later one in declaration order would win.
            allConnectors.put(connType.name().toLowerCase(), connType);
        }

        // The return value is discarded. Calling a method on DcControlProtocolType.IPMI forces
        // DcControlProtocolType to initialize here, after every constant exists and allConnectors
        // is filled.
        DcControlProtocolType.IPMI.connectors();
    }

    public static boolean stopOnCommunicationError(ConnectorType connector) {
        // Set.of collections throw NullPointerException from contains(null), so this and the other
        // set-based helpers require a non-null connector. supportsDistinguishedName instead
        // returns false for null.
        return !NotStopOnCommunicationErrorPlugins.contains(connector);
    }

    public static boolean isDellPowerEdgeCBlade(ConnectorType connector) {
        return DellPowerEdgeCPlugins.contains(connector);
    }

    public static boolean isEnclosureWithSensorTable(ConnectorType connector) {
        return EnclosureWithSensorTablePlugins.contains(connector);
    }

    public static boolean isLocationInfoSupportedEnclosure(ConnectorType connector) {
        return LocationInfoSupportedEnclosurePlugins.contains(connector);
    }

    public static boolean isNodeManager30Server(ConnectorType connector) {
        return NodeManager30ServerPlugins.contains(connector);
    }

    public static boolean supportsCapabilityChangeEvent(ConnectorType connector) {
        return ReportsCapabilityChangeEventPlugins.contains(connector);
    }

    /**
     * Determines the type of the blade server, that has to installed in the given chassis.
     *
     * @param chassisConnector connector used to manage the chassis
     * @return blade connector type
     */
    public static ConnectorType getBladeConnectorType(ConnectorType chassisConnector) {
        // Map.of rejects a null key with NullPointerException. A chassis without an entry yields
        // null. restfulDevice maps to itself, so it acts as both chassis and blade connector.
        return BladeConnectorForChassis.get(chassisConnector);
    }

    public static boolean supportsDellBlade(ConnectorType connector) {
        return DellBladeConnectors.contains(connector);
    }

    /**
     * Determines whether the given connector does not provide power measurement and therefore the aggregation multiplier has to be Zero.
     *
     * @param connector the connector
     * @return true if its power measurement has to be ignored
     */
    public static boolean isZeroAggregationMultiplier(ConnectorType connector) {
        return ZeroAggregationMultiplierPlugins.contains(connector);
    }

    public static boolean isHyperVisor(ConnectorType connector) {
        return HyperVisorPlugins.contains(connector);
    }

    public static void initConnectorMap(List<Element> mapConfigXML) {
        // A null or empty list leaves the existing mapping untouched. The map is never cleared, so
        // repeated calls accumulate entries, and a repeated origin keeps the last target.
        if(mapConfigXML == null || mapConfigXML.isEmpty()) {
            return;
        }
        for (Element mapElement : mapConfigXML) {
            // valueOf is case-sensitive, unlike valueOfStringIgnoreCase, and throws
            // IllegalArgumentException for an unknown name. Entries read before the failing
            // element stay in the map.
            ConnectorType originConn = ConnectorType.valueOf(mapElement.getAttribute("origin"));
            ConnectorType targetConn = ConnectorType.valueOf(mapElement.getAttribute("target"));
            connectorsMap.put(originConn, targetConn);
        }
    }

    public static ConnectorType getValidationConnectorFor(ProtocolTypeCategory protocolCategory) {
        // A null category throws NullPointerException from Map.of. A category without an entry,
        // such as DUMMY, yields null. The three in-band categories all share SSHXen.
        return propertyValidationConnectors.get(protocolCategory);
    }

    /**
     * Creates connector type with given main protocol. Other parameters are set to their default values: dedicatedDeviceType = null
     *
     * @param mainProtocol main protocol type
     */
    private ConnectorType(ProtocolTypeCategory mainProtocol) {
        // The defaults here are no dedicated device type, SNMP v1, a NODE entity and Single
        // discovery. The other short constructors fill the same defaults for whatever they omit.
        this(mainProtocol, null, SNMPProtocolVersion.v1, EntityType.NODE, DiscoveryMode.Single);
    }

    /**
     * The connector type specifies the used protocol and defines how the discovery is processed.
     *
     * @param mainProtocol   main protocol type
     * @param discoveryMode defines the discovery mode
     */
    private ConnectorType(ProtocolTypeCategory mainProtocol, DiscoveryMode discoveryMode) {
        this(mainProtocol, null, SNMPProtocolVersion.v1, EntityType.NODE, discoveryMode);
    }

    /**
     * Creates connector type with given main protocol and dedicated device type parameter. Other parameters are set to their default values: discoverEntity = node
     *
     * @param mainProtocol        main protocol type
     * @param dedicatedDeviceType dedicated device type
     */
    private ConnectorType(ProtocolTypeCategory mainProtocol, DeviceType dedicatedDeviceType) {
        this(mainProtocol, dedicatedDeviceType, SNMPProtocolVersion.v1, EntityType.NODE, DiscoveryMode.Single);
    }

    /**
     * Creates connector type with given main protocol, dedicated device type and discover entity type. Other parameters are set to their default values.
     *
     * @param mainProtocol        main protocol type
     * @param dedicatedDeviceType dedicated device type
     * @param discoverEntityType  entity type
     */
    private ConnectorType(ProtocolTypeCategory mainProtocol, DeviceType dedicatedDeviceType, EntityType discoverEntityType) {
        this(mainProtocol, dedicatedDeviceType, SNMPProtocolVersion.v1, discoverEntityType, DiscoveryMode.Single);
    }

    /**
     * Creates connector with the given main protocol and dedicated device type. Other parameters are set to their default values.
     *
     * @param mainProtocol        main protocol type
     * @param dedicatedDeviceType dedicated device type
     * @param discoveryMode       defines the discovery mode
     */
    private ConnectorType(ProtocolTypeCategory mainProtocol, DeviceType dedicatedDeviceType, DiscoveryMode discoveryMode) {
        this(mainProtocol, dedicatedDeviceType, SNMPProtocolVersion.v1, EntityType.NODE, discoveryMode);
    }

    /**
     * Creates connector with given main protocol and additional SNMP specific parameters. Other parameters are set to their default values.
     *
     * @param mainProtocol        main protocol type
     * @param dedicatedDeviceType dedicated device type
     * @param v1v2cAuto           optimal SNMP protocol version
     * @param discoveryMode       defines the discovery mode
     */
    private ConnectorType(ProtocolTypeCategory mainProtocol, DeviceType dedicatedDeviceType, SNMPProtocolVersion v1v2cAuto, DiscoveryMode discoveryMode) {
        this(mainProtocol, dedicatedDeviceType, v1v2cAuto, EntityType.NODE, discoveryMode);
    }

    /**
     * Creates connector with given values for all available parameters.
     *
     * @param mainProtocol        main protocol type
     * @param dedicatedDeviceType dedicated device type
     * @param v1v2cAuto           optimal SNMP protocol version
     * @param discoverEntityType  entity type
     * @param discoveryMode       defines the discovery mode
     */
    private ConnectorType(ProtocolTypeCategory mainProtocol, DeviceType dedicatedDeviceType, SNMPProtocolVersion v1v2cAuto,
                          EntityType discoverEntityType, DiscoveryMode discoveryMode) {
        this._mainProtocol = mainProtocol;
        this._dedicatedDeviceType = dedicatedDeviceType;
        // This constructor can read these static fields only because they are compile-time
        // constants; enum constructors may not refer to other static fields. For example, dellNM
        // gives "com.intel.dcm.plugin.dellNMPlugin", which lowercases to
        // "com.intel.dcm.plugin.dellnmplugin" and round-trips through valueOfPluginFilename.
        this._pluginFilename = PLUGIN_NAME_PREFIX + name() + PLUGIN_NAME_SUFFIX;
        this._v1v2cAuto = v1v2cAuto;
        this._discoverEntityType = discoverEntityType;
        this._discoveryMode = discoveryMode;
    }

    /**
     * Converts plugin filename to type.
     *
     * @param pluginFilename plugin filename
     * @return connector type of plugin
     * @throws DcmIllegalArgumentException if the plugin is unknown
     */
    public static ConnectorType valueOfPluginFilename(String pluginFilename) throws DcmIllegalArgumentException {
        try {
            // A null filename throws here and is swallowed by the empty catch. A null filename, a
            // name without prefix and suffix, and an unknown connector all end in the same
            // DcmIllegalArgumentException. find() rather than matches() lets a path or extension
            // surround the name.
            Matcher m = PLUGIN_NAME_PATTERN.matcher(pluginFilename.toLowerCase());
            if(m.find()) {
                String typeStr = m.group();
                // The name passes through mapFrom once inside valueOfStringIgnoreCase, so it
                // resolves here exactly as it does in valueOfStringIgnoreCase.
                ConnectorType ret = ConnectorType.valueOfStringIgnoreCase(typeStr);
                if(ret != null) {
                    return ret;
                }
            }
        } catch(Exception e) {}

        throw new DcmIllegalArgumentException("Unknow connector name " + pluginFilename,
                DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
    }

    private static ConnectorType mapFrom(ConnectorType connType) {
        if (connType == null) {
            return null;
        }
        // With no entry the input is returned unchanged, so a mapping only redirects and never
        // removes a connector.
        ConnectorType mapRet = connectorsMap.get(connType);
        if (mapRet != null) {
            return mapRet;
        }
        return connType;
    }

    /**
     * Converts string name to type. The string may be names of not exists plugin.
     *
     * @param connectorName connector name
     * @return connector type. It may be null if type is unknown
     */
    public static ConnectorType valueOfStringIgnoreCase(String connectorName) {
        if (connectorName == null) {
            return null;
        }

        // An unknown name gives null from the map, which mapFrom passes through as null.
        return mapFrom(allConnectors.get(connectorName.toLowerCase()));
    }

    /**
     * Converts plugin filename to type. It does not throw an exception if the filename not exists.
     *
     * @param pluginFilename plugin filename
     * @return connector type of plugin. It may be null if plugin is unknown
     */
    public static ConnectorType valueOfPluginFilenameNoException(String pluginFilename) {
        if (pluginFilename == null) {
            return null;
        }

        try {
            // Any failure, including an unknown plugin, becomes null instead of an exception.
            return valueOfPluginFilename(pluginFilename);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the connector's filename.
     *
     * @return the connector's filename
     */
    public String pluginFilename() {
        return _pluginFilename;
    }

    /**
     * Gets the optimal SNMP protocol version for connector type.
     *
     * @return the optimal SNMP protocol version
     */
    public SNMPProtocolVersion v1v2cAuto() {
        return _v1v2cAuto;
    }

    /**
     * Creates a new entity of the type this connector discovers.
     *
     * @return the new entity, or null for an unsupported entity type
     */
    public Entity createDiscoverEntity() {
        // Every constructor supplies a non-null entity type, so this switch never sees null. Any
        // type other than NODE or ENCLOSURE yields null.
        switch (_discoverEntityType) {
            case NODE:
                return new Node();
            case ENCLOSURE:
                return new Enclosure(EntityType.ENCLOSURE);
        }
        return null;
    }

    public EntityType discoverEntityType() {
        return _discoverEntityType;
    }

    public String discoveryTaskName() {
        // The enclosure check comes first, so an enclosure connector always gets
        // "getEnclosuresInGroup" whatever its discovery mode.
        if (_discoverEntityType == EntityType.ENCLOSURE) {
            return "getEnclosuresInGroup";
        }
        switch (_discoveryMode) {
            case DaisyChain:
                return "getNodesInGroup";

            // Single and Mixed both fall through to "connect"; only DaisyChain discovers a group
            // of nodes.
            default:
                return "connect";
        }
    }

    public static boolean supportsDistinguishedName(final ConnectorType connector) {
        if (null == connector) {
            return false;
        }
        // Mixed counts here although discoveryTaskName treats it like Single.
        return connector._discoverEntityType == EntityType.ENCLOSURE
                || connector._discoveryMode == DiscoveryMode.DaisyChain
                || connector._discoveryMode == DiscoveryMode.Mixed;
    }

    public boolean isDummy() {
        return _mainProtocol == ProtocolTypeCategory.DUMMY;
    }

    public boolean isInbandProtocol() {
        return _mainProtocol == ProtocolTypeCategory.INBAND_PROTOCOL;
    }

    public DiscoveryMode discoveryMode() {
        return _discoveryMode;
    }

    /**
     * Based on the entity properties and {@link #_mainProtocol} this method returns the according address.
     *
     * @param entityProperties the entity's properties
     * @return the address, or null if there is no address property
     */
    public String address(final Properties entityProperties) {
        // The protocol category chooses which property holds the address and may depend on the
        // properties given. That property is then read under its enum toString() name.
        EntityProperty addressPropertyType = _mainProtocol.addressProperty(entityProperties);
        if (addressPropertyType != null) {
            return entityProperties.getProperty(addressPropertyType.toString());
        }
        return null;
    }

    public DeviceType dedicatedDeviceType() {
        return _dedicatedDeviceType;
    }
}
