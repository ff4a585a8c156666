/*
 * Converts the flat name/value property array describing one managed entity into a typed hierarchy
 * node. createEntity first gathers the properties into a sorted map. It then reads the entity-type
 * property to choose a builder: createNode for nodes and DCM servers, createEnclosure for
 * enclosures, createRack for racks, and createGroup for rows, rooms, data centers and logical
 * groups. Each builder walks the map once, copies the properties it recognises into setters,
 * converts a few values to int or boolean and ignores the rest. createEntity then sets the type
 * index and the caller's id on the result, which is why no builder sets either.
 */
package com.velvera.jdcm.factories;

import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.EntityType;
import com.intel.dcm.intf.wsdl.Property;
import com.velvera.jdcm.nodes.DcmEnclosure;
import com.velvera.jdcm.nodes.DcmGroup;
import com.velvera.jdcm.nodes.DcmNode;
import com.velvera.jhierarchy.nodes.INode;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds only static methods and no fields, so calls share no state and need no set-up or call
 * order.
 */
public class DcmEntityFactory 
{
	/**
	 * Builds the node for one entity, using entityId as its id and properties as its attributes.
	 * When the type string matches no EntityType value, no builder runs, the type loop sets
	 * nothing, and null is returned.
	 */
	public static INode createEntity(int entityId, Property[] properties) {
		// Stays null until one of the type branches assigns a builder's result.
		INode entity = null;
		// create sorted Map of properties
		SortedMap<EntityProperty, String> map = new TreeMap<EntityProperty, String>();
		// A later entry with the same name replaces an earlier one through map.put. For example,
		// NAME "a" followed by NAME "b" leaves "b" in the map, so each builder sees one value per
		// property.
		for (int i = 0; i < properties.length; i++) {
			EntityProperty name = properties[i].getName();
			String value = properties[i].getValue();
			map.put(name, value);
		}
		// The type is matched against each EntityType's wire value with case-sensitive
		// String.equals, so the string must match exactly.
		String entityType = map.get(EntityProperty.ENTITY_TYPE);
		if (entityType.equals(EntityType.NODE.value()))
		{
			// Only the builder chosen here decides which properties are read. A property a builder
			// does not test for is dropped silently.
			entity = createNode(map);
		}
		else if (entityType.equals(EntityType.ENCLOSURE.value()))
		{
			entity = createEnclosure(map);
		}
		else if (entityType.equals(EntityType.RACK.value()))
		{
			// A rack is built as a group with its dimension added. Apart from that, it carries the
			// same fields as the group kinds below.
			entity = createRack(map);
		}
		else if (entityType.equals(EntityType.ROW.value()))
		{
			// Rows, rooms, data centers and logical groups all produce the same DcmGroup shape.
			// They can be told apart only by the type index set after this chain.
			entity = createGroup(map);
		}
		else if (entityType.equals(EntityType.ROOM.value()))
		{
			entity = createGroup(map);
		}
		else if (entityType.equals(EntityType.DATACENTER.value()))
		{
			entity = createGroup(map);
		}
		else if (entityType.equals(EntityType.LOGICAL_GROUP.value()))
		{
			entity = createGroup(map);
		}
		else if (entityType.equals(EntityType.DCM_SERVER.value()))
		{
			// A DCM server uses the node builder, so it gets the same set of fields as an ordinary
			// node.
			entity = createNode(map);
		}
		// The stored type is the matching constant's position in EntityType.values(), which is its
		// declaration order. If the string equals the value of the third constant, setType
		// receives 2.
		EntityType [] entityTypes = EntityType.values();
		for (int i = 0; i < entityTypes.length; i++)
		{
			String aEntityType = entityTypes[i].value();
			if (aEntityType.equals(entityType))
			{
				// The loop does not break, so if more than one constant carried the same value,
				// the last match would win.
				entity.setType(i);
			}
		}
		
		// The id is applied last, after the type, and only to a non-null result.
		if (entity != null) {
			entity.setId(entityId);
		}

		// The returned node has no parent or children set here. Linking it into a hierarchy is
		// left to the caller.
		return entity;
	}
	
	
	/**
	 * Fills a DcmGroup from seven property kinds: server id, name, description, location,
	 * unmanaged-equipment nameplate power, PDU power limit and the PDU-as-IT-power flag. Keys are
	 * visited in the map's sorted order and each key once, so each setter runs at most once.
	 */
	private static DcmGroup createGroup(SortedMap<EntityProperty, String> map)
	{
		DcmGroup result = new DcmGroup();
		Iterator<EntityProperty> entries = map.keySet().iterator();
		while (entries.hasNext())
		{
			EntityProperty name = entries.next();
			String value = map.get(name);
			
			if (name.equals(EntityProperty.DCM_SERVER_ID)) {
				// Integer.parseInt throws NumberFormatException for a value that is not a plain
				// integer. "42" becomes 42, while "42a" aborts the whole build with no partial
				// result.
				result.setManagementDcmServerId(Integer.parseInt(value));
			}
			else if (name.equals(EntityProperty.NAME)) {
				result.setName(value);
			}
			else if (name.equals(EntityProperty.DESCRIPTION)) {
				result.setDescription(value);
			}
			else if (name.equals(EntityProperty.LOCATION)) {
				result.setLocation(value);
			}
			else if (name.equals(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT)) {
				// The power figures are kept as the raw strings received, with no unit or numeric
				// parsing.
				result.setNameplatePwrUnmngdEqpmnt(value);
			}
			else if (name.equals(EntityProperty.PDU_PWR_LIMIT)) {
				result.setPduPwrLimit(value);
			}
			else if (name.equals(EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR)) {
				// Boolean.valueOf is true only for "true" in any letter case. "TRUE" gives true,
				// while "yes", "1" or null give false.
				result.setPduPwrAsItEqpmntPwr(Boolean.valueOf(value));
			}
		}
		return result;
	}


    /**
     * Builds a rack as a group and then adds the dimension, which createGroup does not read.
     */
    private static DcmGroup createRack(SortedMap<EntityProperty, String> map)
    {
        DcmGroup result = createGroup(map);
        // get returns null when the dimension property is absent. In that case the setter is
        // skipped and the rack keeps DcmGroup's default dimension.
        if (map.get(EntityProperty.DIMENSION) != null) {
            result.setDimension(map.get(EntityProperty.DIMENSION));
        }
        return result;
    }

	/**
	 * The broadest builder. It copies connection, credential, power, status, inventory and
	 * capability properties into a DcmNode. Almost every value is stored as the received string.
	 * Only the server id is parsed to int, and five flags are parsed with Boolean.valueOf, which
	 * gives false for anything other than "true" in any letter case.
	 */
	private static DcmNode createNode(SortedMap<EntityProperty, String> map)
	{
		DcmNode result = new DcmNode();
		Iterator<EntityProperty> entries = map.keySet().iterator();
		while (entries.hasNext())
		{
			EntityProperty name = entries.next();
			String value = map.get(name);
			
			if (name.equals(EntityProperty.DCM_SERVER_ID)) {
				// Parsed to int exactly as in createGroup, so a non-numeric server id aborts the
				// build with NumberFormatException.
				result.setManagementDcmServerId(Integer.parseInt(value));
			}
			else if (name.equals(EntityProperty.NAME)) {
				result.setName(value);
			}
			else if (name.equals(EntityProperty.DESCRIPTION)) {
				result.setDescription(value);
			}
			else if (name.equals(EntityProperty.CONNECTOR_NAME)) {
				// The connector's class name is stored unchanged as the U-name. The D-name is then
				// looked up in the fixed table below.
				result.setConnectorUName(value);
				// The lookup uses exact, case-sensitive matches. A connector class not listed here
				// leaves the D-name unset, and only the U-name is available.
				if (value.equals("com.intel.dcm.plugin.Nm15Plugin"))
					result.setConnectorDName("Intel(R) Intelligent Power Node Manager V1.5");
				else if (value.equals("com.intel.dcm.plugin.Nm20Plugin"))
					result.setConnectorDName("Intel(R) Intelligent Power Node Manager V2.0");
				else if (value.equals("com.intel.dcm.plugin.Nm30Plugin"))
					result.setConnectorDName("Intel(R) Intelligent Power Node Manager V3.0");
				else if (value.equals("com.intel.dcm.plugin.smcNMPlugin"))
					result.setConnectorDName("Velvera Node Manager");
				else if (value.equals("com.intel.dcm.plugin.Ipmi20Plugin"))
					result.setConnectorDName("IPMI 2.0 Node Connector");
				else if (value.equals("com.intel.dcm.plugin.ibmBladePlugin"))
					result.setConnectorDName("IBM Blade");
				else if (value.equals("com.intel.dcm.plugin.hpBladeServerPlugin"))
					result.setConnectorDName("HP Blade Server");
				else if (value.equals("com.intel.dcm.plugin.DummyPlugin"))
					result.setConnectorDName("Dummy Plugin");
				else if (value.equals("com.intel.dcm.plugin.dellIdrac6Plugin"))
					result.setConnectorDName("DELL iDRAC 6 Server");
				else if (value.equals("com.intel.dcm.plugin.dellIdrac7Plugin"))
					result.setConnectorDName("DELL iDRAC 7 Server");
				else if (value.equals("com.intel.dcm.plugin.Dcmi10Plugin"))
					result.setConnectorDName("Data Center Manageability Interface");
				else if (value.equals("com.intel.dcm.plugin.ciscoUCSPlugin"))
					result.setConnectorDName("Cisco UCS");
				else if (value.equals("com.intel.dcm.plugin.ciscoSwitchPlugin"))
					result.setConnectorDName("CISCO Switch");
				else if (value.equals("com.intel.dcm.plugin.WMIWindowsPlugin"))
					result.setConnectorDName("WMI Windows");
				else if (value.equals("com.intel.dcm.plugin.apcUpsPlugin"))
					result.setConnectorDName("APC UPS");
				else if (value.equals("com.intel.dcm.plugin.dellUpsPlugin"))
					result.setConnectorDName("DELL UPS");
				else if (value.equals("com.intel.dcm.plugin.eatonUpsPlugin"))
					result.setConnectorDName("EATON UPS");
				else if (value.equals("com.intel.dcm.plugin.emersonUpsPlugin"))
					result.setConnectorDName("EMERSON UPS");
				else if (value.equals("com.intel.dcm.plugin.apcPduPlugin"))
					result.setConnectorDName("APC PDU");
				else if (value.equals("com.intel.dcm.plugin.avocentPduPlugin"))
					result.setConnectorDName("AVOCENT PDU");
				else if (value.equals("com.intel.dcm.plugin.serverTechPduPlugin"))
					result.setConnectorDName("ServerTech PDU");
				else if (value.equals("com.intel.dcm.plugin.dellPduPlugin"))
					result.setConnectorDName("DELL PDU");
				else if (value.equals("com.intel.dcm.plugin.eatonPduPlugin"))
					result.setConnectorDName("EATON PDU");
				else if (value.equals("com.intel.dcm.plugin.emersonPduPlugin"))
					result.setConnectorDName("EMERSON PDU");
				else if (value.equals("com.intel.dcm.plugin.ibmAMMPlugin"))
					result.setConnectorDName("IBM AMM");
				else if (value.equals("com.intel.dcm.plugin.hpBladeOAPlugin"))
					result.setConnectorDName("HP Blade OA");
				else if (value.equals("com.intel.dcm.plugin.dellCMCPlugin"))
					result.setConnectorDName("DELL CMC");
				else if (value.equals("com.intel.dcm.plugin.DcmServerConnector"))
					result.setConnectorDName("DCM Server Connector");
				else if (value.equals("com.intel.dcm.plugin.DummyEnclosurePlugin"))
					result.setConnectorDName("Dummy Enclosure");
				
			}
			else if (name.equals(EntityProperty.SNMP_PROTOCOL)) {
				// SNMP settings and passwords are copied verbatim. No protocol or port validation
				// happens at this point.
				result.setSnmpProtocol(value);
			}
			else if (name.equals(EntityProperty.SNMP_ADDRESS)) {
				result.setSnmpAddress(value);
			}
			else if (name.equals(EntityProperty.SNMP_USER)) {
				result.setSnmpUser(value);
			}
			else if (name.equals(EntityProperty.SNMP_COMMUNITY_STRING)) {
				result.setSnmpCommunityString(value);
			}
			else if (name.equals(EntityProperty.SNMP_AUTHENTICATION_PASSWORD)) {
				result.setSnmpAuthenticationPass(value);
			}
			else if (name.equals(EntityProperty.SNMP_ENCRYPTION_PASSWORD)) {
				result.setSnmpEncryptionPass(value);
			}
			
			else if (name.equals(EntityProperty.INBAND_ADDRESS)) {
				// In-band OS access settings are stored as strings, including the SSH port, which
				// is not parsed as a number.
				result.setInbandAddress(value);
			}
			else if (name.equals(EntityProperty.INBAND_OS_TYPE)) {
				result.setInbandOsType(value);
			}
			else if (name.equals(EntityProperty.INBAND_PASSWORD)) {
				result.setInbandPassword(value);
			}
			else if (name.equals(EntityProperty.INBAND_USERNAME)) {
				result.setInbandUsername(value);
			}
			else if (name.equals(EntityProperty.INBAND_SSH_PORT)) {
				result.setInbandSshPort(value);
			}
			else if (name.equals(EntityProperty.BMC_ADDRESS)) {
				// BMC address, credentials, key, MAC and port are copied as received. No format
				// checks are made here.
				result.setBmcAddress(value);
			}
			else if (name.equals(EntityProperty.BMC_USER)) {
				result.setBmcUser(value);
			}
			else if (name.equals(EntityProperty.BMC_PASSWORD)) {
				result.setBmcPassword(value);
			}
			else if (name.equals(EntityProperty.BMC_KEY)) {
				result.setBmcKey(value);
			}
			else if (name.equals(EntityProperty.BMC_MAC_ADDRESS)) {
				result.setBmcMacAddress(value);
			}
			else if (name.equals(EntityProperty.BMC_PORT)) {
				result.setBmcPort(value);
			}
			else if (name.equals(EntityProperty.SNMP_PORT)) {
				result.setSnmpPort(value);
			}
			else if (name.equals(EntityProperty.USER_DEFINED_TAG)) {
				result.setUserDefinedTag(value);
			}
			else if (name.equals(EntityProperty.IPMI_CIPHER_SUITE)) {
				result.setIpmiCipherSuite(value);
			}
			else if (name.equals(EntityProperty.SSH_ADDRESS)) {
				// SSH, HTTPS, HTTP basic and UCS credentials follow the same verbatim copy pattern
				// as the SNMP fields above.
				result.setSshAddress(value);
			}
			else if (name.equals(EntityProperty.SSH_USER)) {
				result.setSshUser(value);
			}
			else if (name.equals(EntityProperty.SSH_PASSWORD)) {
				result.setSshPassword(value);
			}
			else if (name.equals(EntityProperty.SSH_PORT)) {
				result.setSshPort(value);
			}
			else if (name.equals(EntityProperty.HTTPS_ADDRESS)) {
				result.setHttpsAddress(value);
			}
			else if (name.equals(EntityProperty.HTTPS_PORT)) {
				result.setHttpsPort(value);
			}
			else if (name.equals(EntityProperty.HTTP_BASIC_USER)) {
				result.setHttpBasicUser(value);
			}
			else if (name.equals(EntityProperty.HTTP_BASIC_PASSWORD)) {
				result.setHttpBasicPassword(value);
			}
			else if (name.equals(EntityProperty.UCS_USER)) {
				result.setUcsUser(value);
			}
			else if (name.equals(EntityProperty.UCS_PASSWORD)) {
				result.setUcsPassword(value);
			}
			else if (name.equals(EntityProperty.DISTINGUISHED_NAME)) {
				result.setDistinguishedName(value);
			}
			else if (name.equals(EntityProperty.DCM_SERVER_ADDRESS)) {
				// The DCM server's own address and port are used when the entity is a DCM server,
				// but any node carrying these properties gets them too.
				result.setDcmServerAddress(value);
			}
			else if (name.equals(EntityProperty.DCM_SERVER_PORT)) {
				result.setDcmServerPort(value);
			}
			else if (name.equals(EntityProperty.EVENT_HANDLER_HOST_ADDRESS)) {
				result.setEventHandlerAddress(value);
			}
			else if (name.equals(EntityProperty.EVENT_HANDLER_PORT)) {
				result.setEventHandlerPort(value);
			}
			else if (name.equals(EntityProperty.ENABLE_TLS)) {
				// The TLS flag uses Boolean.valueOf, so a missing or misspelled value reads as
				// false.
				result.setEnableTls(Boolean.valueOf(value));
			}
			else if (name.equals(EntityProperty.SERVER_POWER_SAMPLING_PERIOD)) {
				// Sampling periods stay strings here. Any numeric meaning is left to whoever reads
				// the node.
				result.setPowerMeasurementPeriod(value);
			}
			else if (name.equals(EntityProperty.SERVER_THERMAL_SAMPLING_PERIOD)) {
				result.setThermalMeasurementPeriod(value);
			}
			else if (name.equals(EntityProperty.PDU_PWR_LIMIT)) {
				// On a node these two power properties go to setPduPowerLimit and
				// setUnmanagedEquipmentPower. createGroup uses setPduPwrLimit and
				// setNameplatePwrUnmngdEqpmnt instead, so a move between builders must rename the
				// setter.
				result.setPduPowerLimit(value);
			}
			else if (name.equals(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT)) {
				result.setUnmanagedEquipmentPower(value);
			}
			else if (name.equals(EntityProperty.CAPABILITIES)) {
				result.setCapabilities(value);
			}
			else if (name.equals(EntityProperty.LOCATION)) {
				result.setLocation(value);
			}
			else if (name.equals(EntityProperty.DIMENSION)) {
				result.setDimension(value);
			}
			else if (name.equals(EntityProperty.NAMEPLATE_PWR)) {
				result.setNamePlatePwr(value);
			}
			else if (name.equals(EntityProperty.DERATED_PWR)) {
				result.setDeratedPwr(value);
			}
			else if (name.equals(EntityProperty.NODE_STATUS)) {
				// Node, enclosure and policy status values are copied as received strings, with no
				// mapping to fixed states.
				result.setNodeStatus(value);
			}
			else if (name.equals(EntityProperty.ENCLOSURE_STATUS)) {
				result.setEnclosureStatus(value);
			}
			else if (name.equals(EntityProperty.NODE_POLICY_STATUS)) {
				result.setNodePolicyStatus(value);
			}
			else if (name.equals(EntityProperty.NODE_PWR_LIMIT)) {
				result.setNodePowerLimit(value);
			}
			else if (name.equals(EntityProperty.BLADE_FORM_FACTOR)) {
				result.setBladeFromFactor(value);
			}
			else if (name.equals(EntityProperty.CUSTOMIZED_PROPERTY)) {
				result.setCustomizedProperty(value);
			}
			else if (name.equals(EntityProperty.CUSTOMIZED_INFO)) {
				result.setCustomizedInfo(value);
			}
			else if (name.equals(EntityProperty.PLATFORM_ID)) {
				result.setPlatformId(value);
			}
			else if (name.equals(EntityProperty.DEVICE_TYPE)) {
				result.setDeviceType(value);
			}
			else if (name.equals(EntityProperty.DEVICE_MODEL)) {
				result.setDeviceModel(value);
			}
			else if (name.equals(EntityProperty.AUTHENTICATE_ENTITY)) {
				// The authenticate flag is parsed with Boolean.valueOf, so anything other than
				// "true" in any letter case leaves it false.
				result.setAuthtenticateEntity(Boolean.valueOf(value));
			}
			else if (name.equals(EntityProperty.MIN_POWER_DRAW)) {
				result.setMinPowerDraw(value);
			}
			else if (name.equals(EntityProperty.MAX_POWER_DRAW)) {
				result.setMaxPowerDraw(value);
			}
			else if (name.equals(EntityProperty.AGGREGATION_MULTIPLIER)) {
				// The aggregation multiplier is kept as text. It is not parsed to a number at this
				// point.
				result.setAggregationMultiplier(value);
			}
			else if (name.equals(EntityProperty.UUID)) {
				result.setUuid(value);
			}
			else if (name.equals(EntityProperty.ENCLOSURE_ADDRESS)) {
				result.setEnclosureAddress(value);
			}
			else if (name.equals(EntityProperty.ASSET_TAG)) {
				result.setAssetTag(value);
			}
			else if (name.equals(EntityProperty.PWR_ESTIMATOR)) {
				result.setPowerEstimator(value);
			}
			else if (name.equals(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE)) {
				result.setGroupLimitOnEnclosure(value);
			}
			else if (name.equals(EntityProperty.MGMT_CONSOLE_URL)) {
				result.setMgmtConsoleURL(value);
			}
			else if (name.equals(EntityProperty.MAX_PWR_BUDGET)) {
				// Power budget limits are stored as the raw strings received.
				result.setMaxPowerBuget(value);
			}
			else if (name.equals(EntityProperty.MIN_PWR_BUDGET)) {
				result.setMinPowerBuget(value);
			}
			else if (name.equals(EntityProperty.IDRAC_TAG)) {
				result.setIdracTag(value);
			}
			else if (name.equals(EntityProperty.NODE_IDRAC_TYPE)) {
				result.setNodeIdracType(value);
			}
			else if (name.equals(EntityProperty.REQUESTED_TIMEOUT)) {
				result.setRequestedTimeout(value);
			}
			else if (name.equals(EntityProperty.REPORT_INLET_TEMP)) {
				result.setReportInletTemp(value);
			}
			else if (name.equals(EntityProperty.BLADE_FORM_FACTOR)) {
				result.setBladeFormFactor(value);
			}
			else if (name.equals(EntityProperty.SERVICE_TAG)) {
				result.setServiceTag(value);
			}
			else if (name.equals(EntityProperty.FIRMWARE_VERSION)) {
				result.setFwVersion(value);
			}
			else if (name.equals(EntityProperty.SERIAL_NUMBER)) {
				result.setSerialNumber(value);
			}
			else if (name.equals(EntityProperty.BMC_GUID)) {
				result.setBmcGuid(value);
			}
			else if (name.equals(EntityProperty.HARD_CAPPING)) {
				// Hard capping is parsed like the other flags, so an absent or non-"true" value
				// means false.
				result.setHardCapping(Boolean.valueOf(value));
			}
			else if (name.equals(EntityProperty.EFFICIENT_LOWER_LIMIT)) {
				result.setEfficientLowerLimit(value);
			}
			else if (name.equals(EntityProperty.TMM_LICENSE)) {
				result.setTmmLicense(value);
			}
			else if (name.equals(EntityProperty.SOL_INFO)) {
				// Console session info and secrets for SOL and VNC are passed through unchanged.
				result.setSolInfo(value);
			}
			else if (name.equals(EntityProperty.SOL_SECRET)) {
				result.setSolSecret(value);
			}
			else if (name.equals(EntityProperty.VNC_INFO)) {
				result.setVncInfo(value);
			}
			else if (name.equals(EntityProperty.VNC_SECRET)) {
				result.setVncSecret(value);
			}
			else if (name.equals(EntityProperty.MPCM_CAPABLE)) {
				result.setMpcmCapable(value);
			}
			else if (name.equals(EntityProperty.MPCM_ENABLED)) {
				// Of the three MPCM properties, only the enabled one is turned into a boolean. The
				// capable and requested values stay strings.
				result.setMpcmEnabled(Boolean.valueOf(value));
			}
			else if (name.equals(EntityProperty.MPCM_REQUESTED)) {
				result.setMpcmRequested(value);
			}
			else if (name.equals(EntityProperty.CAPABILITY_DISABLED)) {
				// The capability-disabled flag is parsed to a boolean, while the original
				// capability value next to it is kept as text.
				result.setCapabilityDisabled(Boolean.valueOf(value));
			}
			else if (name.equals(EntityProperty.ORIGINAL_CAPABILITY)) {
				result.setOriginalCapability(value);
			}
			else if (name.equals(EntityProperty.IDRAC_LOCATION)) {
				result.setIdracLocation(value);
			}
			else if (name.equals(EntityProperty.OUTLET_NUM)) {
				result.setOutletNum(value);
			}
			else if (name.equals(EntityProperty.PDU_RATING)) {
				result.setPduRating(value);
			}
			else if (name.equals(EntityProperty.DEVICE_SIZE)) {
				result.setDeviceSize(value);
			}
			else if (name.equals(EntityProperty.BIRTHDAY)) {
				// Birthday and creation date are stored as raw strings. No date parsing or
				// time-zone handling happens here.
				result.setBirthday(value);
			}
			else if (name.equals(EntityProperty.CREATION_DATE)) {
				result.setCreationDate(value);
			}
		}
		// Properties matched by no branch above are ignored, so adding a new EntityProperty needs
		// a new branch to reach the node.
		return result;
	}
	

	/**
	 * Fills a DcmEnclosure from a subset of the node properties. It has no branches for in-band,
	 * BMC, location or power-limit keys, so those are dropped for enclosures even when present.
	 */
	private static DcmEnclosure createEnclosure(SortedMap<EntityProperty, String> map)
	{
		DcmEnclosure result = new DcmEnclosure();
		Iterator<EntityProperty> entries = map.keySet().iterator();
		while (entries.hasNext())
		{
			EntityProperty name = entries.next();
			String value = map.get(name);
			
			if (name.equals(EntityProperty.DCM_SERVER_ID)) {
				// Parsed to int as in the other builders, so a non-numeric value throws
				// NumberFormatException.
				result.setManagementDcmServerId(Integer.parseInt(value));
			}
			else if (name.equals(EntityProperty.NAME)) {
				result.setName(value);
			}
			else if (name.equals(EntityProperty.DESCRIPTION)) {
				result.setDescription(value);
			}
			else if (name.equals(EntityProperty.CONNECTOR_NAME)) {
				result.setConnectorUName(value);
				// This table has only four entries. A connector class that the node table knows
				// but this one lacks still leaves the enclosure's D-name unset.
				if (value.equals("com.intel.dcm.plugin.ibmAMMPlugin"))
					result.setConnectorDName("IBM AMM");
				else if (value.equals("com.intel.dcm.plugin.hpBladeOAPlugin"))
					result.setConnectorDName("HP Blade OA");
				else if (value.equals("com.intel.dcm.plugin.dellCMCPlugin"))
					result.setConnectorDName("DELL CMC");
				else if (value.equals("com.intel.dcm.plugin.DummyEnclosurePlugin"))
					result.setConnectorDName("Dummy Enclosure");
			}
			else if (name.equals(EntityProperty.SNMP_PROTOCOL)) {
				result.setSnmpProtocol(value);
			}
			else if (name.equals(EntityProperty.SNMP_ADDRESS)) {
				result.setSnmpAddress(value);
			}
			else if (name.equals(EntityProperty.SNMP_USER)) {
				result.setSnmpUser(value);
			}
			else if (name.equals(EntityProperty.SNMP_COMMUNITY_STRING)) {
				result.setSnmpCommunityString(value);
			}
			else if (name.equals(EntityProperty.SNMP_AUTHENTICATION_PASSWORD)) {
				result.setSnmpAuthenticationPass(value);
			}
			else if (name.equals(EntityProperty.SNMP_ENCRYPTION_PASSWORD)) {
				result.setSnmpEncryptionPass(value);
			}			
			else if (name.equals(EntityProperty.SSH_ADDRESS)) {
				result.setSshAddress(value);
			}
			else if (name.equals(EntityProperty.SSH_USER)) {
				result.setSshUser(value);
			}
			else if (name.equals(EntityProperty.SSH_PASSWORD)) {
				result.setSshPassword(value);
			}
			else if (name.equals(EntityProperty.SSH_PORT)) {
				result.setSshPort(value);
			}
			else if (name.equals(EntityProperty.HTTPS_ADDRESS)) {
				result.setHttpsAddress(value);
			}
			else if (name.equals(EntityProperty.HTTPS_PORT)) {
				result.setHttpsPort(value);
			}
			else if (name.equals(EntityProperty.HTTP_BASIC_USER)) {
				result.setHttpBasicUser(value);
			}
			else if (name.equals(EntityProperty.HTTP_BASIC_PASSWORD)) {
				result.setHttpBasicPassword(value);
			}
			else if (name.equals(EntityProperty.UCS_USER)) {
				result.setUcsUser(value);
			}
			else if (name.equals(EntityProperty.UCS_PASSWORD)) {
				result.setUcsPassword(value);
			}
			else if (name.equals(EntityProperty.DISTINGUISHED_NAME)) {
				result.setDistinguishedName(value);
			}			
			else if (name.equals(EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT)) {
				// The enclosure uses the same setter name as the group for unmanaged-equipment
				// power, not the node's setUnmanagedEquipmentPower.
				result.setNameplatePwrUnmngdEqpmnt(value);
			}
			else if (name.equals(EntityProperty.CAPABILITIES)) {
				result.setCapabilities(value);
			}
			else if (name.equals(EntityProperty.DIMENSION)) {
				result.setDimension(value);
			}
			else if (name.equals(EntityProperty.ENCLOSURE_STATUS)) {
				result.setEnclosureStatus(value);
			}
			else if (name.equals(EntityProperty.CUSTOMIZED_PROPERTY)) {
				result.setCustomizedProperty(value);
			}
			else if (name.equals(EntityProperty.CUSTOMIZED_INFO)) {
				result.setCustomizedInfo(value);
			}
			else if (name.equals(EntityProperty.ENCLOSURE_ADDRESS)) {
				result.setEnclosureAddress(value);
			}
			else if (name.equals(EntityProperty.PWR_ESTIMATOR)) {
				// The estimator goes through setPwrEstimator here, whereas the node builder calls
				// setPowerEstimator.
				result.setPwrEstimator(value);
			}
			
			else if (name.equals(EntityProperty.REQUESTED_TIMEOUT)) {
				result.setRequestedTimeout(value);
			}
			else if (name.equals(EntityProperty.SERIAL_NUMBER)) {
				result.setSerialNumber(value);
			}
		}
		// The returned enclosure has no type or id yet. createEntity sets both after this builder
		// returns.
		return result;
	}
}
