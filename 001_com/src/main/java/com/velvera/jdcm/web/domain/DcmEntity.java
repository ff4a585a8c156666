/*
 * Holds one item in a hierarchy of managed equipment as a flat, mutable bean. The item can be a
 * container such as a rack, row, room or group, or a device such as a server, PDU, UPS or
 * enclosure. String constants supply the type, plugin, name and protocol values that callers put
 * into the free-text fields, but nothing in the class checks a field against them. Each field has
 * a plain getter and setter with no validation or conversion. Most numeric-looking values, such as
 * ports, limits and periods, are stored as strings for callers to parse. The one method with logic
 * is compareTo, which orders entities by id from largest to smallest.
 */
package com.velvera.jdcm.web.domain;

/**
 * Implements Comparable so lists of entities can be sorted with the standard collection utilities.
 * The natural order depends only on id, so two different entities with the same id compare as
 * equal, and a sorted set would keep just one of them.
 */
public class DcmEntity implements Comparable<DcmEntity> {

    /**
     * No method in this class reads any of these constants; they exist for callers, which copy
     * them into fields such as entityType or snmpProtocol.
     */
    public static final String CENTRAL_SERVER = "Central Server";

    /**
     * Values meant for entityType. Mixed-case and uppercase spellings sit side by side, such as
     * Group and Node beside RACK and ROW. Exact string equality against entityType therefore only
     * works if callers use these constants rather than retyped or case-changed text.
     */
    public static final String GROUP_ENTITY = "Group";
    public static final String NODE_ENTITY = "Node";

    /**
     * Container types, all in uppercase; LOGICAL_GROUP_ENTITY uses an underscore where some device
     * types below use a space.
     */
    public static final String RACK_ENTITY = "RACK";
    public static final String ROW_ENTITY = "ROW";
    public static final String ROOM_ENTITY = "ROOM";
    public static final String DATA_CENTER_ENTITY = "DATACENTER";
    public static final String LOGICAL_GROUP_ENTITY = "LOGICAL_GROUP";
    /**
     * Device types. NETWORK_DEVICE_ENTITY contains a space and DCM_SERVER_ENTITY an underscore, so
     * code that splits type values on whitespace would break the network device type into two
     * words.
     */
    public static final String SERVER_ENTITY = "Server";
    public static final String UPS_ENTITY = "UPS";
    public static final String PDU_ENTITY = "PDU";
    public static final String ENCLOSURE_ENTITY = "Enclosure";
    public static final String NETWORK_DEVICE_ENTITY = "Network Device";
    public static final String DCM_SERVER_ENTITY = "DCM_Server";

    /**
     * Plugin identifiers written as dotted class names. The constant names line up with the
     * display names below, but nothing in this class links an identifier to its display name.
     */
    public static final String VELVERA_NM_PLUGIN = "com.intel.dcm.plugin.smcNMPlugin";
    public static final String NM_15_PLUGIN = "com.intel.dcm.plugin.Nm15Plugin";
    public static final String NM_20_PLUGIN = "com.intel.dcm.plugin.Nm20Plugin";
    public static final String NM_30_PLUGIN = "com.intel.dcm.plugin.Nm30Plugin";

    /**
     * Display names, kept separate from the dotted identifiers above. No identifier equals any
     * name here, so code comparing a stored plugin value must use the set that matches how the
     * value was written.
     */
    public static final String VELVERA_NM_NAME = "Velvera Node Manager";
    public static final String NM_15_NAME = "Intel(R) Intelligent Power Node Manager V1.5";
    public static final String NM_20_NAME = "Intel(R) Intelligent Power Node Manager V2.0";
    public static final String NM_30_NAME = "Intel(R) Intelligent Power Node Manager V3.0";
    public static final String CISCO_UCS_NAME = "Cisco UCS";
    public static final String HP_BLADE_SERVER_NAME = "HP Blade Server";
    public static final String WMI_WINDOWS_NAME = "WMI Windows";
    public static final String IBM_BLADE_NAME = "IBM Blade";
    public static final String DUMMY_PLUGIN_NAME = "Dummy Plugin";

    /**
     * Spellings for snmpProtocol. V2 and V2C are different strings, so a field holding one will
     * never equal the other under string equality.
     */
    public static final String SNMP_V1_PROTOCOL = "V1";
    public static final String SNMP_V2_PROTOCOL = "V2";
    public static final String SNMP_V2C_PROTOCOL = "V2C";
    public static final String SNMP_V3_PROTOCOL = "V3";

    /**
     * UPS display name, grouped with the PDU, switch and chassis controller names that follow.
     */
    public static final String APC_UPS_NAME = "APC UPS";

    /**
     * Spelling and casing differ from one entry to the next, for example all-caps in some and
     * mixed case in others, so each name has to be matched exactly as written.
     */
    public static final String SERVER_TECH_PDU_NAME = "ServerTech PDU";
    public static final String DELL_PDU_NAME = "DELL PDU";
    public static final String AVOCENT_PDU_NAME = "AVOCENT PDU";
    public static final String APC_PDU_NAME = "APC PDU";
    public static final String CISCO_SWITCH_NAME = "CISCO Switch";
    public static final String DELL_CMC_NAME = "Dell CMC";
    /**
     * Identity read by compareTo. Because it is a primitive long, an entity that has not been
     * given an id reports 0 rather than null.
     */
    private long id;
    /**
     * Id of the containing entity, which builds the container and device tree. It is 0 until
     * setParentId is called, and nothing here checks that it points to an existing entity.
     */
    private long parentId;
    /**
     * Free text expected to hold one of the type constants above; the setter accepts any string,
     * including null.
     */
    private String entityType;
    private String name;
    private String description;
    private String location;
    private String dimension;
    /**
     * Declared as int, unlike the long id and parentId, so it cannot hold an id beyond the int
     * range.
     */
    private int managementDcmServerId;

    /* Power Distribution Unit related fields section */
    private String nameplatePwrUnmngdEqpmnt;
    /**
     * pduPwrLimit and pduPowerLimit further down are separate fields with separate accessors;
     * setting one leaves the other unchanged.
     */
    private String pduPwrLimit;
    private String connectorUName;
    private String connectorDName;

    /* Parameter section; can be used for Node, ups or pdu entities */
    private String snmpProtocol;
    /**
     * SNMP endpoint. The address and port are stored separately, and the port is text, so callers
     * combine and parse them themselves.
     */
    private String snmpAddress;
    private String snmpUser;
    /**
     * The community string and the two passes below are stored as plain strings, and their getters
     * return them unchanged.
     */
    private String snmpCommunityString;
    private String snmpAuthenticationPass;
    private String snmpEncryptionPass;
    /**
     * BMC connection values. bmcPort is text like snmpPort, and this class neither requires nor
     * checks any of these fields.
     */
    private String bmcAddress;
    private String bmcUser;
    private String bmcPassword;
    private String bmcKey;
    private String bmcMacAddress;
    private String bmcPort;
    private String snmpPort;
    private String userDefinedTag;
    private String dcmServerAddress;
    private String dcmServerPort;
    private String eventHandlerAddress;
    private String eventHandlerPort;
    /**
     * Primitive flag that starts false on a new entity; unlike the string settings, it cannot
     * represent an unset value.
     */
    private boolean enableTls;
    /**
     * Measurement periods are stored as text with no unit attached here; callers decide the unit
     * and parse the value.
     */
    private String powerMeasurementPeriod;
    private String thermalMeasurementPeriod;
    /**
     * Independent of pduPwrLimit above, even though both hold a PDU limit as text.
     */
    private String pduPowerLimit;
    private String unmanagedEquipmentPower;
    /* parameter section for server ; can be used for enclosure too */
    private String namePlatePwr;
    private String deratedPwr;

    /*
     * Parameter Sec used to store policy and node data
     */
    private String capabilities;
    /**
     * Node status and policy status are free strings; the class defines no set of allowed states.
     */
    private String nodeStatus;
    private String nodePolicyStatus;
    private String nodePowerLimit;

    /**
     * Stored as given, with no format check and no generation here, so a new entity has a null
     * uuid until a caller sets one.
     */
    private String uuid;
    private String enclosureAddress;

    /* Enclosure status */
    private String enclosureStatus;

    /* Ssh request addition */
    private String sshAddress;
    private String sshPort;
    private String sshUser;
    private String sshPassword;

    /* Https request addition */
    private String httpsAddress;
    private String httpsPort;
    private String httpBasicUser;
    private String httpBasicPassword;
    /**
     * bladeFromFactor and the bladeFormFactor declared further down are two independent fields,
     * each with its own getter and setter; writing one never changes the other.
     */
    private String bladeFromFactor;
    //for customized plugin
    private String customizedProperty;
    private String customizedInfo;
    private String platformId;
    private String deviceType;

    private String deviceModel;
    /**
     * JavaBeans-style introspection exposes this field under the property name
     * authtenticateEntity, taken from its is/set accessors as spelled.
     */
    private boolean authtenticateEntity;
    /**
     * Power draw limits are text. The class does not check that minPowerDraw stays at or below
     * maxPowerDraw, or that either is numeric.
     */
    private String minPowerDraw;
    private String maxPowerDraw;
    private String aggregationMultiplier;
    private String ipmiCipherSuite;
    private String assetTag;
    private String powerEstimator;
    private String ucsUser;
    private String ucsPassword;
    private String distinguishedName;

    /* following fields are added for storing enclosure setting values */
    private String groupLimitOnEnclosure;
    private String mgmtConsoleURL;
    private String idracTag;
    private String nodeIdracType;

    /* Inband channel fields */
    private String inbandAddress;
    private String inbandOsType;
    private String inbandPassword;
    private String inbandUsername;

    /**
     * Timeout kept as text with no unit stated in this class.
     */
    private String requestedTimeout;
    /**
     * Only setForceAddition writes this field; isForceSetting reads it back, and no setter named
     * setForceSetting exists.
     */
    private boolean forceSetting;
    private String fwVersion;
    private String bmcGuid;
    /**
     * The budget pair is separate from maxPowerDraw and minPowerDraw above; each pair has its own
     * accessors and they are never synchronised.
     */
    private String maxPowerBuget;
    private String minPowerBuget;
    private String mgmtProcessorType;
    private String reportInletTemp;
    private String bladeFormFactor;
    private String serviceTag;
    private String serialNumber;
    /**
     * hardCapping, mpcmEnabled and capabilityDisabled are primitive booleans that start false and
     * cannot be null.
     */
    private boolean hardCapping;
    private String swPassword;
    private String efficientLowerLimit;
    private String tmmLicense;
    private String solInfo;
    private String solSecret;
    private String vncInfo;
    private String vncSecret;
    /**
     * mpcmCapable and mpcmRequested are strings while mpcmEnabled is a boolean, so the three
     * related values are set and read in different forms.
     */
    private String mpcmCapable;
    private boolean mpcmEnabled;
    private String mpcmRequested;
    private boolean capabilityDisabled;
    private String pduMacAddress;
    private String originalCapability;
    private String idracLocation;
    
    private String outletNum;
    private String pduRating;

    private String deviceSize;
    
    /**
     * birthday and creationDate are stored as strings; this class does no date parsing and applies
     * no format or time zone.
     */
    private String birthday;
    
    private String creationDate;
    
    /**
     * Leaves every reference field null and every primitive at zero or false. This allows
     * frameworks to create the object first and fill it through setters.
     */
    public DcmEntity() {
    }
    
    
    public String getAggregationMultiplier() {
        return aggregationMultiplier;
    }

    public String getAssetTag() {
        return assetTag;
    }
    
    public String getBirthday() {
        return birthday;
    }
    
    /**
     * Reads bladeFormFactor; getBladeFromFactor below reads the separate bladeFromFactor field.
     */
    public String getBladeFormFactor() {
        return bladeFormFactor;
    }

    /**
     * Reads bladeFromFactor, not bladeFormFactor, so a value set through setBladeFormFactor does
     * not appear here.
     */
    public String getBladeFromFactor() {
        return bladeFromFactor;
    }

    public String getBmcAddress() {
        return bmcAddress;
    }

    public String getBmcGuid() {
        return bmcGuid;
    }

    public String getBmcKey() {
        return bmcKey;
    }

    public String getBmcMacAddress() {
        return bmcMacAddress;
    }

    public String getBmcPassword() {
        return bmcPassword;
    }

    public String getBmcPort() {
        return bmcPort;
    }

    public String getBmcUser() {
        return bmcUser;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public String getConnectorDName() {
        return connectorDName;
    }

    public String getConnectorUName() {
        return connectorUName;
    }

    public String getCreationDate() {
        return creationDate;
    }
    
    public String getCustomizedInfo() {
        return customizedInfo;
    }

    public String getCustomizedProperty() {
        return customizedProperty;
    }

    public String getDcmServerAddress() {
        return dcmServerAddress;
    }

    public String getDcmServerPort() {
        return dcmServerPort;
    }

    public String getDeratedPwr() {
        return deratedPwr;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
    
    public String getDeviceSize() {
        return deviceSize;
    }
    
    public String getDeviceType() {
        return deviceType;
    }

    public String getDimension() {
        return dimension;
    }

    public String getDistinguishedName() {
        return distinguishedName;
    }

    public String getEfficientLowerLimit() {
        return efficientLowerLimit;
    }

    public String getEnclosureAddress() {
        return enclosureAddress;
    }

    public String getEnclosureStatus() {
        return enclosureStatus;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEventHandlerAddress() {
        return eventHandlerAddress;
    }

    public String getEventHandlerPort() {
        return eventHandlerPort;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public String getGroupLimitOnEnclosure() {
        return groupLimitOnEnclosure;
    }

    public String getHttpBasicPassword() {
        return httpBasicPassword;
    }

    public String getHttpBasicUser() {
        return httpBasicUser;
    }

    public String getHttpsAddress() {
        return httpsAddress;
    }

    public String getHttpsPort() {
        return httpsPort;
    }

    /**
     * The same value compareTo reads from the other entity when ordering.
     */
    public long getId() {
        return id;
    }
    
    public String getIdracLocation() {
        return idracLocation;
    }

    public String getIdracTag() {
        return idracTag;
    }

    public String getInbandAddress() {
        return inbandAddress;
    }

    public String getInbandOsType() {
        return inbandOsType;
    }

    public String getInbandPassword() {
        return inbandPassword;
    }

    public String getInbandUsername() {
        return inbandUsername;
    }

    public String getIpmiCipherSuite() {
        return ipmiCipherSuite;
    }

    public String getLocation() {
        return location;
    }

    public int getManagementDcmServerId() {
        return managementDcmServerId;
    }

    public String getMaxPowerBuget() {
        return maxPowerBuget;
    }

    public String getMaxPowerDraw() {
        return maxPowerDraw;
    }

    public String getMgmtConsoleURL() {
        return mgmtConsoleURL;
    }

    public String getMgmtProcessorType() {
        return mgmtProcessorType;
    }

    public String getMinPowerBuget() {
        return minPowerBuget;
    }

    public String getMinPowerDraw() {
        return minPowerDraw;
    }

    public String getMpcmCapable() {
        return mpcmCapable;
    }

    public String getMpcmRequested() {
        return mpcmRequested;
    }

    public String getName() {
        return name;
    }

    public String getNamePlatePwr() {
        return namePlatePwr;
    }

    public String getNameplatePwrUnmngdEqpmnt() {
        return nameplatePwrUnmngdEqpmnt;
    }

    public String getNodeIdracType() {
        return nodeIdracType;
    }

    public String getNodePolicyStatus() {
        return nodePolicyStatus;
    }

    public String getNodePowerLimit() {
        return nodePowerLimit;
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public String getOriginalCapability() {
        return originalCapability;
    }

    public String getOutletNum() {
        return outletNum;
    }

    /**
     * Returns 0 both for an entity never given a parent and for one explicitly set to 0; the class
     * cannot tell these cases apart.
     */
    public long getParentId() {
        return parentId;
    }

    public String getPduMacAddress() {
        return pduMacAddress;
    }

    public String getPduPowerLimit() {
        return pduPowerLimit;
    }

    public String getPduPwrLimit() {
        return pduPwrLimit;
    }

    public String getPduRating() {
        return pduRating;
    }
    
    public String getPlatformId() {
        return platformId;
    }

    public String getPowerEstimator() {
        return powerEstimator;
    }

    public String getPowerMeasurementPeriod() {
        return powerMeasurementPeriod;
    }

    public String getReportInletTemp() {
        return reportInletTemp;
    }

    public String getRequestedTimeout() {
        return requestedTimeout;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public String getSnmpAddress() {
        return snmpAddress;
    }

    public String getSnmpAuthenticationPass() {
        return snmpAuthenticationPass;
    }

    public String getSnmpCommunityString() {
        return snmpCommunityString;
    }

    public String getSnmpEncryptionPass() {
        return snmpEncryptionPass;
    }

    public String getSnmpPort() {
        return snmpPort;
    }

    public String getSnmpProtocol() {
        return snmpProtocol;
    }

    public String getSnmpUser() {
        return snmpUser;
    }

    public String getSolInfo() {
        return solInfo;
    }

    public String getSolSecret() {
        return solSecret;
    }

    public String getSshAddress() {
        return sshAddress;
    }

    public String getSshPassword() {
        return sshPassword;
    }

    public String getSshPort() {
        return sshPort;
    }

    public String getSshUser() {
        return sshUser;
    }

    public String getSwPassword() {
        return swPassword;
    }

    public String getThermalMeasurementPeriod() {
        return thermalMeasurementPeriod;
    }

    public String getTmmLicense() {
        return tmmLicense;
    }

    public String getUcsPassword() {
        return ucsPassword;
    }

    public String getUcsUser() {
        return ucsUser;
    }

    public String getUnmanagedEquipmentPower() {
        return unmanagedEquipmentPower;
    }

    public String getUserDefinedTag() {
        return userDefinedTag;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVncInfo() {
        return vncInfo;
    }

    public String getVncSecret() {
        return vncSecret;
    }

    public boolean isAuthtenticateEntity() {
        return authtenticateEntity;
    }

    public boolean isCapabilityDisabled() {
        return capabilityDisabled;
    }

    public boolean isEnableTls() {
        return enableTls;
    }

    /**
     * Returns the flag written by setForceAddition.
     */
    public boolean isForceSetting() {
        return forceSetting;
    }

    public boolean isHardCapping() {
        return hardCapping;
    }

    public boolean isMpcmEnabled() {
        return mpcmEnabled;
    }

    public void setAggregationMultiplier(String aggregationMultiplier) {
        this.aggregationMultiplier = aggregationMultiplier;
    }

    public void setAssetTag(String assetTag) {
        this.assetTag = assetTag;
    }

    public void setAuthtenticateEntity(boolean authtenticateEntity) {
        this.authtenticateEntity = authtenticateEntity;
    }
    
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBladeFormFactor(String bladeFormFactor) {
        this.bladeFormFactor = bladeFormFactor;
    }

    public void setBladeFromFactor(String bladeFromFactor) {
        this.bladeFromFactor = bladeFromFactor;
    }

    public void setBmcAddress(String bmcAddress) {
        this.bmcAddress = bmcAddress;
    }

    public void setBmcGuid(String bmcGuid) {
        this.bmcGuid = bmcGuid;
    }

    public void setBmcKey(String bmcKey) {
        this.bmcKey = bmcKey;
    }

    public void setBmcMacAddress(String bmcMacAddress) {
        this.bmcMacAddress = bmcMacAddress;
    }

    public void setBmcPassword(String bmcPassword) {
        this.bmcPassword = bmcPassword;
    }

    public void setBmcPort(String bmcPort) {
        this.bmcPort = bmcPort;
    }

    public void setBmcUser(String bmcUser) {
        this.bmcUser = bmcUser;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setCapabilityDisabled(boolean capabilityDisabled) {
        this.capabilityDisabled = capabilityDisabled;
    }

    public void setConnectorDName(String connectorDName) {
        this.connectorDName = connectorDName;
    }

    public void setConnectorUName(String connectorUName) {
        this.connectorUName = connectorUName;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
    
    public void setCustomizedInfo(String customizedInfo) {
        this.customizedInfo = customizedInfo;
    }

    public void setCustomizedProperty(String customizedProperty) {
        this.customizedProperty = customizedProperty;
    }

    public void setDcmServerAddress(String dcmServerAddress) {
        this.dcmServerAddress = dcmServerAddress;
    }

    public void setDcmServerPort(String dcmServerPort) {
        this.dcmServerPort = dcmServerPort;
    }

    public void setDeratedPwr(String deratedPwr) {
        this.deratedPwr = deratedPwr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSize(String deviceSize) {
        this.deviceSize = deviceSize;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setDistinguishedName(String distinguishedName) {
        this.distinguishedName = distinguishedName;
    }

    public void setEfficientLowerLimit(String efficientLowerLimit) {
        this.efficientLowerLimit = efficientLowerLimit;
    }

    public void setEnableTls(boolean enableTls) {
        this.enableTls = enableTls;
    }

    public void setEnclosureAddress(String enclosureAddress) {
        this.enclosureAddress = enclosureAddress;
    }

    public void setEnclosureStatus(String enclosureStatus) {
        this.enclosureStatus = enclosureStatus;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEventHandlerAddress(String eventHandlerAddress) {
        this.eventHandlerAddress = eventHandlerAddress;
    }

    public void setEventHandlerPort(String eventHandlerPort) {
        this.eventHandlerPort = eventHandlerPort;
    }

    /**
     * Its name does not match its field: it writes forceSetting, the value isForceSetting returns.
     * Bean introspection pairs accessors by name, so it sees forceAddition as a write-only
     * property and forceSetting as a read-only one.
     */
    public void setForceAddition(boolean forceSetting) {
        this.forceSetting = forceSetting;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setGroupLimitOnEnclosure(String groupLimitOnEnclosure) {
        this.groupLimitOnEnclosure = groupLimitOnEnclosure;
    }

    public void setHardCapping(boolean hardCapping) {
        this.hardCapping = hardCapping;
    }

    public void setHttpBasicPassword(String httpBasicPassword) {
        this.httpBasicPassword = httpBasicPassword;
    }

    public void setHttpBasicUser(String httpBasicUser) {
        this.httpBasicUser = httpBasicUser;
    }

    public void setHttpsAddress(String httpsAddress) {
        this.httpsAddress = httpsAddress;
    }

    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    /**
     * Changing id while the entity is in a sorted collection changes its position under compareTo
     * without re-sorting, so set it before inserting.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIdracLocation(String idracLocation) {
        this.idracLocation = idracLocation;
    }
    
    public void setIdracTag(String idracTag) {
        this.idracTag = idracTag;
    }

    public void setInbandAddress(String inbandAddress) {
        this.inbandAddress = inbandAddress;
    }

    public void setInbandOsType(String inbandOsType) {
        this.inbandOsType = inbandOsType;
    }

    public void setInbandPassword(String inbandPassword) {
        this.inbandPassword = inbandPassword;
    }

    public void setInbandUsername(String inbandUsername) {
        this.inbandUsername = inbandUsername;
    }

    public void setIpmiCipherSuite(String ipmiCipherSuite) {
        this.ipmiCipherSuite = ipmiCipherSuite;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setManagementDcmServerId(int managementDcmServerId) {
        this.managementDcmServerId = managementDcmServerId;
    }

    public void setMaxPowerBuget(String maxPowerBuget) {
        this.maxPowerBuget = maxPowerBuget;
    }

    public void setMaxPowerDraw(String maxPowerDraw) {
        this.maxPowerDraw = maxPowerDraw;
    }

    public void setMgmtConsoleURL(String mgmtConsoleURL) {
        this.mgmtConsoleURL = mgmtConsoleURL;
    }

    public void setMgmtProcessorType(String mgmtProcessorType) {
        this.mgmtProcessorType = mgmtProcessorType;
    }

    public void setMinPowerBuget(String minPowerBuget) {
        this.minPowerBuget = minPowerBuget;
    }

    public void setMinPowerDraw(String minPowerDraw) {
        this.minPowerDraw = minPowerDraw;
    }

    public void setMpcmCapable(String mpcmCapable) {
        this.mpcmCapable = mpcmCapable;
    }

    public void setMpcmEnabled(boolean mpcmEnabled) {
        this.mpcmEnabled = mpcmEnabled;
    }

    public void setMpcmRequested(String mpcmRequested) {
        this.mpcmRequested = mpcmRequested;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePlatePwr(String namePlatePwr) {
        this.namePlatePwr = namePlatePwr;
    }

    public void setNameplatePwrUnmngdEqpmnt(String nameplatePwrUnmngdEqpmnt) {
        this.nameplatePwrUnmngdEqpmnt = nameplatePwrUnmngdEqpmnt;
    }

    public void setNodeIdracType(String nodeIdracType) {
        this.nodeIdracType = nodeIdracType;
    }

    public void setNodePolicyStatus(String nodePolicyStatus) {
        this.nodePolicyStatus = nodePolicyStatus;
    }

    public void setNodePowerLimit(String nodePowerLimit) {
        this.nodePowerLimit = nodePowerLimit;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public void setOriginalCapability(String originalCapability) {
        this.originalCapability = originalCapability;
    }

    public void setOutletNum(String outletNum) {
        this.outletNum = outletNum;
    }

    /**
     * Accepts any long, including this entity's own id; this class does not detect cycles in the
     * hierarchy.
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPduMacAddress(String pduMacAddress) {
        this.pduMacAddress = pduMacAddress;
    }

    public void setPduPowerLimit(String pduPowerLimit) {
        this.pduPowerLimit = pduPowerLimit;
    }

    public void setPduPwrLimit(String pduPwrLimit) {
        this.pduPwrLimit = pduPwrLimit;
    }

    public void setPduRating(String pduRating) {
        this.pduRating = pduRating;
    }
    
    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPowerEstimator(String powerEstimator) {
        this.powerEstimator = powerEstimator;
    }

    public void setPowerMeasurementPeriod(String powerMeasurementPeriod) {
        this.powerMeasurementPeriod = powerMeasurementPeriod;
    }

    public void setReportInletTemp(String reportInletTemp) {
        this.reportInletTemp = reportInletTemp;
    }

    public void setRequestedTimeout(String requestedTimeout) {
        this.requestedTimeout = requestedTimeout;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setSnmpAddress(String snmpAddress) {
        this.snmpAddress = snmpAddress;
    }

    public void setSnmpAuthenticationPass(String snmpAuthenticationPass) {
        this.snmpAuthenticationPass = snmpAuthenticationPass;
    }

    public void setSnmpCommunityString(String snmpCommunityString) {
        this.snmpCommunityString = snmpCommunityString;
    }

    public void setSnmpEncryptionPass(String snmpEncryptionPass) {
        this.snmpEncryptionPass = snmpEncryptionPass;
    }

    public void setSnmpPort(String snmpPort) {
        this.snmpPort = snmpPort;
    }

    public void setSnmpProtocol(String snmpProtocol) {
        this.snmpProtocol = snmpProtocol;
    }

    public void setSnmpUser(String snmpUser) {
        this.snmpUser = snmpUser;
    }

    public void setSolInfo(String solInfo) {
        this.solInfo = solInfo;
    }

    public void setSolSecret(String solSecret) {
        this.solSecret = solSecret;
    }

    public void setSshAddress(String sshAddress) {
        this.sshAddress = sshAddress;
    }

    public void setSshPassword(String sshPassword) {
        this.sshPassword = sshPassword;
    }

    public void setSshPort(String sshPort) {
        this.sshPort = sshPort;
    }

    public void setSshUser(String sshUser) {
        this.sshUser = sshUser;
    }

    public void setSwPassword(String swPassword) {
        this.swPassword = swPassword;
    }

    public void setThermalMeasurementPeriod(String thermalMeasurementPeriod) {
        this.thermalMeasurementPeriod = thermalMeasurementPeriod;
    }

    public void setTmmLicense(String tmmLicense) {
        this.tmmLicense = tmmLicense;
    }

    public void setUcsPassword(String ucsPassword) {
        this.ucsPassword = ucsPassword;
    }

    public void setUcsUser(String ucsUser) {
        this.ucsUser = ucsUser;
    }

    public void setUnmanagedEquipmentPower(String unmanagedEquipmentPower) {
        this.unmanagedEquipmentPower = unmanagedEquipmentPower;
    }

    public void setUserDefinedTag(String userDefinedTag) {
        this.userDefinedTag = userDefinedTag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVncInfo(String vncInfo) {
        this.vncInfo = vncInfo;
    }

    public void setVncSecret(String vncSecret) {
        this.vncSecret = vncSecret;
    }


    /**
     * Orders by id, largest first. For example, this.id 5 against o.id 9 returns 1, so this sorts
     * after o, while 9 against 5 returns -1. Only ids are compared, so no other field ever affects
     * the result.
     */
    @Override
    public int compareTo(DcmEntity o) {
        // A null argument returns -1 instead of throwing, so any entity is reported as coming
        // before null.
        if (null == o) {
            return -1;
        }

        // The branches below use relational operators rather than subtracting the ids, so ids far
        // apart, such as Long.MIN_VALUE and Long.MAX_VALUE, cannot overflow and flip the sign.
        long otherId = o.getId();
        long thisId = this.id;
        // Equal ids return 0 even when names, types or parents differ.
        if (otherId == thisId) {
            return 0;
        }

        // A larger id on the other entity places this one later; for example, 3 against 7 returns
        // 1.
        if (otherId > thisId) {
            return 1;
        } else {
            return -1;
        }
    }

}
