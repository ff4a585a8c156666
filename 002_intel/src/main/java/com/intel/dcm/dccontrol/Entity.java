/*
 * Models one managed device or group: its string properties, capabilities, parent groups and path,
 * and the plugin that talks to it. Properties flow in through the constructors, update and
 * setNodeSysInfo; updateBasicTypes then recomputes the cached connector, device type, address and
 * dimension from them. Identification runs asynchronously. identify obtains a NodeMgmt endpoint
 * from the assigned plugin and builds a phased callback that moves through connect, system info,
 * capabilities and disconnect, collecting EntityDiscoverInfo records. Reading and replacing the
 * plugin assignment is coordinated through a 32-permit semaphore: a read takes one permit and a
 * write takes all of them. update snapshots the entity with saveConfiguration first, so that a
 * failure can be rolled back with restoreConfiguration.
 */
package com.intel.dcm.dccontrol;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmCommunicationException.DcmCommunicationExceptionReason;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmPropertiesException.DcmPropertiesExceptionReason;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty.ScopeType;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.datalogic.ExternalHealthDataHandler;
import com.intel.dcm.dccontrol.Node.NodeStatus;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.PluginContextKey;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.DiscoveryMode;
import com.intel.dcm.intf.plugin.helpers.EnclosureInfo;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeInfo;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PduIndexPair;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginAuthenticationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;
import com.intel.dcm.policycontrol.ControlPolicyEntityData;
import com.intel.dcm.policycontrol.EntityPolicyData;
import com.intel.dcm.policycontrol.PolicyManager;
import com.intel.dcm.util.JsonConfigKey;
import com.intel.vkvm.bean.NVProperty;

import java.io.File;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Entities are ordered by numeric id only. The code casts to Node, Group, Enclosure and
 * LogicalGroup where it needs their behaviour, and checks for them with instanceof.
 */
public class Entity implements Comparable<Entity> {
	/**
	 * Steps of a device conversation. The identify handler starts at CONNECT and then moves
	 * through GET_ENTITY_SYS_INFO, GET_ENTITY_CAPABILITY and DISCONNECT, in that order.
	 */
	protected enum CONNECTION_PHASE {
		DISCONNECT, CONNECT, GET_POWER_DRAW_RANGE, GET_ENTITY_CAPABILITY, GET_ENTITY_SYS_INFO,
		GET_ENTITY_SYS_INFO_BH, CLEAR_POWER_POLICY, CLEAR_CPU_POLICY, CLEAR_MEM_POLICY, CLEAR_MIC_POLICY,
		CLEAR_POWER_EFFICIENT_POLICY, CLEAR_POWER_SAMPLING_PERIOD, CLEAR_CPU_POWER_SAMPLING_PERIOD,
		CLEAR_MEMORY_POWER_SAMPLING_PERIOD, CLEAR_MIC_POWER_SAMPLING_PERIOD, CLEAR_THERMAL_SAMPLING_PERIOD,
		DISCOVER_NODES, ALL_DONE, GETOUTLETNUMBER, GETOUTLETSTATE, SETOUTLETSTATE, DISABLE_GROUP_POLICY
	}

	/**
	 * The current value and the previous value are both kept and changed only through
	 * transitCommunicationState. A new entity starts at NONE, and setConnected switches it between
	 * CONNECTED and NOCONNECTION.
	 */
	public enum EntityCommunicationState {
		NONE, NOCONNECTION, BLACKLISTED, CONNECTED
	}

	/**
	 * Flags that travel inside property sets but live in fields once an entity exists. The
	 * constructors strip INITING, and VIRTUAL from the caller's set, and
	 * getEntityProperties(boolean) writes all three back out. checkValidPropertyName also accepts
	 * these names.
	 */
	protected static enum InternalEntityProperty {
		INITING, VIRTUAL, COLLECTING_PD
	}

	/**
	 * Together with CONFIG_FILE_PROPERTY and the next two constants, this locates the JSON file
	 * that lists properties whose change requires reconnecting to the device.
	 */
	private static final String CONFIG_FILE_NAME = "console.config.xml";
	private static final String CONFIG_FILE_PROPERTY = "console.config.file";
	private static final String CONFIG_FILE_NEED_2_CONNECTED_PROPERTY = "properties.needed.to.connect.device.json";
	private static final String CONFIG_FILE_FOLDER = "conf";

	/**
	 * Holds the name of every ValidEntityProperty and is filled once, when the class loads.
	 */
	protected static HashSet<String> validPropertyNames;
	/**
	 * Names read from the JSON file. need2ConnectedPropertyChanged looks only at these names, so
	 * if the file is missing or unreadable the set stays empty and no property triggers a
	 * reconnect on that path.
	 */
	static protected HashSet<String> PropertyNamesneeded2Connect = new HashSet<String>();
	static {
		validPropertyNames = new HashSet<String>();
		for (ValidEntityProperty validEntityProperty : ValidEntityProperty.values()) {
			validPropertyNames.add(validEntityProperty.toString());
		}
		// Example: with the system property set to dir/console.config.xml, the path becomes
		// dir/properties.needed.to.connect.device.json. Without it, the path is
		// conf/properties.needed.to.connect.device.json, relative to the working directory.
		String confPath = System.getProperty(CONFIG_FILE_PROPERTY);
		if (confPath == null) {
			confPath = CONFIG_FILE_FOLDER + File.separator + CONFIG_FILE_NEED_2_CONNECTED_PROPERTY;
		} else {
			confPath = confPath.replace(CONFIG_FILE_NAME, CONFIG_FILE_NEED_2_CONNECTED_PROPERTY);
		}
		try {
			JsonFactory jf = new JsonFactory();
			// Lets the JSON file carry comments, which a strict parser would reject.
			jf.enable(JsonParser.Feature.ALLOW_COMMENTS);
			ObjectMapper mapper = new ObjectMapper(jf);
			propertiesNeeded2Connected neededProperties = mapper.readValue(new File(confPath),
					new TypeReference<propertiesNeeded2Connected>() {
					});
			for (String property : neededProperties.getProperties()) {
				PropertyNamesneeded2Connect.add(property);
			}
		} catch (Exception ex) {
			// Any failure to read or parse is only logged, so class loading still succeeds.
			DcControl.logger.error("Error parsing component power conf.");
			DcControl.logger.error(ex.getMessage());
		}
	}

	/**
	 * Enum constants are public static fields, so getField succeeds exactly when the name matches
	 * a constant, including case. Example: NAME passes, name fails. A name found in neither enum
	 * rethrows NoSuchFieldException to validateEntityProperties.
	 */
	protected void checkValidPropertyName(String propertyName) throws NoSuchFieldException {
		try {
			ValidEntityProperty.class.getField(propertyName);
		} catch (NoSuchFieldException e) {
			// try internal properties, if it doesnt exist then this will throw
			// exception, neither internal or valid propery
			InternalEntityProperty.class.getField(propertyName);
		}
	}

	/**
	 * Every type other than NODE counts as a group here, so VM, ENCLOSURE and DCM_SERVER types
	 * also return true.
	 */
	public static boolean isGroup(EntityType type) {
		switch (type) {
		case NODE:
			return false;
		default:
			return true;
		}
	}

	public static boolean isNode(EntityType type) {
		return !isGroup(type);
	}

	private StackTraceElement[] lastWriteLocker = null;

	private StackTraceElement[] lastReadLocker = null;

	/**
	 * The order of this array fixes the order of the parts in getEntityIdentifierValue, which
	 * toString and error messages use.
	 */
	private static final EntityProperty[] DEFAULT_IDENTIFIER_PROPERTY = new EntityProperty[] { EntityProperty.NAME,
			EntityProperty.BMC_ADDRESS, EntityProperty.SNMP_ADDRESS, EntityProperty.SSH_ADDRESS,
			EntityProperty.DCM_SERVER_ADDRESS, EntityProperty.HTTPS_ADDRESS };

	/**
	 * Same as the identifier list without NAME. It feeds getEntityInetAddressIdentifierSet and
	 * getEntityNameAddressValue.
	 */
	private static final EntityProperty[] ADDRESS_PROPERTY = new EntityProperty[] { EntityProperty.BMC_ADDRESS,
			EntityProperty.SNMP_ADDRESS, EntityProperty.SSH_ADDRESS, EntityProperty.DCM_SERVER_ADDRESS,
			EntityProperty.HTTPS_ADDRESS };

	/**
	 * Set together with the two maps below by assignPluginMgmt or assignPluginMgmtFrom, and
	 * cleared by removePluginMgmt. A null value means no plugin supports this entity.
	 */
	protected PluginMgmt pluginMgmt = null;
	// mgmt interface for one specific node
	protected NodeMgmt mgmtEndpoint = null;
	/**
	 * Maps each property name the plugin accepts to its default value, which may be null. The keys
	 * decide which values the set*Properties helpers copy, and the values serve as fallbacks in
	 * extractPluginProperties and getEntityProperties(boolean).
	 */
	protected HashMap<String, String> pluginRequiredProperties = null;
	/**
	 * Names whose stored values are encrypted. extractPluginProperties decrypts these, and
	 * getEntityWriteOnlyProperties reports them as hidden.
	 */
	protected HashSet<String> pluginWriteOnlyProperties = null;
	protected String assignedPluginName = null;
	protected byte snmpEngineId[] = null;
	protected NodeCapabilities entityCapabilities;
	protected NodeCapabilities entityCapabilitiesOriginal;
	/**
	 * -1 means no efficient lower limit is known, and getEntityProperties then leaves
	 * EFFICIENT_LOWER_LIMIT out.
	 */
	protected int guaranteedLowerLimit = -1;

	/**
	 * This snapshot and the other *Backup fields are written by saveConfiguration and read back by
	 * restoreConfiguration.
	 */
	private NodeCapabilities entityCapabilitiesBackup;
	/**
	 * One permit per concurrent plugin reader. A writer takes all 32, so it waits until every
	 * reader is done and blocks new readers while it holds them.
	 */
	private static final int PLUGIN_SEMAPHORE_PERMIT_COUNT = 32;
	private final Semaphore PLUGIN_SEMAPHORE = new Semaphore(PLUGIN_SEMAPHORE_PERMIT_COUNT);

	protected int id;

	protected ManagementServer managingServer = null;

	protected boolean isVirtual;
	protected EntityType _entityType;
	private DeviceType _deviceType;
	public int index = 0;
	/**
	 * The main property store. All keys and values are strings, and write-only values are kept
	 * encrypted. The constructor always sets it, so later code may use it without a null check.
	 */
	private Properties _entityProperties;
	private Properties _entityPropertiesBackup;
	/**
	 * This field and the two below are caches derived from the properties. Only updateBasicTypes
	 * refreshes them, so writes made through setEntityProperty or the live getEntityProperties()
	 * object leave them stale.
	 */
	private ConnectorType _connector;
	private String _address;
	private Double _dimension;
	/**
	 * Custom attributes keyed by attribute id. The constructor copies the caller's map, and
	 * updateEntityAttributes edits this map in place.
	 */
	private Map<Integer, Object> entityAttributes;

	/**
	 * Parent groups keyed by group id. An entity can have several parents, but only non-logical
	 * groups shape entityPath.
	 */
	private Hashtable<Integer, Group> entityParents;
	/**
	 * Ids from the top physical group down to this entity, for example [1, 5, 9]. entityPathValid
	 * tells whether the list is current.
	 */
	private List<Integer> entityPath;

	private Hashtable<Integer, Group> entityParentsBackup;
	private EntityPolicyData entityPolicyData;
	protected String description;
	/**
	 * Set by close and setClosing, and volatile so other threads see the flag without locking.
	 */
	private volatile boolean closing = false;
	protected AtomicBoolean isClosed;
	/**
	 * Also the monitor that setConnected holds while it changes the communication state and this
	 * flag together.
	 */
	protected AtomicBoolean connected = new AtomicBoolean(false);

	private EntityCommunicationState currCommunicationState = EntityCommunicationState.NONE;
	private EntityCommunicationState prevCommunicationState = null;

	/**
	 * Loaded from the INITING property in the constructor. findLogicalParents skips groups that
	 * are still initing.
	 */
	private boolean initing;

	private boolean entityPathValid = false;
	private boolean initingBackup;
	private boolean isCollectingPd;
	protected String platformId;

	protected String dn;
	// flag for identify if it has been connected plug-in. we cannot
	// depends on connected flag, which is set to false when timeout
	protected boolean capabilityRetrieved = false;
	protected LinkedList<PduIndexPair> pduIndexPairs;

	/**
	 * Set by forceActivate before it runs specificActivate.
	 */
	protected boolean updateProperty = false;

	/**
	 * Built by setNodeSysInfo only when processor type, model and firmware are all known.
	 * Otherwise the previous key stays.
	 */
	protected JsonConfigKey jsonConfigKey = null;

	public ConnectorType getConnectorType() {
		return _connector;
	}

	/**
	 * A null argument changes nothing. Each field is overwritten only when the new info carries a
	 * value, so a partial report keeps the earlier device type, platform id and key.
	 */
	public void setNodeSysInfo(NodeSysInfo nodeSysInfo) {
		if (nodeSysInfo == null) {
			return;
		}
		if (nodeSysInfo.deviceType != null) {
			_deviceType = DeviceType.valueOfString(nodeSysInfo.deviceType);
		}
		if (nodeSysInfo.nodePlatformId != null) {
			platformId = nodeSysInfo.nodePlatformId;
		}
		// the key the SSO proxy finds the device's web-UI settings by
		String processorType = nodeSysInfo.getStringValueOf(EntityProperty.MGMT_PROCESSOR_TYPE);
		String model = nodeSysInfo.getStringValueOf(EntityProperty.DEVICE_MODEL);
		String firmware = nodeSysInfo.getStringValueOf(EntityProperty.FIRMWARE_VERSION);
		if (processorType != null && model != null && firmware != null) {
			jsonConfigKey = new JsonConfigKey(processorType, model, firmware);
		}
	}

	/**
	 * In this class it always returns null. Every caller here treats null as "no system info", so
	 * the tag, model, licence and IP-cache steps that depend on it do nothing for a plain Entity.
	 */
	public NodeSysInfo getNodeSysInfo() {
		return null;
	}

	/**
	 * Copies values from device info into properties, but only for names the assigned plugin
	 * declares and only when the device reported a value. It returns true if anything was written,
	 * even a value equal to the old one. pluginRequiredProperties must already be assigned.
	 */
	protected boolean setStringProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			String value = sysInfo.getStringValueOf(propertyName);
			if (pluginRequiredProperties.containsKey(propertyName.toString()) && value != null) {
				properties.setProperty(propertyName.toString(), value);
				updated = true;
			}
		}
		return updated;
	}

	/**
	 * Writes the value whether or not the plugin declares the name. Properties rejects null
	 * values, so a missing value from sysInfo throws NullPointerException here.
	 */
	protected void forceSetStringProperty(Properties properties, NodeSysInfo sysInfo, EntityProperty propertyName) {
		String value = sysInfo.getStringValueOf(propertyName);
		properties.setProperty(propertyName.toString(), value);
	}

	/**
	 * Like setStringProperties, but blank values are skipped and the stored value is upper-cased.
	 * Example: ab:cd is stored as AB:CD, so key comparisons elsewhere do not depend on case.
	 */
	protected boolean setKeyProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			String value = sysInfo.getStringValueOf(propertyName);
			if (pluginRequiredProperties.containsKey(propertyName.toString()) && value != null && !value.isBlank()) {
				properties.setProperty(propertyName.toString(), value.toUpperCase());
				updated = true;
			}
		}
		return updated;
	}

	/**
	 * Works in the opposite direction, from properties into sysInfo. It writes only values that
	 * differ from what sysInfo already holds, and returns true if at least one did.
	 */
	protected boolean getStringProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			String value = properties.getProperty(propertyName.toString());
			String oldValue = sysInfo.getStringValueOf(propertyName);
			if (value != null && !value.equals(oldValue)) {
				sysInfo.setValueFor(propertyName, value);
				updated = true;
			}
		}
		return updated;
	}

	/**
	 * For integers, -1 from sysInfo means "not reported" and is skipped. Any other value,
	 * including 0, is written as decimal text.
	 */
	protected boolean setIntegerProperties(Properties properties, NodeSysInfo sysInfo,
			EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			int value = sysInfo.getIntegerValueOf(propertyName);
			if (pluginRequiredProperties.containsKey(propertyName.toString()) && value != -1) {
				properties.setProperty(propertyName.toString(), Integer.toString(value));
				updated = true;
			}
		}
		return updated;
	}

	/**
	 * Writes even -1, unlike setIntegerProperties.
	 */
	protected void forceSetIntegerProperty(Properties properties, NodeSysInfo sysInfo, EntityProperty propertyName) {
		int value = sysInfo.getIntegerValueOf(propertyName);
		properties.setProperty(propertyName.toString(), Integer.toString(value));
	}

	/**
	 * Non-numeric text makes Integer.parseInt throw NumberFormatException to the caller. Values
	 * equal to the current sysInfo value are not counted as updates.
	 */
	protected boolean getIntegerProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			String strValue = properties.getProperty(propertyName.toString());
			if (strValue != null) {
				int value = Integer.parseInt(strValue);
				int oldValue = sysInfo.getIntegerValueOf(propertyName);
				if (value != oldValue) {
					sysInfo.setValueFor(propertyName, value);
					updated = true;
				}
			}
		}
		return updated;
	}

	/**
	 * Only positive doubles count as reported. Example: 0.0 or -1.0 leaves the property untouched,
	 * and 2.5 is stored as 2.5.
	 */
	protected boolean setDoubleProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			double value = sysInfo.getDoubleValueOf(propertyName);
			if (pluginRequiredProperties.containsKey(propertyName.toString()) && value > 0) {
				properties.setProperty(propertyName.toString(), Double.toString(value));
				updated = true;
			}
		}
		return updated;
	}

	/**
	 * Stored values of zero or below are ignored rather than copied, which mirrors the positivity
	 * rule in setDoubleProperties.
	 */
	protected boolean getDoubleProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			String strValue = properties.getProperty(propertyName.toString());
			if (strValue != null) {
				double value = Double.parseDouble(strValue);
				// Skipping here keeps a stored 0 from overwriting a real value in sysInfo.
				if (value <= 0) {
					continue;
				}
				double oldValue = sysInfo.getDoubleValueOf(propertyName);
				if (value != oldValue) {
					sysInfo.setValueFor(propertyName, value);
					updated = true;
				}
			}
		}
		return updated;
	}

	/**
	 * Booleans have no "absent" marker, so every name the plugin declares is written. The method
	 * returns true whenever at least one of the given names is declared.
	 */
	protected boolean setBooleanProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			boolean value = sysInfo.getBooleanValueOf(propertyName);
			if (pluginRequiredProperties.containsKey(propertyName.toString())) {
				properties.setProperty(propertyName.toString(), Boolean.toString(value));
				updated = true;
			}
		}
		return updated;
	}

	protected void forceSetBooleanProperty(Properties properties, NodeSysInfo sysInfo, EntityProperty propertyName) {
		boolean value = sysInfo.getBooleanValueOf(propertyName);
		properties.setProperty(propertyName.toString(), Boolean.toString(value));
	}

	/**
	 * Boolean.parseBoolean yields true only for true in any letter case. Any other stored text
	 * becomes false, and that counts as a change if sysInfo held true.
	 */
	protected boolean getBooleanProperties(Properties properties, NodeSysInfo sysInfo, EntityProperty[] propertyNames) {
		boolean updated = false;
		for (EntityProperty propertyName : propertyNames) {
			String strValue = properties.getProperty(propertyName.toString());
			if (strValue != null) {
				boolean value = Boolean.parseBoolean(strValue);
				boolean oldValue = sysInfo.getBooleanValueOf(propertyName);
				if (value != oldValue) {
					sysInfo.setValueFor(propertyName, value);
					updated = true;
				}
			}
		}
		return updated;
	}

	/**
	 * Writes into sysInfo whenever the property exists, even if the value is unchanged, and
	 * reports only whether the property was present.
	 */
	protected boolean forceGetBooleanProperty(Properties properties, NodeSysInfo sysInfo, EntityProperty propertyName) {
		String strValue = properties.getProperty(propertyName.toString());
		if (strValue != null) {
			sysInfo.setValueFor(propertyName, Boolean.parseBoolean(strValue));
			return true;
		}
		return false;
	}

	/**
	 * Adds USER_DEFINED_TAG only when the plugin accepts it and system info holds a non-empty tag.
	 * In every other case the given properties are left as they were.
	 */
	protected void attachUserDefinedTagProperty(Properties properties) {
		if (pluginRequiredProperties == null) {
			return;
		}

		if (!pluginRequiredProperties.containsKey(EntityProperty.USER_DEFINED_TAG.toString())) {
			return;
		}

		NodeSysInfo sysInfo = getNodeSysInfo();
		if (sysInfo == null) {
			return;
		}

		if (sysInfo.userDefinedTag == null) {
			return;
		}

		if (sysInfo.userDefinedTag.length() == 0) {
			return;
		}

		properties.setProperty(EntityProperty.USER_DEFINED_TAG.toString(), sysInfo.userDefinedTag);
	}

	public String getModelName() {
		NodeSysInfo sysInfo = getNodeSysInfo();
		if (sysInfo == null) {
			return null;
		}
		return sysInfo.deviceModel;
	}

	/**
	 * Read once when the class loads. A missing setting means false, and Boolean.valueOf accepts
	 * true in any letter case. identify uses it to build hypervisor platform ids from asset tags.
	 */
	private static final boolean SERIAL_NUMBER_AS_HYPERVISOR_PLATFORM_ID;

	static {
		String userSerialNumber = Core.getInstance().getConfigurationReader().getProperty(null,
				InternalProperty.SERIAL_NUMBER_AS_HYPERVISOR_PLATFORM_ID.toString(), false);
		SERIAL_NUMBER_AS_HYPERVISOR_PLATFORM_ID = userSerialNumber == null ? false
				: Boolean.valueOf(userSerialNumber);
	}

	public void setHasTMMLicense(boolean hasTMMLicense) {
		NodeSysInfo sysInfo = getNodeSysInfo();
		if (sysInfo != null) {
			sysInfo.hasTMMLicense = hasTMMLicense;
		}
	}

	/**
	 * The two separators below are used by updateBasicTypes to read CUSTOMIZED_INFO: pairs are
	 * joined by COUPLE_SEPARATOR, and a name and its value by FIELD_SEPARATOR.
	 */
	private static final String COUPLE_SEPARATOR = "\u28ff";
	private static final String FIELD_SEPARATOR = "\u2800";

	/**
	 * Recomputes the connector, device type, address and dimension from the current properties.
	 * Device type sources, by priority: a DEVICE_TYPE pair inside CUSTOMIZED_INFO (for types that
	 * need it), then the DEVICE_TYPE property, then system info, then the previous value. Unknown
	 * is treated as not set.
	 */
	private void updateBasicTypes() {
		Properties props = _entityProperties;
		DeviceType oldDeviceType = _deviceType;
		if (props != null) {
			_connector = ConnectorType.valueOfPluginFilenameNoException(
					props.getProperty(EntityProperty.CONNECTOR_NAME.toString()));
			_deviceType = DeviceType.valueOfString(props.getProperty(EntityProperty.DEVICE_TYPE.toString()));

			// Example: if CUSTOMIZED_INFO holds NAME, sep, x, pair-sep, DEVICE_TYPE, sep, T, the
			// loop finds the DEVICE_TYPE pair and T overrides the DEVICE_TYPE property. Pairs
			// without exactly two fields are ignored.
			if (DeviceType.needToCheckCustomInfo(_deviceType)) {
				// not all customized properties have already saved into properties, so continue to
				// check customized info
				String customInfo = props.getProperty(EntityProperty.CUSTOMIZED_INFO.toString());
				if (customInfo != null && !customInfo.trim().isEmpty()) {
					String[] parts = customInfo.split(COUPLE_SEPARATOR);
					for (String part : parts) {
						String[] nameValue = part.split(FIELD_SEPARATOR);
						if (nameValue.length == 2 && nameValue[0].equals(EntityProperty.DEVICE_TYPE.name())) {
							_deviceType = DeviceType.valueOfString(nameValue[1]);
							break;
						}
					}
				}
			}
		}

		// Mapping Unknown to null lets the system-info and previous-value fallbacks below apply.
		if (_deviceType == DeviceType.Unknown) {
			_deviceType = null;
		}

		// A node whose properties name no connector uses the configured default plugin. Other
		// entity types keep a null connector.
		if (_connector == null && this._entityType == EntityType.NODE) {
			_connector = ConnectorType
					.valueOfPluginFilenameNoException(DcControlConfiguration.getInstance().getProperty(
							DcControlConfiguration.DcControlProperties.DEFAULT_PLUGIN_NAME));
		}

		NodeSysInfo sysInfo = this.getNodeSysInfo();
		if (_deviceType == null && sysInfo != null) {
			_deviceType = DeviceType.valueOfString(sysInfo.deviceType);
		}
		// Keeps the earlier device type when no source yields one, so an update without
		// DEVICE_TYPE does not clear it.
		if (_deviceType == null) {
			_deviceType = oldDeviceType;
		}
		// The connector decides which property is the address. Without a connector, the address is
		// null, and setConnected then passes null to the IP cache.
		_address = _connector != null ? _connector.address(_entityProperties) : null;
		_dimension = getEntityPropertyDouble(EntityProperty.DIMENSION);
	}

	/**
	 * Stores a clone, so later changes to the caller's object do not reach the entity. A null
	 * argument gives an empty set.
	 */
	protected void setEntityProperties(Properties entityProperties) {
		if (entityProperties != null) {
			_entityProperties = (Properties) entityProperties.clone();
		} else {
			_entityProperties = new Properties();
		}
		updateBasicTypes();
	}

	/**
	 * Merges into the existing set: keys in the argument overwrite, and keys absent from it are
	 * kept. To delete a key, callers set it to an empty string and rely on cleanEntityProperties.
	 */
	protected void updateEntityProperties(Properties entityProperties) {
		Properties props = _entityProperties;
		if (props == null) {
			props = _entityProperties = new Properties();
		}
		props.putAll(entityProperties);
		updateBasicTypes();
	}

	/**
	 * Removes entries whose value is empty. Example: after update merges NAME="" the NAME key
	 * disappears. It then recomputes the derived fields.
	 */
	private void cleanEntityProperties() {
		Set<Map.Entry<Object, Object>> entrySet = _entityProperties.entrySet();
		Iterator<Map.Entry<Object, Object>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Object, Object> keyValuePair = iterator.next();

			String value = (String) keyValuePair.getValue();
			if (value == null || value.isEmpty()) {
				iterator.remove();
			}
		}
		updateBasicTypes();
	}

	/**
	 * Writes directly without calling updateBasicTypes. Changing CONNECTOR_NAME, DEVICE_TYPE or an
	 * address this way leaves the cached fields stale until the next recompute.
	 */
	protected <E extends Enum<E>> void setEntityProperty(E propertyName, String value) {
		Properties props = _entityProperties;
		if (props == null) {
			props = _entityProperties = new Properties();
		}
		props.setProperty(propertyName.toString(), value);
	}

	/**
	 * Returns the entity's own Properties object, not a copy. Edits to it change the entity
	 * immediately and skip updateBasicTypes.
	 */
	public Properties getEntityProperties() {
		Properties props = _entityProperties;
		if (props == null) {
			props = _entityProperties = new Properties();
		}
		return props;
	}

	/**
	 * Applies a read-only property (ValidEntityProperty READ_ONLY) that the vKVM gateway returned,
	 * through refreshReadOnlyProperties of a Node or an Enclosure; true when it was applied. Any
	 * other property throws, to be stored as an ordinary entity property.
	 */
	public boolean updateReadOnlyProperty(NVProperty prop) throws DcmPropertiesException {
		// Scans for the enum constant whose name matches exactly. Names are unique, so at most one
		// matches.
		ValidEntityProperty validProperty = null;
		for (ValidEntityProperty vep : ValidEntityProperty.values()) {
			if (vep.name().equals(prop.getName())) {
				validProperty = vep;
			}
		}
		if (validProperty == null
				|| validProperty.getPropertyValidator().getAccessRight() != PropertyValidator.AccessRight.READ_ONLY) {
			throw new DcmPropertiesException("Not a read-only property", prop.getName(),
					DcmPropertiesExceptionReason.NONE);
		}
		// A property the gateway returned without a value is reported as not applied, and nothing
		// changes.
		if (prop.getValue() == null) {
			return false;
		}
		Properties properties = new Properties();
		properties.setProperty(prop.getName(), prop.getValue());
		// The change is handed to the subclass's own read-only refresh, whose result is returned.
		if (this instanceof Node) {
			return ((Node) this).refreshReadOnlyProperties(properties);
		}
		if (this instanceof Enclosure) {
			return ((Enclosure) this).refreshReadOnlyProperties(properties);
		}
		// Entities that are neither nodes nor enclosures never take read-only updates.
		return false;
	}

	public String getEntityPropertyString(String propertyName) {
		Properties props = _entityProperties;
		if (props != null) {
			return props.getProperty(propertyName);
		}
		return null;
	}

	public <E extends Enum<E>> String getEntityPropertyString(E propertyName) {
		Properties props = _entityProperties;
		if (props != null) {
			return props.getProperty(propertyName.toString());
		}
		return null;
	}

	/**
	 * Absent, blank or unparsable values all give defaultValue. Example: DIMENSION "abc" makes
	 * Double.parseDouble throw, the exception is swallowed, and the default comes back.
	 */
	private <T, E extends Enum<E>> T getEntityProperty(E propertyName, T defaultValue, Function<String, T> parseFunc) {
		Properties props = _entityProperties;
		if (props != null) {
			String propValue = props.getProperty(propertyName.toString());
			if (propValue == null || propValue.isBlank()) {
				return defaultValue;
			}
			try {
				return parseFunc.apply(propValue);
			} catch (Exception e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * Boolean.parseBoolean never throws. Any non-blank text other than true in some letter case
	 * therefore gives false, not the default.
	 */
	protected <E extends Enum<E>> Boolean getEntityPropertyBoolean(E propertyName, Boolean defaultValue) {
		return this.getEntityProperty(propertyName, defaultValue, propValue -> Boolean.parseBoolean(propValue));
	}

	public <E extends Enum<E>> Integer getEntityPropertyInteger(E propertyName, Integer defaultValue) {
		return this.getEntityProperty(propertyName, defaultValue, propValue -> Integer.parseInt(propValue));
	}

	public <E extends Enum<E>> Integer getEntityPropertyInteger(E propertyName) {
		return getEntityPropertyInteger(propertyName, null);
	}

	public <E extends Enum<E>> Long getEntityPropertyLong(E propertyName, Long defaultValue) {
		return this.getEntityProperty(propertyName, defaultValue, propValue -> Long.parseLong(propValue));
	}

	protected <E extends Enum<E>> Double getEntityPropertyDouble(E propertyName, Double defaultValue) {
		return this.getEntityProperty(propertyName, defaultValue, propValue -> Double.parseDouble(propValue));
	}

	public <E extends Enum<E>> Double getEntityPropertyDouble(E propertyName) {
		return getEntityPropertyDouble(propertyName, null);
	}

	/**
	 * Returns the removed value, or null. The derived fields are not recomputed.
	 */
	protected <E extends Enum<E>> Object removeEntityProperty(E propertyName) {
		Properties props = _entityProperties;
		if (props != null) {
			return props.remove(propertyName.toString());
		}
		return null;
	}

	/**
	 * A shallow copy, so a caller can read from a stable snapshot while other code changes the
	 * live set.
	 */
	private Properties cloneEntityProperties() {
		return (Properties) _entityProperties.clone();
	}

	/**
	 * Only names the plugin declares that also have a stored value. Plugin defaults are not filled
	 * in, and write-only values stay encrypted, unlike extractPluginProperties. Without a plugin
	 * the result is empty.
	 */
	protected Properties getPluginProperties() {
		Properties properties = cloneEntityProperties();
		Properties pluginProperties = new Properties();

		if (this.pluginMgmt != null && this.pluginRequiredProperties != null) {
			for (String p : this.pluginRequiredProperties.keySet()) {
				String value = properties.getProperty(p);
				if (value != null) {
					pluginProperties.put(p, value);
				}
			}
		}

		return pluginProperties;
	}

	/**
	 * Builds the persisted view in layers. First come plugin defaults, then the entity's own
	 * values override them, then computed entries are added for capabilities, the three internal
	 * flags, the upper-cased platform id and the lower limit. The constructor strips INITING and
	 * PLATFORM_ID again, so the set can round-trip through it.
	 */
	public Properties getEntityProperties(boolean retrieveFromSubServer) {
		Properties properties = new Properties();
		HashMap<String, String> pluginProperties = this.pluginRequiredProperties;
		if (pluginProperties != null) {
			for (Map.Entry<String, String> entry : pluginProperties.entrySet()) {
				String value = entry.getValue();
				if (value != null) {
					properties.setProperty(entry.getKey(), value); // plugin default,
																	// overridden by
																	// entity values
				}
			}
		}

		properties.putAll(cloneEntityProperties());
		properties.setProperty(EntityProperty.CAPABILITIES.toString(), this.entityCapabilities.toString());
		properties.setProperty(EntityProperty.ORIGINAL_CAPABILITY.toString(), this.entityCapabilitiesOriginal.toString());
		properties.setProperty(InternalEntityProperty.INITING.toString(), String.valueOf(this.initing));
		properties.setProperty(InternalEntityProperty.VIRTUAL.toString(), String.valueOf(this.isVirtual));
		properties.setProperty(InternalEntityProperty.COLLECTING_PD.toString(), String.valueOf(this.isCollectingPd));
		// Example: platform id abc-1 is written as ABC-1. A null or empty id removes any stale
		// PLATFORM_ID copied from the stored properties.
		if (this.platformId != null && !this.platformId.isEmpty() && !"".equals(this.platformId)) {
			properties.setProperty(EntityProperty.PLATFORM_ID.toString(), this.platformId.toUpperCase());
		} else {
			properties.remove(EntityProperty.PLATFORM_ID.toString());
		}

		// A stored EFFICIENT_LOWER_LIMIT is dropped when the field is -1, so the field always
		// wins.
		if (this.guaranteedLowerLimit != -1) {
			properties.setProperty(EntityProperty.EFFICIENT_LOWER_LIMIT.toString(),
					String.valueOf(this.guaranteedLowerLimit));
		} else {
			properties.remove(EntityProperty.EFFICIENT_LOWER_LIMIT.toString());
		}
		return properties;
	}

	/**
	 * Starts from the persisted view and replaces every write-only value with its decrypted form.
	 * Write-only means a generic ValidEntityProperty that cannot be read, or a plugin write-only
	 * name.
	 */
	public Properties getDecryptedEntityProperties() {
		Properties properties = getEntityProperties(false);
		Properties writeOnlyProperties = getEntityWriteOnlyProperties(properties);
		for (Map.Entry<Object, Object> propEntry : writeOnlyProperties.entrySet()) {
			String name = (String) propEntry.getKey();
			String value = (String) propEntry.getValue();
			String decrypedValue = Core.getInstance().getSecurityHandler().getPasswordDecrypter().decrypt(value);
			properties.put(name, decrypedValue);
		}
		return properties;
	}

	/**
	 * Decrypts the named value without checking that it is write-only. The caller must pass a name
	 * whose stored value is encrypted. An absent property gives null.
	 */
	public String getDecryptedEntityPropertyFast(String property) {
		String encryptedValue = getEntityPropertyString(property);
		if (encryptedValue == null) {
			return null;
		}
		return Core.getInstance().getSecurityHandler().getPasswordDecrypter().decrypt(encryptedValue);
	}

	// Restores the properties, parents, capabilities and initing flag saved by saveConfiguration
	@SuppressWarnings("unchecked")
	protected void restoreConfiguration() {
		// Puts the snapshot objects themselves back, not copies, then recomputes the derived
		// fields. It is meaningful only after saveConfiguration has run.
		DcControl.logger.trace("restoring configuration for Entity " + this.toString());
		_entityProperties = _entityPropertiesBackup;
		entityParents = this.<Hashtable<Integer, Group>>uncheckedCast(entityParentsBackup);
		entityCapabilities = entityCapabilitiesBackup; // NodeCapabilities type is handled like
														// primitive type
		initing = initingBackup;
		updateBasicTypes();
	}

	@SuppressWarnings("unchecked")
	protected void saveConfiguration() {
		// Each call replaces the previous snapshot, so only the state before the latest addParent,
		// removeParent or update can be restored. groupLimitOnEnclosureChanged also compares
		// against this snapshot.
		_entityPropertiesBackup = (Properties) _entityProperties.clone();
		entityParentsBackup = (Hashtable<Integer, Group>) uncheckedCast(this.entityParents.clone());
		entityCapabilitiesBackup = this.entityCapabilities.clone(); // NodeCapabilities type is
																	// handled like primitive type
		initingBackup = initing;
	}

	/**
	 * Builds the set sent upstream. It starts from the stored values, adds capabilities, the raw
	 * platform id (not upper-cased here) and COLLECTING_PD, and then overlays the plugin
	 * properties. The overlay replaces encrypted write-only values with decrypted ones. Throws
	 * DcmPropertiesException when a connectable entity has no plugin.
	 */
	public Properties getEntityPropertiesForUploading() throws DcmPropertiesException {
		Properties entityProperties = (Properties) _entityProperties.clone();
		entityProperties.setProperty(EntityProperty.CAPABILITIES.toString(), this.entityCapabilities.toString());
		entityProperties.setProperty(EntityProperty.ORIGINAL_CAPABILITY.toString(),
				this.entityCapabilitiesOriginal.toString());
		if (this.platformId != null) {
			entityProperties.setProperty(EntityProperty.PLATFORM_ID.toString(), this.platformId);
		} else {
			entityProperties.remove(EntityProperty.PLATFORM_ID.toString());
		}

		entityProperties.setProperty(InternalEntityProperty.COLLECTING_PD.toString(),
				Boolean.toString(this.isCollectingPd));
		Properties pluginProperties = extractPluginProperties();
		entityProperties.putAll(pluginProperties);
		return entityProperties;
	}

	public DeviceType getDeviceType() {
		return _deviceType;
	}

	public EntityType getEntityType() {
		return _entityType;
	}

	public Double getDimension() {
		return _dimension;
	}

	/**
	 * Math.round rounds half up. Example: 2.5 gives 3 and 2.4 gives 2.
	 */
	public Long getDimensionLong() {
		if (_dimension == null) {
			return null;
		} else {
			return Math.round(_dimension);
		}
	}

	/**
	 * Does nothing in this class. Subclasses start the device conversation here and feed events to
	 * the handler. For a plain Entity the handler returned by identify never receives an event.
	 */
	protected void identifyDevice(IdentifyEntityCommEventHandlerWrapper connectHandler, DiscoveryMode mode)
			throws PluginIllegalArgumentException, PluginInitializationException {
	}

	/**
	 * False in this class. The identify handler checks it before deriving a hypervisor platform
	 * id.
	 */
	@SuppressWarnings("unused")
	public boolean isAssignedHypervisor() {
		return false;
	}

	/**
	 * Throws away whatever the plugin reports. It is used where a disconnect is only attempted and
	 * its outcome does not matter.
	 */
	public static class DummyCallbackHandler implements NodeCommEventHandler {
		@Override
		public int handleEvent(Object arg0, Throwable arg1) {
			return 0;
		}
	}

	/**
	 * Starts identification and returns the handler that collects the result. The plugin endpoint
	 * is obtained once and cached in mgmtEndpoint. A discover-info template is filled with the
	 * connector name, the address and an optional licence marker. identifyDevice then starts the
	 * conversation, and the phased handler copies system info and capabilities into the template
	 * and reports one or more EntityDiscoverInfo records.
	 */
	protected IdentifyEntityCommEventHandlerWrapper identify(NodeCommEventHandler nceh,
			ConcurrentMap<PluginContextKey, Object> pluginContext)
			throws DcmIllegalArgumentException, DcmCommunicationException, DcmCannotIdentifyException {
		Properties pluginProperties = getPluginProperties();
		if (mgmtEndpoint == null) {
			try {
				// The DcmNotSupportedException thrown just below is caught by the generic catch. A
				// null endpoint therefore ends up as DcmCannotIdentifyException carrying its
				// message.
				mgmtEndpoint = this.pluginMgmt.getNodeMgmtInstance(pluginProperties, pluginContext);
				if (mgmtEndpoint == null) {
					throw new DcmNotSupportedException("Cannot get management endpoint from plug-in ",
							DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC);
				}
			} catch (PluginIllegalArgumentException e1) {
				throw new DcmIllegalArgumentException(e1.getMessage(),
						DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
			} catch (Exception e) {
				throw new DcmCannotIdentifyException(
						"Connector " + _connector.pluginFilename() + " cannot identify/enumerate device with message: "
								+ e.getMessage());
			}
		}

		// The template is shared by every record this identification reports. Records for group
		// members are clones of it.
		EntityDiscoverInfo discoverInfoTemp = new EntityDiscoverInfo();
		discoverInfoTemp.setConnectorName(_connector.pluginFilename());
		String address = _connector.address(_entityProperties);

		if (address != null) {
			discoverInfoTemp.setAddress(address);
		}
		// The licence name is placed in otherInfo as a marker. handleGetNodeSysInfo then appends
		// :true or :false to it.
		if (this.pluginRequiredProperties.containsKey(EntityProperty.TMM_LICENSE.toString())) {
			discoverInfoTemp.setOtherInfo(EntityProperty.TMM_LICENSE.toString());
		}

		IdentifyEntityCommEventHandlerWrapper connectHandler = new IdentifyEntityCommEventHandlerWrapper(
				_connector.discoveryTaskName(), nceh) {
			// _phase tells handleEvent which reply it is waiting for. Each step advances it before
			// starting the next plugin call, so a callback arriving during that call is already
			// read in the new phase.
			private final EntityDiscoverInfo _discoverInfoTemp = discoverInfoTemp;
			private final ArrayList<EntityDiscoverInfo> _discoverInfos = new ArrayList<EntityDiscoverInfo>();
			private CONNECTION_PHASE _phase = CONNECTION_PHASE.CONNECT;

			// Ends the device session after a failure and ignores both the outcome and any
			// exception, so the original error is the one reported.
			private void disconnectOnFailure() {
				DummyCallbackHandler dummyHandler = new DummyCallbackHandler();
				try {
					mgmtEndpoint.disconnect(dummyHandler);
				} catch (Exception e) {
					// do nothing
				}
			}

			// Any Boolean reply counts as connected, whatever its value, and the next step asks
			// for system info.
			private int handleConnect(Boolean success) {
				_phase = CONNECTION_PHASE.GET_ENTITY_SYS_INFO;
				try {
					mgmtEndpoint.getNodeSysInfo(this);
					return 0;
				} catch (Exception e) {
					disconnectOnFailure();
					return super.handleEvent(null, e);
				}
			}

			// Copies what the device reported into the template and then asks for capabilities. A
			// null reply still moves on to the capability step, leaving the template without
			// system data.
			private int handleGetNodeSysInfo(NodeSysInfo sysInfo) {
				if (sysInfo != null) {
					_discoverInfoTemp.copyFrom(sysInfo);
					// Example: with the setting on and asset tag ab12, the platform id becomes
					// AB12-IB.
					if (isAssignedHypervisor() && SERIAL_NUMBER_AS_HYPERVISOR_PLATFORM_ID) {
						_discoverInfoTemp.setPlatformId((sysInfo.assetTag + "-IB").toUpperCase());
					}
					_discoverInfoTemp.setVendor(PluginManager.getConnectorVendor(_connector, sysInfo.vendor));
					String otherInfo = _discoverInfoTemp.getOtherInfo();
					if (otherInfo != null && otherInfo.contains(EntityProperty.TMM_LICENSE.toString())) {
						_discoverInfoTemp.setOtherInfo(otherInfo + ":" + (sysInfo.hasTMMLicense ? "true" : "false"));
					}
				}
				_phase = CONNECTION_PHASE.GET_ENTITY_CAPABILITY;
				try {
					mgmtEndpoint.getNodeCapabilities(this);
					return 0;
				} catch (Exception e) {
					disconnectOnFailure();
					return super.handleEvent(null, e);
				}
			}

			// Works on a clone so the plugin's object is left unchanged. It adds health monitoring
			// when external health data exists, applies the CAPABILITY_DISABLED mask, keeps power
			// estimation only as described at the next condition, and then disconnects. The
			// DISCONNECT reply completes the identification.
			private int handleGetCapabilities(NodeCapabilities retCaps) {
				NodeCapabilities nodecaps = null;
				if (retCaps != null) {
					nodecaps = retCaps.clone();
				}

				if (nodecaps != null) {
					if (!nodecaps.isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY)
							&& ExternalHealthDataHandler.getInstance().existHealthData(Entity.this.id)) {
						nodecaps.addCapability(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY);
					}

					boolean originalSupportPowerEstimation = Entity.this
							.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION);

					Entity.this.updateCustomizedCapability(nodecaps, false);
					// Power estimation survives only if this entity already had it and the device
					// measures neither POWER nor INSTANT_POWER. Otherwise it is removed.
					if (Entity.canHavePowerEstimationCapability(nodecaps) && originalSupportPowerEstimation) {
						nodecaps.addCapability(NodeCapabilityType.POWER_ESTIMATION);
					} else {
						nodecaps.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
					}

					_discoverInfoTemp.setNodeCaps(nodecaps.toString());
				}

				_phase = CONNECTION_PHASE.DISCONNECT;
				try {
					// If disconnect throws, the error is passed to the caller's handler and 0 is
					// returned. No DISCONNECT-phase reply is then expected.
					mgmtEndpoint.disconnect(this);
				} catch (Exception e) {
					disconnectOnFailure();
					super.handleEvent(null, e);
				}
				return 0;
			}

			// Used when a group device reports its member nodes. Each member gets a clone of the
			// template with its own system info and vendor. Power estimation is decided from this
			// entity's own capability. Unlike the single-device path, the member's caps object is
			// changed in place.
			private int handleNodesInGroup(NodeInfo[] nodeInfos) {
				for (NodeInfo item : nodeInfos) {
					EntityDiscoverInfo info = _discoverInfoTemp.clone();

					info.copyFrom(item.sysInfo);
					Vendor vendor = PluginManager.getConnectorVendor(_connector, item.sysInfo.vendor);
					info.setVendor(vendor);
					if (item.caps != null) {
						NodeCapabilities nodecaps = item.caps;

						boolean originalSupportPowerEstimation = Entity.this
								.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION);

						Entity.this.updateCustomizedCapability(nodecaps, false);
						if (Entity.canHavePowerEstimationCapability(nodecaps) && originalSupportPowerEstimation) {
							nodecaps.addCapability(NodeCapabilityType.POWER_ESTIMATION);
						} else {
							nodecaps.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
						}

						info.setNodeCaps(item.caps.toString());
					}
					_discoverInfos.add(info);
				}

				return super.handleEvent(_discoverInfos, null);
			}

			// Member enclosures only get their info copied. No capability handling is needed.
			private int handleEnclosuresInGroup(EnclosureInfo[] enclosureInfos) {
				for (EnclosureInfo item : enclosureInfos) {
					EntityDiscoverInfo info = _discoverInfoTemp.clone();

					info.copyFrom(item);
					_discoverInfos.add(info);
				}

				return super.handleEvent(_discoverInfos, null);
			}

			// Reports the template as the only record. A non-null error rides along, so
			// communication or authentication failures still produce a record the caller can show.
			private int handleSingleDiscoverInfo(Throwable e) {
				_discoverInfos.add(_discoverInfoTemp);
				return super.handleEvent(_discoverInfos, e);
			}

			@Override
			public int handleEvent(Object unknown, Throwable e) {
				String eMsg = null;
				if (_phase == CONNECTION_PHASE.CONNECT) {
					if (e == null) {
						if (unknown != null) {
							if (unknown instanceof Boolean) {
								return handleConnect((Boolean) unknown);
							} else if (unknown instanceof NodeInfo[]) {
								return handleNodesInGroup((NodeInfo[]) unknown);
							} else if (unknown instanceof EnclosureInfo[]) {
								return handleEnclosuresInGroup((EnclosureInfo[]) unknown);
							}
						}
						return 0;
					}
					// These failures and insufficient resources still yield a record carrying the
					// error rather than failing the identification.
					if (e instanceof PluginCommunicationException || e instanceof PluginAuthenticationException) {
						return handleSingleDiscoverInfo(e);
					} else if (e instanceof PluginOperationFailedException) {
						PluginOperationFailedException pofe = (PluginOperationFailedException) e;
						if (pofe.getOperationFailureReason() == PluginOperationFailureReason.INSUFFICIENT_RESOURCES) {
							return handleSingleDiscoverInfo(e);
						} else if (e.getMessage() != null
								&& e.getMessage().startsWith("Unable to negotiate key exchange")) {
							// A key-exchange negotiation failure is reported as a communication
							// error, so callers handle it like an unreachable device.
							return handleSingleDiscoverInfo(new PluginCommunicationException(e.getMessage()));
						}
					}
				} else if (_phase == CONNECTION_PHASE.GET_ENTITY_SYS_INFO) {
					if (e != null) {
						disconnectOnFailure();
						return super.handleEvent(unknown, new DcmCannotIdentifyException(
								"Node can not be get node system info with message: " + e.getMessage()));
					}

					// A reply of an unexpected type is treated as missing system info, and
					// identification continues.
					NodeSysInfo sysInfo = unknown != null && unknown instanceof NodeSysInfo
							? (NodeSysInfo) unknown
							: null;
					return handleGetNodeSysInfo(sysInfo);
				} else if (_phase == CONNECTION_PHASE.GET_ENTITY_CAPABILITY) {
					if (e != null && e instanceof PluginOperationFailedException) {
						PluginOperationFailedException pofe = (PluginOperationFailedException) e;
						// SPECIFIC_EXECUTOR_FAILURE and non-operation errors do not stop
						// identification. The step continues with whatever capability object
						// arrived, often none.
						if (pofe.getOperationFailureReason() != PluginOperationFailureReason.SPECIFIC_EXECUTOR_FAILURE) {
							disconnectOnFailure();
							return super.handleEvent(unknown, new DcmCannotIdentifyException(
									"Node can not get capabilities with message: " + e.getMessage()));
						}
					}

					NodeCapabilities nodeCaps = unknown != null && unknown instanceof NodeCapabilities
							? (NodeCapabilities) unknown
							: null;
					return handleGetCapabilities(nodeCaps);
				} else if (_phase == CONNECTION_PHASE.DISCONNECT) {
					return handleSingleDiscoverInfo(null);
				}

				// Reached only for CONNECT-phase errors that none of the cases above accepted.
				eMsg = e.getMessage();
				return super.handleEvent(unknown, new DcmCannotIdentifyException(
						"Node can not be identified by connecter " + _discoverInfoTemp.getConnectorName()
								+ " with message: " + eMsg));
			}
		};

		// Discovery starts while this thread holds the handler's monitor. Any exception while
		// starting it is reported as DcmCannotIdentifyException naming the connector.
		synchronized (connectHandler) {
			try {
				identifyDevice(connectHandler, this._connector.discoveryMode());
			} catch (Exception e) {
				DcControl.logger.trace(e.getMessage());
				throw new DcmCannotIdentifyException(
						_connector.discoverEntityType() + "s can not be enumerated by connecter"
								+ _connector.pluginFilename() + "with message: " + e.getMessage());
			}
		}
		return connectHandler;
	}

	/**
	 * Which kind of entity an operation needs. NodeOrSpecified behaves like Node for the type
	 * check, but it also allows matching by connector.
	 */
	private enum RequiredEntityType {
		Node, Enclosure, NodeOrSpecified, Any
	}

	/**
	 * Each constant pairs a device hint used in messages with the entity kind it needs and the API
	 * error code reported when it fails.
	 */
	public enum EntityGetOperationType {
		getOutletState("outlet management device", RequiredEntityType.Node,
				DcmErrorCode.DCM_API_GET_OUTLET_STATE), getRealTimePduData("PDU", RequiredEntityType.Node,
						DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA), getRealTimeCduData("CDU",
								RequiredEntityType.Node,
								DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA), getInstantaneousData("UPS",
										RequiredEntityType.Node,
										DcmErrorCode.DCM_API_GET_INSTANTANEOUS_DATA), getPSUPowerData("BMC",
												RequiredEntityType.Node,
												DcmErrorCode.DCM_API_GET_PSU_POWER), getAllSensorData("Server",
														RequiredEntityType.NodeOrSpecified,
														DcmErrorCode.DCM_API_GET_REAL_TIME_SENSOR_DATA), getNodesInGroup(
																"Enclosure", RequiredEntityType.Enclosure,
																DcmErrorCode.DCM_API_GET_ENCLOSURE_AND_BLADE_INFO);

		private final String _expectedHint;
		private final RequiredEntityType _expectedEntityType;
		private final DcmErrorCode _apiErrorCode;

		EntityGetOperationType(String expectedHint, RequiredEntityType expectedEntityType, DcmErrorCode apiErrorCode) {
			_expectedHint = expectedHint;
			_expectedEntityType = expectedEntityType;
			_apiErrorCode = apiErrorCode;
		}

		public String expectedHint() {
			return _expectedHint;
		}

		public DcmErrorCode apiErrorCode() {
			return _apiErrorCode;
		}

		/**
		 * Node and NodeOrSpecified both accept only Node instances, and Enclosure accepts only
		 * Enclosure instances.
		 */
		public boolean isExpectedEntityType(Object ins) {
			switch (_expectedEntityType) {
			case Node:
			case NodeOrSpecified:
				return ins instanceof Node;
			case Enclosure:
				return ins instanceof Enclosure;
			case Any:
				return true;
			}
			return true;
		}

		/**
		 * True only for NodeOrSpecified, which in these constants means getAllSensorData.
		 */
		public boolean orMatchedConnectors() {
			return _expectedEntityType == RequiredEntityType.NodeOrSpecified;
		}
	}

	// returns the management interface serving the operation, or null if it is not supported
	protected Object getManagementInterface(OperationType opType) {
		// In this class only getAllSensorData has an interface, the cached endpoint. Every other
		// operation gets null, which checkInterfaceSupported turns into "unsupported".
		switch (opType) {
		case getAllSensorData:
			return this.mgmtEndpoint;

		default:
			break;
		}

		return null;
	}

	/**
	 * Decides which exception a missing interface becomes: a communication error or a
	 * not-supported error.
	 */
	private enum InterfaceCheckExceptionType {
		CommunicationError, NotSupportedError
	}

	/**
	 * Each constant's name must equal the plugin method that executeGetOperation finds by
	 * reflection, one that takes a single NodeCommEventHandler. Example: getAllSensorData calls
	 * getAllSensorData(handler) on the endpoint.
	 */
	protected enum OperationType {
		getRealTimePduData(EntityGetOperationType.getRealTimePduData, InterfaceCheckExceptionType.NotSupportedError,
				NodeCapabilityType.REAL_TIME_MONITORING, EntityProperty.SNMP_ADDRESS),
		getRealTimeCduData(EntityGetOperationType.getRealTimeCduData, InterfaceCheckExceptionType.NotSupportedError,
				NodeCapabilityType.REAL_TIME_MONITORING, EntityProperty.SNMP_ADDRESS),
		getInstantaneousData(EntityGetOperationType.getInstantaneousData,
				InterfaceCheckExceptionType.CommunicationError, NodeCapabilityType.REAL_TIME_MONITORING,
				EntityProperty.SNMP_ADDRESS),
		getPSUPowerData(EntityGetOperationType.getPSUPowerData, InterfaceCheckExceptionType.CommunicationError,
				null, EntityProperty.BMC_ADDRESS), // capability not checked
		getAllSensorData(EntityGetOperationType.getAllSensorData, InterfaceCheckExceptionType.NotSupportedError,
				null, EntityProperty.BMC_ADDRESS); // capability not checked

		private final EntityGetOperationType _getOpertionType;
		private final InterfaceCheckExceptionType _interfaceCheckExceptionType;
		/**
		 * A null capability means executeGetOperation skips the capability check.
		 */
		private final NodeCapabilityType _needCapability;
		/**
		 * Used only to show the device's address in error messages.
		 */
		private final EntityProperty _addressProperty;

		OperationType(EntityGetOperationType getOperationType, InterfaceCheckExceptionType interfaceCheckExceptionType,
				NodeCapabilityType needCapability, EntityProperty addressProperty) {
			_getOpertionType = getOperationType;
			_interfaceCheckExceptionType = interfaceCheckExceptionType;
			_needCapability = needCapability;
			_addressProperty = addressProperty;
		}

		protected String expectedHint() {
			return _getOpertionType.expectedHint();
		}

		/**
		 * Example: an entity with id 12 and name rack1 gives id:12,name:rack1, then the address
		 * property's name, a colon, and its value, or null when the address is missing.
		 */
		protected String getEntityAddress(Entity entity) {
			StringBuilder sb = new StringBuilder();
			String addr = entity.getEntityPropertyString(_addressProperty.toString());
			sb.append("id:");
			sb.append(entity.id);
			sb.append(",name:");
			sb.append(entity.getName());
			sb.append(",");
			sb.append(_addressProperty.toString());
			sb.append(":");
			if (addr == null) {
				sb.append("null");
			} else {
				sb.append(addr);
			}
			return sb.toString();
		}
	}

	/**
	 * Runs a synchronous read against the plugin in these steps: connection check, capability
	 * check, interface and method lookup, a 200 ms throttle, then the call with the optional lock
	 * held. saveData receives null before the call and the converted value on success. A throttled
	 * call returns null without contacting the device.
	 */
	protected <T> T executeGetOperation(OperationType opType, ReentrantLock dataLock, Date lastDataTime,
			Consumer<T> saveData, Function<Object, T> convertData)
			throws DcmCommunicationException, DcmNotSupportedException {
		// A disconnected entity is reported as unresponsive before any plugin lookup.
		if (!isConnected()) {
			throw new DcmCommunicationException("This node is in the BlackListManager!",
					opType.getEntityAddress(this), DcmCommunicationExceptionReason.NO_RESPONSE);
		}

		if ((opType._needCapability != null)
				&& !entityCapabilities.isCapabilitySupported(opType._needCapability)) {
			throw new DcmNotSupportedException("This node does not support real time monitoring",
					DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, null);
		}

		// Missing interfaces become a communication error or a not-supported error, according to
		// the operation's InterfaceCheckExceptionType.
		Object intf = getManagementInterface(opType);
		Method operationMethod;
		try {
			checkInterfaceSupported(intf);
		} catch (PluginUnsupportedOperationException e) {
			if (opType._interfaceCheckExceptionType == InterfaceCheckExceptionType.CommunicationError) {
				throw new DcmCommunicationException("node is not reachable!", opType.getEntityAddress(this),
						DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			} else {
				String errMsg = "The capability of " + opType.expectedHint() + " is not supported.";
				throw new DcmNotSupportedException(errMsg, DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, errMsg);
			}
		}

		try {
			// Only public methods are found, with exactly the NodeCommEventHandler parameter. The
			// plugin's method name must match the constant's name.
			operationMethod = intf.getClass().getMethod(opType.toString(), NodeCommEventHandler.class);
		} catch (SecurityException e) {
			String msg = "security exception when try to get method " + opType.toString() + " in connector: "
					+ e.getMessage();
			throw new DcmNotSupportedException(msg, DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, msg);
		} catch (NoSuchMethodException e) {
			String msg = "does not supported method " + opType.toString() + " for node "
					+ opType.getEntityAddress(this);
			throw new DcmNotSupportedException(msg, DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC, msg);
		}

		// Example: data fetched 150 ms ago returns null, and data fetched 250 ms ago leads to a
		// new call. A timestamp in the future never throttles.
		if (lastDataTime != null) {
			Date currentTime = new Date();
			if (currentTime.after(lastDataTime)) {
				if (currentTime.getTime() - lastDataTime.getTime() <= 200) // data fetched within the last 200 ms
					return null;
			}
		}

		// The lock is taken only after every check that can throw, and the finally below always
		// releases it.
		if (dataLock != null) {
			dataLock.lock();
		}

		// A local class, so it can capture convertData and saveData and carry the typed result
		// back to this method.
		class EntityOperationCommEventHandlerWrapper extends EntityCommEventHandlerWrapper {
			public T data;

			public EntityOperationCommEventHandlerWrapper(Entity entity, String callerMethodName,
					NodeCommEventHandler originalHandler, boolean blackListOnCommunicationFail) {
				super(entity, callerMethodName, originalHandler, blackListOnCommunicationFail);
			}

			@Override
			public int handleEvent(Object unknown, Throwable e) {
				int ret = 0;

				// On error nothing is converted or saved, and data stays null.
				if (e == null) {
					data = convertData.apply(unknown);
					saveData.accept(data); // we should do this only on success since
										// it is already set to null or old value
				} // e == null

				ret = super.handleEvent(unknown, e);

				return ret;
			} // handleEvent
		} // EntityOperationCommEventHandlerWrapper

		EntityOperationCommEventHandlerWrapper operationCommEventWrapper = new EntityOperationCommEventHandlerWrapper(
				this, opType.toString() + "Wrapper", null, true);
		try {
			// Clears the saved value first, so while the request runs and after a failure, readers
			// see no data.
			saveData.accept(null);
			synchronized (operationCommEventWrapper) {
				try {
					// The call and the wait both happen while holding the wrapper's monitor.
					operationMethod.invoke(intf, operationCommEventWrapper);
					operationCommEventWrapper.waitForResult();
				} catch (PluginUnsupportedOperationException e) {
					throw new DcmNotSupportedException("The " + opType.expectedHint() + " node does not support "
							+ opType.toString() + "!", DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
							opType.getEntityAddress(this));
				} catch (PluginCommunicationException e) {
					// A communication failure also marks a node's status as UNKNOWN before the
					// error is rethrown.
					if (this instanceof Node) {
						((Node) this).setNodeStatus(NodeStatus.UNKNOWN);
					}
					throw new DcmCommunicationException(
							"Communication with node " + opType.expectedHint() + " failed!",
							opType.getEntityAddress(this), DcmCommunicationExceptionReason.NO_RESPONSE);
				} catch (Exception e) {
					throw new DcmCommunicationException(
							"Error response from node " + opType.expectedHint() + "!", opType.getEntityAddress(this),
							DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
				}
			} // synchronized (operationCommEventWrapper)
		} finally {
			if (dataLock != null) {
				dataLock.unlock();
			}
		}

		// Null if the handler got an error instead of data.
		return operationCommEventWrapper.data;
	}

	public JsonConfigKey getJsonConfigKey() {
		return this.jsonConfigKey;
	}

	/**
	 * An id of -1 marks an entity not yet persisted. Event dispatch and saving through dataLogic
	 * skip such entities.
	 */
	public Entity(EntityType entityType, Properties entityProperties, Map<Integer, Object> entityAttributes) {
		this(-1, entityType, entityProperties, entityAttributes);
	}

	public Entity(EntityType entityType, Properties entityProperties, Map<Integer, Object> entityAttributes,
			boolean isVirtual) {
		this(-1, entityType, entityProperties, entityAttributes, isVirtual);
	}

	/**
	 * Reads the VIRTUAL flag from the caller's properties and removes it from that object. It
	 * overrides the false passed to the main constructor.
	 */
	public Entity(int id, EntityType entityType, Properties entityProperties, Map<Integer, Object> entityAttributes) {
		this(id, entityType, entityProperties, entityAttributes, false);

		String virtual = null;
		if (entityProperties != null) {
			virtual = (String) entityProperties.remove(InternalEntityProperty.VIRTUAL.toString());
		}
		this.isVirtual = virtual != null && Boolean.parseBoolean(virtual);
	}

	/**
	 * Order matters here: properties are stored first, so INITING, PLATFORM_ID and COLLECTING_PD
	 * can be read from them. INITING and PLATFORM_ID are then removed, because their fields own
	 * them from here on.
	 */
	public Entity(int id, EntityType entityType, Properties entityProperties, Map<Integer, Object> entityAttributes,
			boolean isVirtual) {
		this.id = id;
		this._entityType = entityType;
		this.isVirtual = isVirtual;
		setEntityProperties(entityProperties);

		// Copies the attribute map, so the caller's map is unaffected by later edits.
		if (entityAttributes != null) {
			this.entityAttributes = new HashMap<Integer, Object>(entityAttributes);
		} else {
			this.entityAttributes = new HashMap<Integer, Object>();
		}

		this.entityParents = new Hashtable<Integer, Group>(0);
		this.entityPath = new java.util.ArrayList<Integer>(10);
		this.entityParentsBackup = new Hashtable<Integer, Group>(0);
		this.entityCapabilities = new NodeCapabilities();
		this.entityCapabilitiesOriginal = new NodeCapabilities();

		this.isClosed = new AtomicBoolean(false);
		this.entityPolicyData = new EntityPolicyData();

		// Absent, blank or non-true text gives false. The backup starts equal, so an early restore
		// keeps the same flag.
		initing = this.getEntityPropertyBoolean(InternalEntityProperty.INITING, false);
		this.removeEntityProperty(InternalEntityProperty.INITING);
		this.initingBackup = initing;

		// Stored upper-cased, for example ab12 becomes AB12. A missing id stays null.
		String platformId = (String) this.removeEntityProperty(EntityProperty.PLATFORM_ID);
		if (platformId != null) {
			this.setPlatformId(platformId.toUpperCase());
		} else {
			this.setPlatformId(platformId);
		}

		// COLLECTING_PD is read but left in the properties.
		isCollectingPd = false;
		String collectingPd = this.getEntityPropertyString(InternalEntityProperty.COLLECTING_PD);
		isCollectingPd = collectingPd == null ? false : Boolean.parseBoolean(collectingPd);
	}

	/**
	 * Connects through specificActivate while holding the plugin write lock. When a handler is
	 * given, it is told it owns the lock and this method leaves the lock held. Without a handler
	 * the lock is released here. Plugin and unexpected errors are mapped to Dcm exceptions.
	 * Returns false if the entity was closed.
	 */
	protected boolean activate(EntityCommEventHandler entityCommEventHandler, boolean discoverNodes,
			boolean tryConnect) throws DcmCommunicationException, DcmIllegalArgumentException, DcmPropertiesException {
		Throwable e = null;
		boolean locked = false;
		// An offline device fails before any lock is taken.
		if (isOffline()) {
			throw new DcmCommunicationException("Device is offline", getEntityIdentifierValue(),
					DcmCommunicationExceptionReason.NONE);
		}

		try {
			// Fails only if the thread is interrupted while waiting for all permits.
			if (!(locked = lockPluginWrite())) {
				throw new DcmInternalException("Cannot lock plugin!");
			}
			if (entityCommEventHandler != null) {
				entityCommEventHandler.setPluginLocked();
			}

			// Closing can happen while waiting for the lock, so closed state is checked again
			// after acquiring it.
			if (isClosed()) {
				return false;
			}

			if (this.pluginMgmt == null) {
				throw new DcmCommunicationException("No supporting plug-in", null,
						DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			}

			return specificActivate(entityCommEventHandler, discoverNodes, tryConnect);
		} catch (Throwable ex) {
			e = ex;

			if (ex instanceof DcmCommunicationException) {
				throw ((DcmCommunicationException) ex);
			} else if (ex instanceof PluginCommunicationException || ex instanceof PluginOperationFailedException) {
				throw new DcmCommunicationException("Exception occured in underlying plug-in: " + ex.getMessage(),
						getEntityIdentifierValue(), DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			} else if (ex instanceof PluginIllegalArgumentException) {
				throw new DcmIllegalArgumentException("Exception occured in underlying plug-in: " + ex.getMessage(),
						DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
			} else if (ex instanceof DcmIllegalArgumentException) {
				throw ((DcmIllegalArgumentException) ex);
			} else if (ex instanceof DcmNotSupportedException) {
				throw ((DcmNotSupportedException) ex);
			} else if (ex instanceof DcmPropertiesException) {
				throw ((DcmPropertiesException) ex);
			} else if (ex instanceof UnsatisfiedLinkError) {
				throw new DcmNotSupportedException(ex.getMessage());
			} else {
				throw new DcmInternalException(ex.getMessage(), ex);
			}
		} finally {
			try {
				// If the handler has not started asynchronous communication, it is completed here
				// with the error, or with null on success, so its waiter is never left hanging.
				if (entityCommEventHandler != null && !entityCommEventHandler.isAsynCommunicationCalled()) {
					entityCommEventHandler.handleEvent(null, e);
				}
			} finally {
				// Lock ownership rule: with a handler, releasing the lock is the handler's job.
				if (entityCommEventHandler == null && locked) {
					unlockPluginWrite();
				}
			}
		} // finally
	}

	/**
	 * Sets each member's path to the parent's path followed by the child's id, recursing into
	 * sub-groups. An empty parent path stands for [group id].
	 */
	protected void updateChildEntityPath(Group group) {
		// Example: group 5 with path [1, 5] gives member 9 the path [1, 5, 9]. If the group's path
		// is empty, the member gets [5, 9]. Nested groups are handled by recursion.
		List<Integer> parentPath = group.getEntityPath();
		for (Entity child : group.getAllMembers()) {
			child.clearEntityPath();
			List<Integer> childPath = child.getEntityPath();
			if (parentPath.size() == 0) {
				childPath.add(group.getId());
			} else {
				childPath.addAll(parentPath);
			}

			childPath.add(child.getId());
			child.setEntityPathValid(true);
			if (child instanceof Group) {
				updateChildEntityPath((Group) child);
			}
		}
	}

	/**
	 * Records the parent after taking a snapshot. Logical groups never shape the path. An existing
	 * valid, non-empty path is kept, so the first physical parent decides it. Example: an empty
	 * path in group 3 becomes [3], and entity 7 gets [3, 7]. A group then passes the new path to
	 * its members.
	 */
	protected void addParent(Group group) {
		this.saveConfiguration();
		this.entityParents.put(group.getId(), group);
		if ((group instanceof LogicalGroup)) {
			return;
		}
		if (this.isEntityPathValid()) {
			if (entityPath.size() > 0) { // entityPath is already valid, no need
											// to update member entityPaths
				return;
			}
		}

		List<Integer> parentPath = group.getEntityPath();
		if (parentPath.size() == 0) {
			parentPath.add(group.getId());
			group.setEntityPathValid(true);
		}

		clearEntityPath();
		entityPath.addAll(parentPath);
		entityPath.add(this.getId());
		setEntityPathValid(true);
		if (this instanceof Group) {
			updateChildEntityPath((Group) this);
		}
	}

	/**
	 * Switched under the write lock, so a reader holding one permit never sees a half-assigned
	 * plugin.
	 */
	protected void assignPluginMgmt(String pluginName, PluginMgmt pluginMgmt,
			HashMap<String, String> properties, HashSet<String> writeOnlyProperties) {
		lockPluginWrite();
		try {
			this.assignedPluginName = pluginName;
			this.pluginMgmt = pluginMgmt;
			this.pluginRequiredProperties = properties;
			this.pluginWriteOnlyProperties = writeOnlyProperties;
		} finally {
			unlockPluginWrite();
		}
	}

	/**
	 * Does not take the plugin lock, and a null argument leaves everything unchanged. The plugin
	 * name comes from the connector's plugin filename, so a connector must already be set.
	 */
	protected void assignPluginMgmtFrom(InternalPluginData internalPluginData) {
		if (internalPluginData != null) {
			this.assignedPluginName = getConnectorType().pluginFilename();
			this.pluginMgmt = internalPluginData.pluginMgmt;
			this.pluginRequiredProperties = internalPluginData.allProperties;
			this.pluginWriteOnlyProperties = internalPluginData.writeOnlyProperties;
		}
	}

	/**
	 * A null interface means the operation is unsupported for this entity.
	 */
	void checkInterfaceSupported(Object intf) throws PluginUnsupportedOperationException {
		if (intf == null) {
			throw new PluginUnsupportedOperationException();
		}
	}

	void close() {
		closing = true;
		isClosed.set(true);
	}

	@Override
	public int compareTo(Entity o) {
		// Integer.compare avoids the overflow that subtracting ids could cause. Equal ids compare
		// as equal.
		return Integer.compare(id, o.getId());
	}

	/**
	 * Does nothing in this class. update calls it when a device goes offline.
	 */
	public void disconnect() throws DcmCommunicationException {

	}

	/**
	 * Builds the property set handed to the plugin: each declared name gets the stored value or
	 * else the plugin default, and write-only values are decrypted. A connectable type without a
	 * plugin throws. A non-connectable type without one gets an empty set.
	 */
	protected Properties extractPluginProperties() throws DcmPropertiesException {
		if (this._entityType.isConnectable() && this.pluginMgmt == null) {
			throw new DcmPropertiesException("No supporting plug-in",
					EntityProperty.CONNECTOR_NAME.toString(), DcmPropertiesExceptionReason.PLUGIN_NOT_EXISTED);
		}

		Properties currentProperties = cloneEntityProperties();
		HashMap<String, String> pluginProperties = this.pluginRequiredProperties;
		HashSet<String> pluginWriteOnlyProperties = this.pluginWriteOnlyProperties;
		if (this.pluginMgmt == null || pluginProperties == null || pluginWriteOnlyProperties == null) {
			return new Properties();
		}

		Properties properties = new Properties();
		for (Map.Entry<String, String> entry : pluginProperties.entrySet()) {
			String propertyName = entry.getKey();
			String value = currentProperties.getProperty(propertyName, entry.getValue());
			if (value != null) {
				if (pluginWriteOnlyProperties.contains(propertyName)) {
					String decryptedValue = Core.getInstance().getSecurityHandler().getPasswordDecrypter()
							.decrypt(value);
					properties.put(propertyName, decryptedValue);
				} else {
					properties.put(propertyName, value);
				}
			}
		}
		return properties;
	}

	/**
	 * Returns the first parent that is neither a logical group nor a VM group. Hashtable order is
	 * unspecified, so with several physical parents, which one is returned is not fixed.
	 */
	public Entity findPhysicalParent() {
		for (Entity entity : getAllParents()) {
			if (entity.getEntityType() != EntityType.LOGICAL_GROUP && entity.getEntityType() != EntityType.VM_GROUP) {
				return entity;
			}
		}

		return null;
	}

	/**
	 * Logical and VM groups only. Virtual groups and groups still initing are left out.
	 */
	public List<Group> findLogicalParents() {
		List<Group> list = new LinkedList<Group>();

		for (Group group : getAllParents()) {
			if (!(group.getEntityType() == EntityType.LOGICAL_GROUP
					|| group.getEntityType() == EntityType.VM_GROUP)) {
				continue;
			}

			if (group.isVirtual || group.isIniting()) {
				continue;
			}

			list.add(group);
		} // for (Group group : parents)

		return list;
	}

	/**
	 * A leaf matches only its own id. Group overrides this to search its members.
	 */
	public Entity findSubEntity(int entityId) {
		if (id == entityId) {
			return this;
		} else {
			return null;
		}
	}

	/**
	 * Collects parents and, recursively, their ancestors. The set removes groups reached by more
	 * than one route. The parent graph must have no cycles, or the recursion never ends.
	 */
	public HashSet<Group> getAllAncestors() {
		HashSet<Group> list = new HashSet<Group>();

		for (Group group : this.entityParents.values()) {
			list.add(group);
			list.addAll(group.getAllAncestors());
		} // for (Group group : parents)

		return list;
	}

	public Collection<Entity> getAllDirectSubEntities() {
		return new LinkedList<Entity>();
	}

	public LinkedList<Group> getAllParents() {
		LinkedList<Group> list = new LinkedList<Group>();
		for (Group group : this.entityParents.values()) {
			list.add(group);
		}
		return list;
	}

	/**
	 * A leaf holds only itself; Group adds its members.
	 */
	public Entity[] getAllSubEntities(EntityType entityType) {
		// A null type matches any entity type.
		return (entityType == null || _entityType.equals(entityType)) ? new Entity[] { this } : new Entity[0];
	}

	public HashSet<Integer> getAllSubEntityIds(EntityType entityType) {
		Entity[] subEntities = getAllSubEntities(entityType);
		if (subEntities.length == 0) {
			return new HashSet<Integer>();
		}

		HashSet<Integer> set = new HashSet<Integer>(subEntities.length);
		for (Entity entity : getAllSubEntities(entityType)) {
			set.add(entity.id);
		}

		return set;
	}

	public synchronized EntityCommunicationState getCurrCommunicationState() {
		return currCommunicationState;
	}

	/**
	 * A clone, so callers cannot change the entity's capabilities through it.
	 */
	public NodeCapabilities getEntityCapabilities() {
		return entityCapabilities.clone();
	}

	/**
	 * Example: with NAME rack1 and one BMC address set, this gives NAME:rack1, BMC_ADDRESS:<addr>.
	 * The trailing comma and space are cut off, and with no values the result is empty.
	 */
	public String getEntityIdentifierValue() {
		StringBuilder identiferString = new StringBuilder("");
		Properties nodeProperties = cloneEntityProperties();
		for (EntityProperty entityProperty : DEFAULT_IDENTIFIER_PROPERTY) {
			String identifier = entityProperty.toString();
			String value = nodeProperties.getProperty(identifier);
			if (value != null) {
				identiferString.append(identifier).append(":").append(value).append(", ");
			}
		}

		if (identiferString.length() > 0) {
			int len = identiferString.length();
			identiferString.delete(len - 2, len);
		}

		return identiferString.toString();
	}

	public String getEntityNameAddressValue() {
		StringBuilder identiferString = new StringBuilder("");
		Properties nodeProperties = cloneEntityProperties();
		String value = nodeProperties.getProperty(EntityProperty.NAME.toString());
		if (value != null) {
			identiferString.append(EntityProperty.NAME.toString()).append(":").append(value).append(", ");
		}
		for (EntityProperty entityProperty : ADDRESS_PROPERTY) {
			String address = entityProperty.toString();
			value = nodeProperties.getProperty(address);
			if (value != null) {
				identiferString.append(address).append(":").append(value).append(", ");
			}
		}

		if (identiferString.length() > 0) {
			int len = identiferString.length();
			identiferString.delete(len - 2, len);
		}
		return identiferString.toString();
	}

	/**
	 * Unresolvable addresses are skipped. getByName may perform a name lookup for host names, and
	 * the set removes duplicates that resolve to the same address.
	 */
	public HashSet<InetAddress> getEntityInetAddressIdentifierSet() {
		HashSet<InetAddress> inetAddressSet = new HashSet<InetAddress>();
		for (EntityProperty addrProperty : ADDRESS_PROPERTY) {
			String addr = getEntityPropertyString(addrProperty);
			if (addr != null) {
				InetAddress inetAddress;
				try {
					inetAddress = InetAddress.getByName(addr);
				} catch (UnknownHostException e) {
					inetAddress = null;
				}

				if (inetAddress != null) {
					inetAddressSet.add(inetAddress);
				}
			} // if (addr != null)
		} // for (EntityProperty addrProperty : ADDRESS_PROPERTY)

		return inetAddressSet;
	}

	public EntityPolicyData getEntityPolicyData() {
		return entityPolicyData;
	}

	/**
	 * Collects the values that must not be shown: generic ValidEntityProperty values that cannot
	 * be read, plus the plugin's write-only names. The input is only read.
	 */
	public Properties getEntityWriteOnlyProperties(Properties properties) {
		Properties hiddens = new Properties();

		for (ValidEntityProperty validEntityProperty : ValidEntityProperty.values()) {
			String hiddenValue = properties.getProperty(validEntityProperty.toString());
			if (hiddenValue != null) {
				if (validEntityProperty.getScopeType() == ScopeType.GENERIC) {
					if (!validEntityProperty.canRead()) {
						hiddens.put(validEntityProperty.toString(), hiddenValue);
					}
				}
			}
		} // for (ValidEntityProperty validEntityProperty :
			// ValidEntityProperty.values())

		if (this.pluginWriteOnlyProperties == null) {
			return hiddens;
		}

		for (String hidden : this.pluginWriteOnlyProperties) {
			String hiddenValue = properties.getProperty(hidden);
			if (hiddenValue != null) {
				hiddens.put(hidden, hiddenValue);
			}
		}

		return hiddens;
	}

	public int getId() {
		return id;
	}

	/**
	 * The live list. updateChildEntityPath and addParent fill it in place.
	 */
	public List<Integer> getEntityPath() {
		return entityPath;
	}

	public boolean isEntityPathValid() {
		return entityPathValid;
	}

	public void setEntityPathValid(boolean status) {
		this.entityPathValid = status;
	}

	public void clearEntityPath() {
		entityPath.clear();
	}

	/**
	 * The live table, not a copy.
	 */
	public Hashtable<Integer, Group> getEntityParents() {
		return entityParents;
	}

	public ManagementServer getManagingServer() {
		return managingServer;
	}

	void setManagingServer(ManagementServer managingServer) {
		this.managingServer = managingServer;
	}

	public int getNumberOfSubEntities(EntityType entityType) {
		return getAllSubEntities(entityType).length;
	}

	protected synchronized EntityCommunicationState getPrevCommunicationState() {
		return prevCommunicationState;
	}

	public byte[] getSnmpEngineId() {
		return snmpEngineId;
	}

	/**
	 * Adds to the existing capabilities, it does not replace them. A null string is ignored.
	 */
	void initEntityCapability(String capabilityTypes) {
		if (capabilityTypes != null) {
			entityCapabilities.addCapability(capabilityTypes);
		}
	}

	void initEntityOriginalCapability(String originalCapabilityTypes) {
		if (originalCapabilityTypes != null) {
			this.entityCapabilitiesOriginal.addCapability(originalCapabilityTypes);
		}
	}

	/**
	 * Estimation applies only to devices that measure neither POWER nor INSTANT_POWER. A null set
	 * counts as able to have it.
	 */
	public static boolean canHavePowerEstimationCapability(NodeCapabilities nodeCapabilities) {
		return nodeCapabilities == null
				|| !(nodeCapabilities.isCapabilitySupported(NodeCapabilityType.POWER)
						|| nodeCapabilities.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER));
	}

	public boolean isCapabilitySupported(NodeCapabilityType type) {
		return entityCapabilities.isCapabilitySupported(type);
	}

	public boolean isClosed() {
		return isClosed.get();
	}

	public boolean isClosing() {
		return closing;
	}

	public boolean isConnected() {
		return connected.get();
	}

	public boolean isGroup() {
		return isGroup(this._entityType);
	}

	public boolean isIniting() {
		return initing;
	}

	/**
	 * Judged by what the plugin can do in general, not by this entity's own capabilities.
	 */
	public boolean isManaged() {
		if (this.pluginMgmt == null) {
			return false;
		}
		NodeCapabilities pluginCapabilities = this.pluginMgmt.getPluginCapabilities();
		return pluginCapabilities != null && (pluginCapabilities.isCapabilitySupported(NodeCapabilityType.POWER)
				|| pluginCapabilities.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER));
	}

	/**
	 * Needs POWER_SAVING from both the plugin and this entity.
	 */
	public boolean isPowerSavingSupported() {
		if (this.pluginMgmt == null) {
			return false;
		}
		NodeCapabilities pluginCapabilities = this.pluginMgmt.getPluginCapabilities();
		return pluginCapabilities != null && pluginCapabilities.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)
				&& this.isCapabilitySupported(NodeCapabilityType.POWER_SAVING);
	}

	public boolean isMonitoringCapabilitySupported() {
		return this.isCapabilitySupported(NodeCapabilityType.POWER)
				|| this.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER);
	}

	public boolean isManagementServer() {
		return _entityType == EntityType.DCM_SERVER;
	}

	public boolean isNode() {
		return !isGroup();
	}

	public boolean isEnclosure() {
		return _entityType == EntityType.ENCLOSURE;
	}

	public boolean isNodeDiscoveryCapabilityAvailable() {
		if (this.pluginMgmt == null) {
			return false;
		}
		NodeCapabilities pluginCapabilities = this.pluginMgmt.getPluginCapabilities();
		return pluginCapabilities != null && pluginCapabilities.isCapabilitySupported(NodeCapabilityType.GROUP);
	}

	/**
	 * Tells update whether any changed property belongs to the plugin and so may need a reconnect.
	 * Non-connectable types answer false, and a connectable type without a plugin throws.
	 */
	private boolean isPluginPropertyContained(Properties properties) throws DcmCommunicationException {
		if (!this._entityType.isConnectable()) {
			return false;
		}
		if (this.pluginMgmt == null) {
			throw new DcmCommunicationException("No supporting plug-in", null,
					DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
		}

		if (this.pluginRequiredProperties != null) {
			for (String p : this.pluginRequiredProperties.keySet()) {
				if (properties.containsKey(p)) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isPowerControlCapabilityAvailable() {
		if (this.pluginMgmt == null) {
			return false;
		}
		NodeCapabilities pluginCapabilities = this.pluginMgmt.getPluginCapabilities();
		return pluginCapabilities != null
				&& pluginCapabilities.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT);
	}

	public boolean isVirtual() {
		return isVirtual;
	}

	/**
	 * This and unlockConnection let outside code take and release the full plugin write lock. The
	 * interrupt result is not passed back.
	 */
	public void lockConnection() {
		lockPluginWrite();
	}

	public boolean isCollectingPd() {
		return this.isCollectingPd;
	}

	/**
	 * Returns false if interrupted. Callers should call unlockPluginRead only after a true result,
	 * or the permit count grows.
	 */
	protected boolean lockPluginRead() {
		try {
			PLUGIN_SEMAPHORE.acquire(1);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	protected boolean lockPluginWrite() {
		try {
			PLUGIN_SEMAPHORE.acquire(PLUGIN_SEMAPHORE_PERMIT_COUNT);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * After a snapshot, drops the parent. For a non-logical parent, this entity's path and all its
	 * members' paths are marked invalid but not cleared.
	 */
	public void removeParent(Entity entity) {
		this.saveConfiguration();
		this.entityParents.remove(entity.getId());
		if (entity instanceof LogicalGroup) {
			return;
		}
		invalidateMemberEntityPath(this);
	}

	private void invalidateMemberEntityPath(Entity entity) {
		entity.setEntityPathValid(false);

		if (entity instanceof Group) {
			for (Entity child : ((Group) entity).getAllMembers()) {
				invalidateMemberEntityPath(child);
			}
		}
	}

	/**
	 * Cleared under the write lock, matching assignPluginMgmt.
	 */
	protected void removePluginMgmt() {
		lockPluginWrite();
		try {
			this.assignedPluginName = null;
			this.pluginMgmt = null;
			this.pluginRequiredProperties = null;
			this.pluginWriteOnlyProperties = null;
		} finally {
			unlockPluginWrite();
		}
	}

	/**
	 * Only persisted entities, those with an id other than -1, dispatch the public change event.
	 */
	public void sendPropertyChangedEvent() {
		if (getId() != -1) {
			PredefinedEvent predefinedEvent = new PredefinedEvent(this, PredefinedEventType.ENTITY_PROPERTY_CHANGED,
					getId(), new Date(), "", null);
			Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
		}
	}

	/**
	 * The internal event also flags GROUP_LIMIT_ON_ENCLOSURE when that value differs from the last
	 * snapshot.
	 */
	public void sendPropertyChangedEventInternally() {
		if (getId() != -1) {
			EntityPropertyChangedEvent entityPropertyChangeEvent = new EntityPropertyChangedEvent(this, this);
			if (groupLimitOnEnclosureChanged()) {
				entityPropertyChangeEvent.addChangedProperties(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE);
			}
			Core.getInstance().getEventDispatcher().dispatch(entityPropertyChangeEvent);
		}
	}

	protected void setClosing() {
		closing = true;
	}

	/**
	 * The state transition and the flag change together under the flag's monitor. Losing the
	 * connection also strips internal capabilities. The IP cache is updated afterwards: on connect
	 * it maps the address to the asset tag when system info exists, and on disconnect it removes
	 * the address.
	 */
	protected void setConnected(boolean connected) {
		boolean changed = false;
		synchronized (this.connected) {
			if (connected) {
				transitCommunicationState(EntityCommunicationState.CONNECTED);
			} else {
				entityCapabilities.removeInternalCapabilities();
				transitCommunicationState(EntityCommunicationState.NOCONNECTION);
			}

			if (this.connected.get() != connected) {
				changed = true;
			}
			this.connected.set(connected);
		}

		if (connected) {
			NodeSysInfo nodeSysInfo = this.getNodeSysInfo();
			if (nodeSysInfo != null) {
				IPCacheMgmt.add(this._address, nodeSysInfo.assetTag);
			}
		} else {
			IPCacheMgmt.remove(this._address);
		}

	}

	public void setEntityType(EntityType entityType) {
		this._entityType = entityType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIniting(boolean initing) {
		this.initing = initing;
	}

	public synchronized void setCollectingPd(boolean collecting) {
		this.isCollectingPd = collecting;
	}

	@SuppressWarnings("unused")
	protected boolean specificActivate(EntityCommEventHandler entityCommEventHandler, boolean discoverNodes,
			boolean tryConnect)
					throws PluginIllegalArgumentException, PluginInitializationException, DcmCommunicationException,
					PluginUnsupportedOperationException, PluginCommunicationException, PluginOperationFailedException {
		throw new DcmInternalException("Cannot activate an entity until its entity type is specified");
	}

	@Override
	public String toString() {
		String typeString = null;
		if (isVirtual) {
			typeString = "TYPE:" + "v_" + _entityType;
		} else {
			typeString = "TYPE:" + _entityType;
		}

		String identifierString = getEntityIdentifierValue();
		if (identifierString != null && identifierString.length() > 0) {
			return typeString + ", " + identifierString;
		} else {
			return typeString;
		}
	}

	/**
	 * Returns true only on a real change. Example: NOCONNECTION to CONNECTED stores NOCONNECTION
	 * as previous, while CONNECTED to CONNECTED returns false and leaves the previous state alone.
	 */
	protected synchronized boolean transitCommunicationState(EntityCommunicationState toState) {
		if (toState == currCommunicationState) {
			return false;
		} else {
			prevCommunicationState = currCommunicationState;
			currCommunicationState = toState;
			return true;
		}
	}

	@SuppressWarnings("unchecked")
	protected <T> T uncheckedCast(Object o) {
		return (T) o;
	}

	public void unlockConnection() {
		unlockPluginWrite();
	}

	/**
	 * Must pair with a successful lockPluginRead. Extra releases would allow more than 32 readers.
	 */
	protected void unlockPluginRead() {
		PLUGIN_SEMAPHORE.release(1);
	}

	protected void unlockPluginWrite() {
		PLUGIN_SEMAPHORE.release(PLUGIN_SEMAPHORE_PERMIT_COUNT);
	}

	/**
	 * Applies new properties and reconnects when needed. Whether a connect-relevant property
	 * changed is decided before merging, while old values still exist. A change of
	 * CAPABILITY_DISABLED rebuilds capabilities from the original set. A forced setting reconnects
	 * with forceActivate, otherwise activate runs only if connect-relevant properties changed.
	 * Failures roll back to the snapshot, except communication errors under forceSetting.
	 */
	protected boolean update(EntityCommEventHandler entityCommEventHandler, Properties newNodeProperties,
			boolean forceSetting, boolean passToDataLogic, boolean discoverNodes, boolean tryConnect)
					throws DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {
		boolean changed = false;

		try {
			boolean need2ConnectDevice = need2ConnectedPropertyChanged(newNodeProperties, passToDataLogic);
			changed = update(newNodeProperties, passToDataLogic); // validate
																	// properties
																	// and
																	// change
																	// all
																	// properties
			if (changed && newNodeProperties.containsKey(EntityProperty.CAPABILITY_DISABLED.name())) {
				// Re-derives capabilities from the device's original set, so re-enabling a bit
				// restores capabilities an earlier mask had removed.
				if (this.entityCapabilitiesOriginal != null) {
					this.entityCapabilities = this.entityCapabilitiesOriginal.clone();
				}
				updateCustomizedCapability(this.entityCapabilities, true);
				attachPowerEstimation(this.entityCapabilities, true);

				PolicyManager pm = Core.getInstance().getPolicyManager();
				if (pm != null) {
					pm.refreshDomainInfoAnyway(this);
				}
			}
			// Reconnects only when a plugin-declared property actually changed.
			if (this.isPluginPropertyContained(newNodeProperties) && changed) { // plugin
																				// properties
																				// changed,
																				// reconnect
				if (forceSetting && tryConnect && this._entityType != EntityType.DCM_SERVER) {
					// Clearing tryConnect on the add handler keeps it from starting a second
					// connection attempt after forceActivate.
					if (entityCommEventHandler != null && entityCommEventHandler instanceof AddEntityEventHandler) {
						AddEntityEventHandler addEntityEventHandler = (AddEntityEventHandler) entityCommEventHandler;
						addEntityEventHandler.setTryConnect(false);
					}
					forceActivate(entityCommEventHandler, discoverNodes);
				} else if (need2ConnectDevice) {
					this.activate(entityCommEventHandler, discoverNodes, tryConnect);
				}
			}
		} catch (DcmCommunicationException dcmCommunicationException) {
			// With forceSetting, a failed connect keeps the new properties and reports the failure
			// to the handler, unless asynchronous communication has already begun.
			if (!forceSetting || passToDataLogic) {
				DcControl.logger.trace(dcmCommunicationException.getMessage());
			}

			if (!forceSetting) {
				restoreConfiguration();
				throw dcmCommunicationException;
			} else {
				if (entityCommEventHandler != null && !entityCommEventHandler.isAsynCommunicationCalled()) {
					entityCommEventHandler.handleEvent(null, dcmCommunicationException);
				}
			}

		} catch (RuntimeException ex) {
			DcControl.logger.trace(ex.getMessage());
			restoreConfiguration();
			throw ex;
		} catch (DcmPropertiesException ex) {
			DcControl.logger.trace(ex.getMessage());
			restoreConfiguration();
			throw ex;
		} catch (DcmIllegalArgumentException ex) {
			DcControl.logger.trace(ex.getMessage());
			restoreConfiguration();
			throw ex;
		}

		return changed;
	}

	/**
	 * CAPABILITY_DISABLED is a bit mask: 0x1 policy, 0x2 all monitoring, 0x4 power monitoring, 0x8
	 * temperature. Example: 12 (0x4|0x8) removes the power and thermal capabilities but keeps
	 * airflow and utilisation. 2 removes the whole monitoring set. Non-numeric text makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	protected void updateCustomizedCapability(NodeCapabilities nodecaps, boolean updateEntityInfo) {
		boolean policyCap = true, monitoringCap = true, powerMonitoringCap = true, tempMonitoringCap = true;
		String capDisabled = this.getEntityPropertyString(EntityProperty.CAPABILITY_DISABLED);
		if (capDisabled != null) {
			int cap = Integer.valueOf(capDisabled);
			policyCap = (cap & 0x1) == 0;
			monitoringCap = (cap & 0x2) == 0;
			powerMonitoringCap = (cap & 0x4) == 0;
			tempMonitoringCap = (cap & 0x8) == 0;
		}

		// Power-limit and power-saving capabilities also go when the connector configuration
		// disables power limiting. The policy manager refreshes only if something was actually
		// removed and updateEntityInfo is set.
		if (!ConnectorConfiguration.isEnablePowerLimit(_connector) || !policyCap) {
			int original = nodecaps.size();
			nodecaps.removeCapability(NodeCapabilityType.CONTROL_POWER_LIMIT);
			nodecaps.removeCapability(NodeCapabilityType.CPU_PWR_LIMIT);
			nodecaps.removeCapability(NodeCapabilityType.MEM_PWR_LIMIT);
			nodecaps.removeCapability(NodeCapabilityType.MIC_PWR_LIMIT);
			nodecaps.removeCapability(NodeCapabilityType.POWER_SAVING);

			if (nodecaps.size() != original && updateEntityInfo
					&& Core.getInstance().getPolicyManager() != null) {
				Core.getInstance().getPolicyManager().refreshDomainInfoAnyway(this);
			}
		}

		if (!monitoringCap) {
			nodecaps.removeCapability(NodeCapabilityType.POWER);
			nodecaps.removeCapability(NodeCapabilityType.INSTANT_POWER);
			nodecaps.removeCapability(NodeCapabilityType.THERMAL);
			removeSubsystemPower(nodecaps);
			nodecaps.removeCapability(NodeCapabilityType.AIRFLOW);
			nodecaps.removeCapability(NodeCapabilityType.OUTLET_THERMAL);
			nodecaps.removeCapability(NodeCapabilityType.DYNAMIC_CUPS_DATA);
			nodecaps.removeCapability(NodeCapabilityType.DYNAMIC_CUPS_CORE);
			nodecaps.removeCapability(NodeCapabilityType.DYNAMIC_CUPS_MEM);
			nodecaps.removeCapability(NodeCapabilityType.DYNAMIC_CUPS_IO);
			nodecaps.removeCapability(NodeCapabilityType.MONITORING_NODE_CPU_UTIL);
			nodecaps.removeCapability(NodeCapabilityType.MONITORING_NODE_DISK_IO);
		} else {
			if (!powerMonitoringCap) {
				nodecaps.removeCapability(NodeCapabilityType.POWER);
				nodecaps.removeCapability(NodeCapabilityType.INSTANT_POWER);
				removeSubsystemPower(nodecaps);
			}
			if (!tempMonitoringCap) {
				nodecaps.removeCapability(NodeCapabilityType.THERMAL);
				nodecaps.removeCapability(NodeCapabilityType.OUTLET_THERMAL);
			}
		}
	}

	private void removeSubsystemPower(NodeCapabilities nodecaps) {
		nodecaps.removeCapability(NodeCapabilityType.CPU_POWER);
		nodecaps.removeCapability(NodeCapabilityType.MEM_POWER);
		nodecaps.removeCapability(NodeCapabilityType.MIC_POWER);
		nodecaps.removeCapability(NodeCapabilityType.PSU_POWER);
	}

	/**
	 * Example: 4 or 2 gives true, and 8 gives false.
	 */
	public boolean isPowerCapabilityDisable() {
		String capDisabled = this.getEntityPropertyString(EntityProperty.CAPABILITY_DISABLED);
		if (capDisabled != null) {
			int cap = Integer.valueOf(capDisabled);
			if ((cap & 0x2) != 0 || (cap & 0x4) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: 8 or 2 gives true, and 4 gives false.
	 */
	public boolean isTemperatureCapabilityDisable() {
		String capDisabled = this.getEntityPropertyString(EntityProperty.CAPABILITY_DISABLED);
		if (capDisabled != null) {
			int cap = Integer.valueOf(capDisabled);
			if ((cap & 0x2) != 0 || (cap & 0x8) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps POWER_ESTIMATION only when the set already has it, powerEstimation is true and the
	 * device measures no power. It never adds the capability to a set that lacks it.
	 */
	public void attachPowerEstimation(NodeCapabilities nodecaps, boolean powerEstimation) {
		// power estimation
		if (Entity.canHavePowerEstimationCapability(nodecaps)
				&& powerEstimation
				&& nodecaps.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)) {
			nodecaps.addCapability(NodeCapabilityType.POWER_ESTIMATION);
		} else {
			nodecaps.removeCapability(NodeCapabilityType.POWER_ESTIMATION);
		}
	}

	/**
	 * Decides whether any property listed in the JSON file changes. With passToDataLogic,
	 * write-only values in newProperties are first replaced by their encrypted form in place, so
	 * they compare against the encrypted stored values. Example: stored null and new "" is no
	 * change, and stored a and new b is a change.
	 */
	public boolean need2ConnectedPropertyChanged(Properties newProperties, boolean passToDataLogic) {
		try {
			if (passToDataLogic) {
				// encrypt the write-only properties before comparing them.
				Properties writeOnlyProperties = this.getEntityWriteOnlyProperties(newProperties);
				for (String key : writeOnlyProperties.stringPropertyNames()) {
					String value = writeOnlyProperties.getProperty(key);
					String encryptedValue = Core.getInstance().getSecurityHandler().getPasswordEncrypter()
							.encrypt(value);
					newProperties.put(key, encryptedValue);
				}
			}

			boolean changed = false;
			// Values from stringPropertyNames are never null, so newVal can be used without a
			// check.
			for (String property : newProperties.stringPropertyNames()) {
				if (!PropertyNamesneeded2Connect.contains(property)) {
					continue;
				}

				String newVal = newProperties.getProperty(property);
				String oldVal = this.getEntityPropertyString(property);

				// AUTHENTICATE_ENTITY is compared case-insensitively
				if ("AUTHENTICATE_ENTITY".equalsIgnoreCase(property)
						&& (oldVal != null) && (newVal != null)) {
					newVal = newVal.toLowerCase();
					oldVal = oldVal.toLowerCase();
				}

				if ((oldVal == null && !newVal.isEmpty()) || (oldVal != null && !newVal.equals(oldVal))) {
					changed = true;
					break;
				}
			}

			return changed;
		} catch (Exception ex) {
			DcControl.logger.trace(ex.getMessage());
			restoreConfiguration();
			throw ex;
		}
	}

	/**
	 * Returns false without touching anything when no value differs. Otherwise it snapshots,
	 * merges, handles offline transitions, removes empty values and, on the data-logic path,
	 * validates the names. Runtime and property errors restore the snapshot and are rethrown.
	 */
	public boolean update(Properties newProperties, boolean passToDataLogic)
			throws DcmPropertiesException {
		// The IllegalArgumentException is caught by the RuntimeException handler below, which logs
		// it and restores the snapshot before rethrowing.
		if (newProperties == null) {
			throw new IllegalArgumentException("Missing node properties");
		}

		try {
			boolean changed = false;
			// Example: stored NAME x and new NAME x leaves changed false. New NAME "" with nothing
			// stored also counts as unchanged.
			for (String property : newProperties.stringPropertyNames()) {
				String newVal = newProperties.getProperty(property);
				String oldVal = this.getEntityPropertyString(property);
				if ((oldVal == null && !newVal.isEmpty()) || (oldVal != null && !newVal.equals(oldVal))) {
					changed = true;
					break;
				}
			}

			if (changed) {
				boolean online2offline = false;
				boolean offline2online = false;
				String offlineProperty = EntityProperty.OFFLINE.toString();
				boolean isOffline = false;
				if (newProperties.containsKey(offlineProperty)) {
					String newValue = newProperties.getProperty(offlineProperty);
					String oldValue = this.getEntityPropertyString(offlineProperty);
					// Boolean.valueOf(null) is false, so a missing OFFLINE counts as online.
					// Example: old absent and new true means going offline. Old true and new false
					// means coming back online.
					if (!Boolean.valueOf(oldValue)) {
						if (Boolean.valueOf(newValue)) {
							online2offline = true;
							isOffline = true;
						} // to offline
					} else {
						isOffline = true;
						if (!Boolean.valueOf(newValue)) {
							offline2online = true;
							isOffline = false;
						} // to online
					}
				} // modify device status

				// The snapshot is taken before merging, so restoreConfiguration undoes the merge.
				saveConfiguration();
				updateEntityProperties(newProperties);
				// Coming back online restores power estimation when an estimator is configured,
				// and hands the entity to the blacklist manager with that reason.
				if (offline2online) {
					// set power estimation capability of the entity.
					String estimator = this.getEntityPropertyString(EntityProperty.PWR_ESTIMATOR);
					if (estimator != null && !estimator.isEmpty()) {
						this.entityCapabilities.addCapability(NodeCapabilityType.POWER_ESTIMATION);
					}

					BlackListManager blackList = Core.getInstance().getBlackListManager();
					blackList.addEntityToBlackList(this, "Device returns to online from offline", true);
				}

				// Going offline disconnects, keeps only the inventory capabilities and sets a
				// node's status to unknown. A disconnect failure is only logged.
				if (online2offline) {
					try {
						this.disconnect();
						NodeCapabilities tmpNodeCapabilities = new NodeCapabilities();
						if (this.entityCapabilities
								.isCapabilitySupported(NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY)) {
							tmpNodeCapabilities.addCapability(NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY);
						}
						if (this.entityCapabilities
								.isCapabilitySupported(NodeCapabilityType.MONITORING_IVENTORY_REDFISH_CAPABILITY)) {
							tmpNodeCapabilities
									.addCapability(NodeCapabilityType.MONITORING_IVENTORY_REDFISH_CAPABILITY);
						}
						// write off cached capability for offline device
						this.entityCapabilities = tmpNodeCapabilities;

						if (this instanceof Node) {
							Properties nodeStatusProperty = new Properties();
							nodeStatusProperty.setProperty(EntityProperty.NODE_STATUS.toString(),
									NodeStatus.UNKNOWN.toString().toLowerCase());
							((Node) this).refreshReadOnlyProperties(nodeStatusProperty);
						} // if it's a node, add status to be unknown
					} catch (DcmCommunicationException e) {
						DcControl.logger.warn(e.getMessage());
					}
				}

				boolean disableTempMonitoringCap = false;
				String capDisabled = this.getEntityPropertyString(EntityProperty.CAPABILITY_DISABLED);
				if (capDisabled != null) {
					int cap = Integer.valueOf(capDisabled);
					disableTempMonitoringCap = (cap & 0x8) != 0;
				}

				if (disableTempMonitoringCap
						&& newProperties.containsKey(EntityProperty.REPORT_INLET_TEMP.toString())) {
					if (newProperties.getProperty(EntityProperty.REPORT_INLET_TEMP.toString())
							.equalsIgnoreCase("true")) {
						// temperature monitoring is disabled, so drop the thermal capability
						// even though inlet temperature reporting is requested
						this.entityCapabilities.removeCapability(NodeCapabilityType.THERMAL);
					}
				}

				// Runs after the merge, so keys set to "" are deleted, and the derived fields are
				// recomputed.
				cleanEntityProperties();

				if (passToDataLogic) {// check property validity when passing
										// to data logic
					validateEntityProperties();
				}
			}

			return changed;
		} catch (RuntimeException ex) {
			DcControl.logger.trace(ex.getMessage());
			restoreConfiguration();
			throw ex;
		} catch (DcmPropertiesException ex) {
			DcControl.logger.trace(ex.getMessage());
			restoreConfiguration();
			throw ex;
		}

	}

	/**
	 * Every stored name must be a ValidEntityProperty or InternalEntityProperty constant, or be
	 * declared by the plugin. The first name that fails throws NOT_ENTITY_PROP.
	 */
	private void validateEntityProperties() throws DcmPropertiesException {
		for (Object property : _entityProperties.keySet()) {
			String propertyName = (String) property;
			try {
				checkValidPropertyName(propertyName);
			} catch (NoSuchFieldException e) {
				if (this.pluginRequiredProperties == null) {
					throw new DcmPropertiesException("No supporting plug-in: " + e.getMessage(), propertyName,
							DcmPropertiesExceptionReason.NOT_ENTITY_PROP);
				} else if (!this.pluginRequiredProperties.containsKey(property)) {
					throw new DcmPropertiesException(
							"The supporting plug-in doesn't accept this property : " + e.getMessage(), propertyName,
							DcmPropertiesExceptionReason.NOT_ENTITY_PROP);
				}
			} // try/catch
		} // for (Object property : _entityProperties.keySet())
	}

	/**
	 * A leaf holds no server roots.
	 */
	protected HashSet<Entity> getServerRootsInSubEntities(int serverId) {
		return new HashSet<Entity>();
	}

	/**
	 * Stores a clone, so the caller can keep changing its own object. A null argument throws
	 * NullPointerException.
	 */
	public void setEntityCapabilities(NodeCapabilities capability) {
		this.entityCapabilities = capability.clone();
	}

	/**
	 * Stores the id as given, without the upper-casing the constructor applies.
	 */
	void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPlatformId() {
		return platformId;
	}

	void setDn(String dn) {
		this.dn = dn;
	}

	public String getDn() {
		return dn;
	}

	public Properties getEntityPersistentProperties() {
		return this.getEntityProperties(false);
	}

	public String getAssignedPluginName() {
		return assignedPluginName;
	}

	/**
	 * True once capabilities have been read from the plugin. Unlike connected, it stays true
	 * through timeouts.
	 */
	public boolean hasBeenConnectedWithoutTimeout() {
		return capabilityRetrieved;
	}

	/**
	 * This and the policy accessors below are neutral defaults: a fresh empty object, false, 0,
	 * and setters that ignore their input.
	 */
	public ControlPolicyEntityData getPolicyData() {
		return new ControlPolicyEntityData();
	}

	public boolean getPolicyExecuted() {
		return false;
	}

	public int getPolicyExecutedLimit() {
		return 0;
	}

	public void setPolicyData(ControlPolicyEntityData pd) {
	}

	public void setPolicyExecuted(boolean executed) {
	}

	public void setPolicyExecutedLimit(int executedLimit) {
	}

	/**
	 * Reports "unsupported" through the handler instead of throwing, so asynchronous callers get
	 * their callback.
	 */
	public void setNodePowerControlPolicy(NodeCommEventHandler nceh, ControlPolicy activeControlPolicy)
			throws PluginUnsupportedOperationException, PluginCommunicationException,
			PluginInitializationException, PluginOperationFailedException, PluginIllegalArgumentException {
		nceh.handleEvent(null, new PluginIllegalArgumentException("Unsupported!"));
	}

	public void removeNodePowerControlPolicyEx(NodeCommEventHandler nceh, boolean blackListOnCommunicationFail,
			StatisticsDomainId statisticsDomain)
					throws PluginIllegalArgumentException,
					PluginUnsupportedOperationException,
					PluginCommunicationException, PluginInitializationException,
					PluginOperationFailedException {
		nceh.handleEvent(null, new PluginIllegalArgumentException("Unsupported!"));

	}

	/**
	 * No range is known in this class, and both range getters return null.
	 */
	public PowerDrawRange getPowerDrawRange(NodeCommEventHandler nceh, boolean forceRetrieval)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		return null;
	}

	public PowerDrawRange getSubSystemPowerDrawRange(StatisticsDomainId domain)
			throws PluginIllegalArgumentException, PluginUnsupportedOperationException,
			PluginCommunicationException, PluginInitializationException,
			PluginOperationFailedException {
		return null;
	}

	/**
	 * Compares GROUP_LIMIT_ON_ENCLOSURE with the last snapshot, ignoring case. Example: snapshot
	 * absent and now TRUE gives true, snapshot true and now absent gives true, snapshot false and
	 * now False gives false. saveConfiguration must have run before this is called.
	 */
	public boolean groupLimitOnEnclosureChanged() {
		String original = _entityPropertiesBackup.getProperty(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name());
		String now = this.getEntityPropertyString(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE);
		if (original == null) {
			if ("True".equalsIgnoreCase(now)) {
				return true;
			}
		} else if (!original.equalsIgnoreCase(now)) {
			return true;
		}

		return false;
	}

	/**
	 * True only for enclosures whose GROUP_LIMIT_ON_ENCLOSURE is true in any letter case.
	 */
	public boolean isPowerLimitOnEnclosure() {
		return this.isEnclosure() && "True" .equalsIgnoreCase(getEntityPropertyString(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE)) ? true : false;
	}

	/**
	 * Selects the entities a policy acts on. Enclosures with their own limit replace their member
	 * nodes. Example: an enclosure E with the limit on, holding n1 and n2, plus a separate node
	 * n3, gives {E, n3}.
	 */
	public HashSet<Entity> getPolicyEntitySet() {
		HashSet<Entity> policyEntities = new HashSet<Entity>();

		policyEntities.addAll(Arrays.asList(getAllSubEntities(EntityType.NODE)));
		Entity[] policyEntityChildrenEnclosures = getAllSubEntities(EntityType.ENCLOSURE);
		for (Entity entity : policyEntityChildrenEnclosures) {
			Entity[] nodeChildren = entity.getAllSubEntities(EntityType.NODE);
			if (entity.isPowerLimitOnEnclosure()) {
				policyEntities.add(entity);
				for (Entity child : nodeChildren) {
					policyEntities.remove(child);
				}
			}
		}

		return policyEntities;
	}

	public boolean isEvaluationSupportedType() {
		// you can't sure dedicated device type is set in entity property, you
		// need force load entity property data here.
		this.getEntityProperties(true);

		// The result comes from the cached device type that updateBasicTypes set.
		return DeviceType.isEvaluationSupported(_deviceType);
	}

	/**
	 * False when no connector is set.
	 */
	protected boolean isGenericConnector() {
		if (_connector == null) {
			return false;
		}
		return _connector.dedicatedDeviceType() == DeviceType.Generic;
	}

	public void setPduOutletEstimatorPairs(LinkedList<PduIndexPair> pduIndexPairs) {
		this.pduIndexPairs = pduIndexPairs;

	}

	public LinkedList<PduIndexPair> getPduOutletEstimatorPairs() {
		return pduIndexPairs;
	}

	public String getName() {
		return this.getEntityPropertyString(EntityProperty.NAME);
	}

	/**
	 * Reconnects without the checks activate makes: no plugin lock, no closed or missing-plugin
	 * check, and tryConnect forced to false. It marks updateProperty first and maps errors the
	 * same way activate does. The handler is not completed here.
	 */
	protected void forceActivate(EntityCommEventHandler entityCommEventHandler, boolean discoverNodes)
			throws DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException {

		if (isOffline()) {
			throw new DcmCommunicationException("Device is offline", getEntityIdentifierValue(),
					DcmCommunicationExceptionReason.NONE);
		}

		updateProperty = true;

		try {
			specificActivate(entityCommEventHandler, discoverNodes, false);
		} catch (Throwable ex) {
			if (ex instanceof DcmCommunicationException) {
				throw ((DcmCommunicationException) ex);
			} else if (ex instanceof PluginCommunicationException || ex instanceof PluginOperationFailedException) {
				throw new DcmCommunicationException("Exception occured in underlying plug-in: " + ex.getMessage(),
						getEntityIdentifierValue(), DcmCommunicationExceptionReason.PLUGIN_SPECIFIC);
			} else if (ex instanceof PluginIllegalArgumentException) {
				throw new DcmIllegalArgumentException("Exception occured in underlying plug-in: " + ex.getMessage(),
						DcmIllegalArgumentExceptionReason.PLUGIN_SPECIFIC);
			} else if (ex instanceof DcmIllegalArgumentException) {
				throw ((DcmIllegalArgumentException) ex);
			} else if (ex instanceof DcmNotSupportedException) {
				throw ((DcmNotSupportedException) ex);
			} else if (ex instanceof DcmPropertiesException) {
				throw ((DcmPropertiesException) ex);
			} else if (ex instanceof UnsatisfiedLinkError) {
				throw new DcmNotSupportedException(ex.getMessage());
			} else {
				throw new DcmInternalException(ex.getMessage(), ex);
			}
		} // try/catch
	}

	public boolean isVm() {
		return this._entityType == EntityType.VM;
	}

	public boolean isVmGroup() {
		return this._entityType == EntityType.VM_GROUP;
	}

	/**
	 * Unchecked UnsupportedOperationException in this class, for both real-time getters.
	 */
	public EntityHealthData[] getRealTimeHealthData() throws DcmNotSupportedException, DcmCommunicationException {
		throw new UnsupportedOperationException();
	}

	public PortStatusRaw[] getRealTimePortStatusData()
			throws DcmNotSupportedException, DcmCommunicationException {
		throw new UnsupportedOperationException();
	}

	public Map<Integer, Object> getEntityAttributes() {
		return entityAttributes;
	}

	/**
	 * Keeps the caller's map itself, so later edits by either side are shared.
	 */
	public void setEntityAttributes(Map<Integer, Object> entityAttributes) {
		this.entityAttributes = entityAttributes;
	}

	/**
	 * Applies attribute edits in place: a null or "" value deletes the attribute, and equal values
	 * are ignored. The handler then filters out invalid attributes. If it drops any, the map is
	 * replaced and the call reports a change. Example: {1:a} with edits {1:"", 2:b} removes 1,
	 * adds 2 and returns true.
	 */
	public boolean updateEntityAttributes(CustomAttributeHandler caHandler,
			Map<Integer, Object> newNodeAttributes)
			throws DcmDataAccessException {
		if (newNodeAttributes == null) {
			return false;
		}

		boolean changed = false;
		for (Entry<Integer, Object> attr : newNodeAttributes.entrySet()) {
			int id = attr.getKey();
			Object newValue = attr.getValue();
			if (newValue != null && !"".equals(newValue)) {
				Object oldValue = entityAttributes.get(id);
				if (!newValue.equals(oldValue)) {
					entityAttributes.put(id, newValue);
					changed = true;
				}
			} else if (entityAttributes.containsKey(id)) {
				entityAttributes.remove(id);
				changed = true;
			}
		} // for (Entry<Integer, Object> attr :
			// newNodeAttributes.entrySet())

		List<Map<Integer, Object>> attributes = new ArrayList<Map<Integer, Object>>(1);
		attributes.add(entityAttributes);
		attributes = caHandler.filterValidAttributes(attributes);
		Map<Integer, Object> validAttributes = attributes.get(0);
		// Only a size difference counts, so a filter that changed values but kept the count leaves
		// the map as it was.
		if (validAttributes.size() != entityAttributes.size()) {
			entityAttributes = new HashMap<Integer, Object>(validAttributes);
			changed = true;
		}

		return changed;
	}

	protected String getCustomizedConsoleUrl(String ipAddress, int port) {
		if (port <= 0) {
			port = 443;
		}

		boolean ipv6 = false;
		InetAddress address = null;
		try {
			address = InetAddress.getByName(ipAddress);
			if (address != null && address instanceof Inet6Address) {
				ipv6 = true;
			}

		} catch (UnknownHostException e) {

		}
		StringBuilder sb = new StringBuilder();
		String customizedConsoleUrl = sb.append("https://").append(ipv6 ? "[" : "").append(ipAddress)
				.append(ipv6 ? "]:" : ":").append(port)
				.toString();
		return customizedConsoleUrl;
	}

	// only when the device reports no console URL, choose a different ip from the entity's address list.
	public String getupdatedCustomizedConsoleIp(String consoleUrlFromDevice, String originalCustomizedConsoleIp) {
		// Returns the first resolved address that differs from the original. HashSet order is
		// unspecified, so with several candidates the pick is not fixed. If the device reported a
		// URL, or no other address exists, the result is null.
		if (consoleUrlFromDevice == null || consoleUrlFromDevice.isEmpty()) {
			HashSet<InetAddress> addresses = getEntityInetAddressIdentifierSet();
			for (InetAddress inetAddress : addresses) {
				String ipAddress = inetAddress.getHostAddress();
				if (ipAddress != null && !ipAddress.isEmpty()
						&& (originalCustomizedConsoleIp == null
								|| !originalCustomizedConsoleIp.equals(ipAddress))) {
					return ipAddress;
				}
			}
		}

		return null;
	}

	protected void appendCustomizedConsoleUrl(String consoleIp, Properties properties) {
		if (properties.containsKey(EntityProperty.MGMT_CONSOLE_URL.toString())) {
			return;
		}

		String customizedUrlProName = EntityProperty.CUSTOMIZED_CONSOLE_URL.toString();
		String oldConsoleUrl = properties.getProperty(customizedUrlProName);

		try {
			String defaultCustomizedConsoleUrl = getCustomizedConsoleUrl(consoleIp, -1);
			if (oldConsoleUrl == null) {
				properties.setProperty(customizedUrlProName, defaultCustomizedConsoleUrl);
			} else if (!oldConsoleUrl.equals(defaultCustomizedConsoleUrl)) {
				URL url = new URL(oldConsoleUrl);
				String customizedConsoleUrl = getCustomizedConsoleUrl(consoleIp, url.getPort());
				properties.setProperty(customizedUrlProName, customizedConsoleUrl);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Throws PluginUnsupportedOperationException when there is no endpoint. A result that is not
	 * NodeSysInfo is logged and null is returned.
	 */
	public NodeSysInfo getNodeSysInfoFromDevice(NodeCommEventHandler nceh)
			throws PluginCommunicationException, PluginIllegalArgumentException,
			PluginInitializationException, PluginOperationFailedException,
			PluginUnsupportedOperationException {
		checkInterfaceSupported(mgmtEndpoint);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "getNodeSysInfo", nceh, true);
		synchronized (wrapper) {
			mgmtEndpoint.getNodeSysInfo(wrapper);
			NodeSysInfo result = null;
			try {
				result = (NodeSysInfo) wrapper.waitForResult();
			} catch (ClassCastException e) {
				DcControl.debugPrint(e.getMessage(), e);
			}
			return result;
		}
	}

	public void setNodeLocationInfo(NodeCommEventHandler nceh, LocationInfo info)
			throws PluginUnsupportedOperationException, PluginCommunicationException,
			PluginIllegalArgumentException, PluginInitializationException, PluginOperationFailedException,
			DcmDataAccessException {
		checkInterfaceSupported(mgmtEndpoint);
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(this, "setNodeLocationInfo", nceh,
				true);
		synchronized (wrapper) {
			// Waits until the device confirms the write before reading the info back.
			mgmtEndpoint.setNodeLocationInfo(wrapper, info);
			wrapper.waitForResult();
		}
		// Re-reads system info from the device with no outer handler, so the cached model,
		// platform id and key reflect the change.
		this.setNodeSysInfo(getNodeSysInfoFromDevice(null));

		if (managingServer != null) {
			if (getId() != -1) { // only entities with an id are saved in DB
				managingServer.dataLogic.updateEntity(this);
			}
		}
	}

	public void attachCapabity(NodeCapabilityType cap) {
		this.entityCapabilities.addCapability(cap);
	}

	/**
	 * Boolean.valueOf accepts true in any letter case. Any other text, such as yes, means online.
	 */
	public boolean isOffline() {
		String offlineValue = this.getEntityPropertyString(EntityProperty.OFFLINE);
		if (offlineValue != null) {
			return Boolean.valueOf(offlineValue);
		}
		return false;
	}

	/**
	 * Reads RECEIVE_SNMP_ALERT the same way as OFFLINE, so only true in some letter case enables
	 * alerts.
	 */
	public boolean isReceiveSnmpAlert() {
		String receiveSnmpAlertValue = this.getEntityPropertyString(EntityProperty.RECEIVE_SNMP_ALERT);
		if (receiveSnmpAlertValue != null) {
			return Boolean.valueOf(receiveSnmpAlertValue);
		}
		return false;
	}
}
