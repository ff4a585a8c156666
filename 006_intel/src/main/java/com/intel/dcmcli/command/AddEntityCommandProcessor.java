/*
 * Handles the "add" console command: it parses the command, checks the target and input, then
 * creates either a group entity (data center, room, row or rack) or a device or blade entity
 * through DcmStub, and links it to its parent. Control runs from processCommand to executeCommand,
 * then validAdd, then addGroup or addDevice. addDevice builds a Property array in stages: base
 * properties, then discovery through DcmStub, a license check, discovery details, sizing and
 * credentials, and a power estimator, before addEntity creates the entity. No mutable state is
 * shared between calls; the class holds only static constants. Failures are returned to the caller
 * as message strings instead of being thrown.
 */
package com.intel.dcmcli.command;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcmcli.exception.ConsoleDbException;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason;
import com.intel.dcmcli.exception.ConsoleInvalidLicenseException;
import com.intel.dcmcli.exception.ConsoleStubException;
import com.intel.dcmcli.helper.CustomizedInfo;
import com.intel.dcmcli.helper.DatabaseAccess;
import com.intel.dcmcli.helper.EntityPathParser;
import com.intel.dcmcli.helper.InputEntityData;
import com.intel.dcmcli.helper.LicenseInfo;
import com.intel.dcmcli.helper.LicenseUtility;
import com.intel.dcmcli.helper.Utility;
import com.intel.dcmcli.infrastructure.CmdParser;
import com.intel.dcmcli.infrastructure.DcmStub;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AddEntityCommandProcessor implements ICommandProcessor {

	/**
	 * Wraps parsing and execution so every exception, including CmdParser failures and the checked
	 * console exceptions, becomes its message. The caller gets a result string, the exception's
	 * message (which may be null), or null when the command is not "add".
	 */
	@Override
	public String processCommand(String cmd) {

		try {
			CmdParser cmdParser = new CmdParser(cmd);
			return executeCommand(cmdParser);
		} catch (Exception e) {
			return e.getMessage();
		} finally {
		}
	}

	/**
	 * Same flow as the single-string overload, for arguments that are already split.
	 */
	@Override
	public String processCommand(String[] args) {
		try {
			CmdParser cmdParser = new CmdParser(args);
			return executeCommand(cmdParser);
		} catch (Exception e) {
			return e.getMessage();
		} finally {
		}
	}

	/**
	 * Returns null for any command other than "add". Target rules come first: a data center may
	 * only go under "/" or no target, and every other level needs a target. Then input is
	 * collected and validated, and the work goes to addDevice or addGroup. Exceptions from
	 * addDevice are turned into messages here, while those from addGroup reach processCommand,
	 * which does the same.
	 */
	private String executeCommand(CmdParser cmdParser)
			throws ConsoleIllegalArgumentException, ConsoleStubException, ConsoleInvalidLicenseException, ConsoleDbException {
		if (!"add".equalsIgnoreCase(cmdParser.getName())) {
			return null;
		} else {
			String hc = cmdParser.getParam("-hierarchylevel");

			// A data center is attached to the pseudo-root, so any target other than "/" is
			// rejected before any parsing or creation.
			if ("dc".equalsIgnoreCase(hc)) {
				if (cmdParser.getTarget() != null && !cmdParser.getTarget().equalsIgnoreCase("/")) {
					return "The target for dc should be '/' or nothing";
				}
			}
			else {
				if (cmdParser.getTarget() == null)
					return "The target to put the entity must be specified";
			}

			// The parsed path gives the ids of the dc, room, row, rack and device levels; a level
			// the path lacks is read as -1 by the add methods.
			EntityPathParser pathParser = new EntityPathParser(cmdParser);
			InputEntityData data = new InputEntityData();
			Utility.getInputData(cmdParser, data);
			// A non-null result is an error message, and it is returned before any entity is
			// created.
			String validResult = validAdd(data);
			if (validResult != null) {
				return validResult;
			}

			String info = null;
			// Only device and blade go to addDevice; every other level goes to addGroup, which
			// rejects anything that is not dc, room, row or rack with "Not a group".
			if ("device".equalsIgnoreCase(data.getHierarchylevel()) || "blade".equalsIgnoreCase(data.getHierarchylevel())) {
				try {
					info = addDevice(data, pathParser);
				} catch (Exception e) {
					return e.getMessage();
				}
			} else {
				info = addGroup(data, pathParser);
			}
			// Default notes from addGroup are added after a newline. Example: a rack given without
			// size and power returns "Done!\nDefault space capacity value: 42\nDefault power
			// capacity value: 4000".
			return "Done!" + (info == null || info.isEmpty() ? "" : "\n" + info);
		}
	}

	/**
	 * Returns null when the input is acceptable. The name is required. The electricity rate is
	 * optional but must parse as a non-negative double: "abc" and "-0.5" are rejected, "0" is
	 * accepted.
	 */
	private String validAdd(InputEntityData data) {

		if (data.getName() == null || data.getName().isEmpty())
			return "The name must be specified";

		if (data.getElectricityRate() != null) {
			try {
				double rate = Double.parseDouble(data.getElectricityRate());
				if (rate < 0) {
					return "The electricity rate is invalid";
				}
			}
			catch (NumberFormatException e) {
				return "The electricity rate is invalid";
			}
		}

		return null;
	}

	/**
	 * Skipped when the discovered processor type contains "RMM4"; a null processor type is still
	 * checked. A missing license and an expiration time already past both throw. A node limit of 0
	 * or less means no count check. Otherwise the device being added is counted too: with a limit
	 * of 50 and 50 devices already in the hierarchy, 50 + 1 > 50 throws, while 49 devices pass.
	 */
	private void checkLicense(EntityDiscoverInfo entityDiscoverInfo)
			throws ConsoleInvalidLicenseException, ConsoleDbException {

		// check license if the entity is not RMM
		if (entityDiscoverInfo.getProcessorType() == null ||
				!entityDiscoverInfo.getProcessorType().contains("RMM4")) {
			LicenseInfo lic = DatabaseAccess.getInstance().getLicense();
			if (lic == null) {
				throw new ConsoleInvalidLicenseException("Failed to load license", -1);
			}
			if ((lic.getExpirationDate() != null) && (lic.getExpirationDate().getTime() < System.currentTimeMillis())) {
				throw new ConsoleInvalidLicenseException("License is expired", -1);
			}
			if (lic.getNodeLimit() > 0) {
				if (LicenseUtility.getDeviceInHierarchyCount() + 1 > lic.getNodeLimit()) {
					throw new ConsoleInvalidLicenseException("Limited by the license", -1);
				}
			}
		}
	}

	/**
	 * Builds the group's property list, picks the entity type and parent id from the hierarchy
	 * level, creates the entity with forceAdd true, then links it to the parent. For racks it also
	 * stores the grid position. It returns any default-value notes for the caller to show.
	 */
	private String addGroup(InputEntityData groupData, EntityPathParser entityPath)
			throws ConsoleIllegalArgumentException, ConsoleStubException, ConsoleDbException {
		String ret = "";

		LinkedList<Property> props = new LinkedList<Property>();

		appendNoneEmptyProperty(props, EntityProperty.NAME, groupData.getName());
		appendNoneEmptyProperty(props, EntityProperty.DESCRIPTION, groupData.getDescription());
		// Power capacity must parse as a positive int: "0", "-5" and "abc" all throw. The original
		// text, not the parsed number, is what gets stored.
		if (groupData.getPowercapacity() != null) {
			try {
				int powerCapacity = Integer.parseInt(groupData.getPowercapacity());
				if (groupData.getPowercapacity() != null && powerCapacity <= 0) {
					throw new ConsoleIllegalArgumentException(
							"Invalid power capacity value", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
				}
			} catch (NumberFormatException e) {
				throw new ConsoleIllegalArgumentException(
						"Invalid power capacity value", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
		}
		// Added only when the user gave a value; racks without one get the 4000 default further
		// down.
		appendNoneEmptyProperty(props, EntityProperty.PDU_PWR_LIMIT, groupData.getPowercapacity());

		int entityId;
		// A parent of 0 means no association is made, which is how a data center stays at the
		// pseudo-root.
		int parent = 0;

		String groupType = groupData.getHierarchylevel();
		EntityType entityType;

		if ("dc".equalsIgnoreCase(groupType)) {
			entityType = EntityType.DATACENTER;
			parent = 0;	// pseudo root
			
			// handle the electricity rate
			if (groupData.getElectricityRate() != null) {
				// The electricity rate is stored only for data centers, as a key/value pair in the
				// customized-info string built with this class's separators.
				CustomizedInfo ci = new CustomizedInfo(null, COUPLE_SEPARATOR, FIELD_SEPARATOR);
				
				ci.SetValue("electricityRate", groupData.getElectricityRate());
				appendNoneEmptyProperty(props, EntityProperty.CUSTOMIZED_INFO, ci.toString());
			}
		} else if ("room".equalsIgnoreCase(groupType)) {
			// A room needs a data center in its path; -1 means the path named none.
			if (entityPath.dc == -1) {
				throw new ConsoleIllegalArgumentException(
						"Invalid path", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
			entityType = EntityType.ROOM;
			parent = entityPath.dc;
		} else if ("row".equalsIgnoreCase(groupType)) {
			// A row needs a room in its path, for the same reason.
			if (entityPath.room == -1) {
				throw new ConsoleIllegalArgumentException(
						"Invalid path", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
			entityType = EntityType.ROW;
			parent = entityPath.room;
		} else if ("rack".equalsIgnoreCase(groupType)) {
			// A rack needs a row in its path.
			if (entityPath.row == -1) {
				throw new ConsoleIllegalArgumentException(
						"Invalid path", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
			entityType = EntityType.RACK;
			parent = entityPath.row;

			// Only four space values are allowed, compared as text, so "42.0" or " 42" is rejected
			// even though it is numerically equal.
			if (groupData.getSize() != null) {
				final String[] validSpace = { "21", "24", "42", "48"};
				boolean valid = false;

				for (int i = 0; i < validSpace.length; i++) {
					if (validSpace[i].equalsIgnoreCase(groupData.getSize())) {
						valid = true;
						break;
					}
				}

				if (!valid) {
					throw new ConsoleIllegalArgumentException(
							"Just value 21, 24, 42 and 48 are supported for rack space", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
				} else {
					appendNoneEmptyProperty(props, EntityProperty.DIMENSION, groupData.getSize());
				}
			} else {
				// With no size given, 42 is used and a note is added to the returned text.
				appendNoneEmptyProperty(props, EntityProperty.DIMENSION, "42");
				ret = ret + "Default space capacity value: 42";
			}

			// The default power limit applies only when no capacity was given; the note starts
			// with a newline so it follows the space note.
			if (groupData.getPowercapacity() == null) {
				appendNoneEmptyProperty(props, EntityProperty.PDU_PWR_LIMIT, "4000");
				ret = ret + "\nDefault power capacity value: 4000";
			}
			appendNoneEmptyProperty(props, EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR, groupData.getPdupowerasrackpower());

			// validate position info, "-1" marks an invalid position
			if (groupData.getGridx() != null && !groupData.getGridx().isEmpty()) {
				try {
					int x = Integer.parseInt(groupData.getGridx());
					if (x > 100000 || x <= 0) {
						groupData.setGridx("-1");
					}
				}
				catch (NumberFormatException ne) {
					groupData.setGridx("-1");
				}
			}
			else {
				groupData.setGridx("-1");
			}
			if (groupData.getGridy() != null && !groupData.getGridy().isEmpty()) {
				try {
					int y = Integer.parseInt(groupData.getGridy());
					if (y > 100000 || y <= 0) {
						groupData.setGridy("-1");
					}
				}
				catch (NumberFormatException ne) {
					groupData.setGridy("-1");
				}
			}
			else {
				groupData.setGridy("-1");
			}
		} else {
			// Any other level is rejected here, before any entity is created.
			throw new ConsoleIllegalArgumentException(
					"Not a group", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
		}
		// The entity must be created first because association needs the id that addEntity
		// returns.
		entityId = DcmStub.addEntity(entityType, props.toArray(new Property[props.size()]), true);
		if (parent > 0) {
			DcmStub.associateEntity(parent, entityId);
		}
		// The rack position is saved only after the rack id exists, using the grid values
		// normalised above.
		if ("rack".equalsIgnoreCase(groupType)) {
			// save position to db
			DatabaseAccess.getInstance().processRackPosition(entityId, groupData.getGridx(), groupData.getGridy(), true);
		}

		return ret;
	}

	/**
	 * A device or blade is handled in one of two ways. Managed types are resolved to a
	 * ProtocolType, identified through DcmStub, checked against the license and then enriched. The
	 * four "Unmanaged" types get placeholder-connector properties instead. The entity is then
	 * created as an ENCLOSURE or a NODE and linked to its rack or enclosure.
	 */
	private String addDevice(InputEntityData deviceData, EntityPathParser entityPath)
			throws ConsoleIllegalArgumentException, ConsoleStubException, ConsoleInvalidLicenseException, ConsoleDbException {
		String ret = "";

		if (deviceData.getType() == null) {
			throw new ConsoleIllegalArgumentException(
					"The field \"type\" is null", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
		}

		ProtocolType protocol = null;
		// Check and get value for protocol type.
		String type = deviceData.getType();
		// Any type other than the four unmanaged names must be the exact name of a ProtocolType
		// constant; Enum.valueOf is case-sensitive, so "ipmi" is rejected where "IPMI" would
		// match.
		if (!type.equalsIgnoreCase("Unmanaged server")
				&& !type.equalsIgnoreCase("Unmanaged network device")
				&& !type.equalsIgnoreCase("Unmanaged storage device")
				&& !type.equalsIgnoreCase("Unmanaged chassis")) {
			try {
				protocol = ProtocolType.valueOf(type);
			} catch (Exception e) {
				throw new ConsoleIllegalArgumentException(
						"The field \"type\" is invalid", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
		}

		// -2 means no association. Both device and blade levels replace it with a path id.
		int groupId = -2;	// -2 means no group to associate with
		if ("device".equalsIgnoreCase(deviceData.getHierarchylevel())) {
			if (entityPath.rack == -1) {
				throw new ConsoleIllegalArgumentException(
						"Invalid path. Rack must be specified", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
			groupId = entityPath.rack;
		}
		// When a blade's path names both a rack and an enclosure, the enclosure wins: rack 12 with
		// device 30 gives groupId 30.
		if ("blade".equalsIgnoreCase(deviceData.getHierarchylevel())) {
			// either rack or enclosure could be specified
			if (entityPath.rack == -1 && entityPath.device == -1) {
				throw new ConsoleIllegalArgumentException(
						"Invalid path. Either rack or enclosure must be specified", ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
			groupId = entityPath.device == -1 ? entityPath.rack : entityPath.device;
		}

		Property[] entityProperties = null;
		EntityDiscoverInfo entityDiscoverInfo = null;
		// Try to validate entity discover information and check plugin support.
		if (!type.equalsIgnoreCase("Unmanaged server")
				&& !type.equalsIgnoreCase("Unmanaged network device")
				&& !type.equalsIgnoreCase("Unmanaged storage device")
				&& !type.equalsIgnoreCase("Unmanaged chassis")) {
			// The identification result supplies the connector name, device type, capabilities,
			// model and processor type used by every later step.
			entityProperties = convertDeviceDataToProperty(protocol, deviceData);
			entityDiscoverInfo = DcmStub.identifyEntityByProtocol(protocol, entityProperties);

			// license is only checked when the device is placed into a group
			if (groupId > 0) {
				checkLicense(entityDiscoverInfo);
			}
		} else {
			// process unmanaged node
			entityProperties = processUnmanagedPropertyInfo(deviceData);
		}

		int id = 0;

		// add discovered and other info to the entity properties
		if (!type.equalsIgnoreCase("Unmanaged server")
				&& !type.equalsIgnoreCase("Unmanaged network device")
				&& !type.equalsIgnoreCase("Unmanaged storage device")
				&& !type.equalsIgnoreCase("Unmanaged chassis")) {
			// Each step returns a new, larger array. Discovery details go first, then sizing and
			// in-band credentials, then the power estimator, which relies on the discovered
			// capability string.
			entityProperties = appendEntityDiscoverInfoToProperty(protocol, entityProperties, entityDiscoverInfo, deviceData);
			entityProperties = appendOtherInfoToProperty(entityProperties, entityDiscoverInfo, deviceData, true /* addEntity */);
			entityProperties = appendPowerEstimatorInfoToProperty(entityProperties, entityDiscoverInfo, deviceData);
		}

		// Add chassis into entity tree according to the entity discover information
		if (entityDiscoverInfo != null
				&& entityDiscoverInfo.getDeviceType().equalsIgnoreCase(EntityType.ENCLOSURE.toString())) {
			if (protocol == ProtocolType.SNMPv1v2c) {
				Property[] newEntityProperties = null;
				try {
					newEntityProperties = appendProperty(
							entityProperties, new Property(EntityProperty.SNMP_PROTOCOL, "V1"));
					id = addEntity(EntityType.ENCLOSURE, newEntityProperties, entityDiscoverInfo.getNodeCaps(), "", false);
				} catch (Exception e) {
					// add snmp v2c node
					newEntityProperties = appendProperty(
							entityProperties, new Property(EntityProperty.SNMP_PROTOCOL, "V2C"));
					id = addEntity(
							EntityType.ENCLOSURE, newEntityProperties, entityDiscoverInfo.getNodeCaps(), "", true);
				}
			} else {
				id = addEntity(
						EntityType.ENCLOSURE, entityProperties, entityDiscoverInfo.getNodeCaps(), "", true);
			}
		}
		// add node, through SnmpGenericPlugin, into entity tree according to the entity discover information
		else if (entityDiscoverInfo != null
				&& entityDiscoverInfo.getConnectorName().contains("snmpPlugin")
				&& protocol == ProtocolType.SNMPv1v2c) {
			Property[] newEntityProperties = null;

			// appendProperty copies the array, so the V2C retry builds on the original properties
			// and never carries the V1 entry.
			try {
				newEntityProperties = appendProperty(
						entityProperties, new Property(EntityProperty.SNMP_PROTOCOL, "V1"));
				id = addEntity(EntityType.NODE, newEntityProperties,
						entityDiscoverInfo == null ? "" : entityDiscoverInfo.getNodeCaps(),
						entityDiscoverInfo == null ? "" : entityDiscoverInfo.getModel(),
								false);
			} catch (Exception e) {
				// add snmp v2c node
				newEntityProperties = appendProperty(
						entityProperties, new Property(EntityProperty.SNMP_PROTOCOL, "V2C"));
				id = addEntity(EntityType.NODE, newEntityProperties,
						entityDiscoverInfo == null ? "" : entityDiscoverInfo.getNodeCaps(),
								entityDiscoverInfo == null ? "" : entityDiscoverInfo.getModel(),
										true);
			}
		} else {
			id = addEntity(
					type.equalsIgnoreCase("Unmanaged chassis") ? EntityType.ENCLOSURE : EntityType.NODE,
					entityProperties,
					entityDiscoverInfo == null ? "" : entityDiscoverInfo.getNodeCaps(),
					entityDiscoverInfo == null ? "" : entityDiscoverInfo.getModel(),
							true);
		}

		// Links the new entity to the rack or enclosure chosen earlier.
		if (groupId != -2) {
			DcmStub.associateEntity(groupId, id);
		}

		return ret;
	}

	/**
	 * An estimator is added only when the capability string has neither the POWER nor the
	 * INSTANT_POWER description. With CPU-utilisation capability and both idle and peak power
	 * given, peak 350 and idle 120 give "UtilizationEstimator:350,120,-1". Otherwise a typical
	 * power of 250 gives "ConstantEstimator:250". With none of these, nothing is added. The
	 * capability string must be non-null.
	 */
	private static Property[] appendPowerEstimatorInfoToProperty(Property[] entityProperties,
			EntityDiscoverInfo entityDiscoverInfo, InputEntityData deviceData) {

		ArrayList<Property> propList = new ArrayList<Property>(Arrays.asList(entityProperties));
		// Add PowerEstimator info.
		String caps = entityDiscoverInfo.getNodeCaps();
		if (!caps.contains(NodeCapabilityType.POWER.getDescription())
				&& !caps.contains(NodeCapabilityType.INSTANT_POWER.getDescription())) {
			if (caps.contains(NodeCapabilityType.MONITORING_NODE_CPU_UTIL.getDescription())
					&& deviceData.getIdlePower() != null && !deviceData.getIdlePower().isEmpty()
					&& deviceData.getPeakPower() != null && !deviceData.getPeakPower().isEmpty()) {
				propList.add(new Property(EntityProperty.PWR_ESTIMATOR,
						"UtilizationEstimator:" + deviceData.getPeakPower() + "," + deviceData.getIdlePower() + ",-1"));
			} else if (deviceData.getTypicalPower() != null && !deviceData.getTypicalPower().isEmpty()) {
				propList.add(new Property(EntityProperty.PWR_ESTIMATOR,
						"ConstantEstimator:" + deviceData.getTypicalPower()));
			}
		}

		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * Adds the discovered connector name and platform id. For SNMPv1v2c connectors other than
	 * snmpPlugin it adds an SNMP version: V1 by default, V2C when the connector name contains the
	 * second marker checked below.
	 */
	private static Property[] appendEntityDiscoverInfoToProperty(ProtocolType protocol, Property[] entityProperties,
			EntityDiscoverInfo entityDiscoverInfo, InputEntityData deviceData) {

		ArrayList<Property> propList = new ArrayList<Property>(Arrays.asList(entityProperties));

		// append connector name from the discover information
		String connector = entityDiscoverInfo.getConnectorName();
		if (connector != null) {
			propList.add(new Property(EntityProperty.CONNECTOR_NAME, connector));
			if (protocol == ProtocolType.SNMPv1v2c && !connector.contains("snmpPlugin")) {
				// add snmp protocol type for snmp plugins other than snmpPlugin
				String snmpVersion = "V1";
				if (connector.contains("serverTech")) {
					snmpVersion = "V2C";
				}
				propList.add(new Property(EntityProperty.SNMP_PROTOCOL, snmpVersion));
			}
		}

		if (entityDiscoverInfo.getPlatformId() != null) {
			propList.add(new Property(EntityProperty.PLATFORM_ID, entityDiscoverInfo.getPlatformId()));
		}
		
		// none chassis device has the following properties
		if (!entityDiscoverInfo.getDeviceType().equalsIgnoreCase(EntityType.ENCLOSURE.name())) {
			// A user-given derated power wins; otherwise a PDU gets the PDU default (10) and any
			// other device gets 400.
			if (deviceData.getDeratedPower() != null) {
				propList.add(new Property(EntityProperty.DERATED_PWR, deviceData.getDeratedPower()));
			} else {
				if ("pdu".equalsIgnoreCase(entityDiscoverInfo.getDeviceType())) {
					propList.add(new Property(EntityProperty.DERATED_PWR, DEFAULT_PDU_DERATED_POWER));
				}
				else {
					propList.add(new Property(EntityProperty.DERATED_PWR, DEFAULT_DERATED_POWER));
				}
			}

			if (deviceData.getNameplatePower() != null) {
				propList.add(new Property(EntityProperty.NAMEPLATE_PWR, deviceData.getNameplatePower()));
			}
		}

		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * Returns the input array unchanged when either argument is null. Otherwise it returns a new
	 * array with the property appended, leaving the caller's array untouched.
	 */
	private static Property[] appendProperty(Property[] entityProperties, Property newProperty) {
		if (entityProperties == null || newProperty == null) {
			return entityProperties;
		}

		ArrayList<Property> propList = new ArrayList<Property>(Arrays.asList(entityProperties));
		propList.add(newProperty);
		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * Builds the full property set for unmanaged devices without any discovery. A chassis gets the
	 * placeholder enclosure connector and an aggregation multiplier of 1.0 instead of power
	 * ratings. The other unmanaged types get the placeholder connector, a derated power (default
	 * 400) and an optional nameplate power.
	 */
	private static Property[] processUnmanagedPropertyInfo(InputEntityData deviceData) {

		ArrayList<Property> propList = new ArrayList<Property>();
		boolean isChassis = deviceData.getType().equalsIgnoreCase("Unmanaged chassis");

		propList.add(new Property(EntityProperty.CONNECTOR_NAME, isChassis ? "com.intel.dcm.plugin.DummyEnclosurePlugin" : "com.intel.dcm.plugin.DummyPlugin"));
		if (deviceData.getName() != null) {
			propList.add(new Property(EntityProperty.NAME, deviceData.getName()));
		}
		if (deviceData.getLocation() != null) {
			propList.add(new Property(EntityProperty.LOCATION, deviceData.getLocation()));
		}
		if (deviceData.getDescription() != null) {
			propList.add(new Property(EntityProperty.DESCRIPTION, deviceData.getDescription()));
		}
		if (isChassis) {
			propList.add(new Property(EntityProperty.AGGREGATION_MULTIPLIER, "1.0"));
		}
		else {
			if (deviceData.getDeratedPower() != null) {
				propList.add(new Property(EntityProperty.DERATED_PWR, deviceData.getDeratedPower()));
			} else {
				propList.add(new Property(EntityProperty.DERATED_PWR, DEFAULT_DERATED_POWER));
			}

			if (deviceData.getNameplatePower() != null) {
				propList.add(new Property(EntityProperty.NAMEPLATE_PWR, deviceData.getNameplatePower()));
			}
		}

		// Size is kept only when it is 0.5 or a whole number: "2" and "0.5" are kept as typed,
		// while "1.5" or "abc" fall back to 3 for a chassis and 1 otherwise.
		if (deviceData.getSize() != null) {
			try{
				double size = new Double(deviceData.getSize());
				// Comparing the double with its int truncation tests for a whole number: 2.0
				// equals 2, while 1.5 does not equal 1.
				if (size == 0.5 || size == (new Double(size)).intValue()) {
					propList.add(new Property(EntityProperty.DIMENSION, deviceData.getSize()));
				}
				// default
				else {
					propList.add(new Property(EntityProperty.DIMENSION, (isChassis ? "3" : "1")));
				}
			}
			catch(Exception e) {
				// default
				propList.add(new Property(EntityProperty.DIMENSION, (isChassis ? "3" : "1")));
			}
		}
		else {
			// default
			propList.add(new Property(EntityProperty.DIMENSION, (isChassis ? "3" : "1")));
		}

		// The type and optional model are always recorded in customized info, since there is no
		// discovery data to supply them.
		propList.add(new Property(EntityProperty.CUSTOMIZED_INFO, prepareCustomInfo(deviceData.getType(), deviceData.getModel())));

		// Without discovered capabilities, only a constant estimator is possible, and only when a
		// typical power is given.
		if (deviceData.getTypicalPower() != null && !deviceData.getTypicalPower().isEmpty()) {
			propList.add(new Property(EntityProperty.PWR_ESTIMATOR,
					"ConstantEstimator:" + deviceData.getTypicalPower()));
		}

		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * Sets the rack-unit size by discovered device type; addEntity decides whether defaults are
	 * filled in, and the only call in this file passes true. A server keeps 0.5 or a whole number,
	 * else uses 1. An enclosure keeps only whole numbers, so 0.5 gives 10. Other types keep valid
	 * sizes and get no default. A size that will not parse adds nothing for any type, even when
	 * addEntity is true.
	 */
	private static Property[] appendOtherInfoToProperty(Property[] entityProperties,
			EntityDiscoverInfo entityDiscoverInfo, InputEntityData row, boolean addEntity) {

		ArrayList<Property> propList = new ArrayList<Property>(Arrays.asList(entityProperties));
		String sizeInfo = row.getSize();

		if (entityDiscoverInfo.getDeviceType().equalsIgnoreCase("Server")) {
			if (sizeInfo != null) {
				try{
					double size = new Double(sizeInfo);
					if (size == 0.5 || size == (new Double(size)).intValue()) {
						propList.add(new Property(EntityProperty.DIMENSION, sizeInfo));
					}
					else if (addEntity) {
						propList.add(new Property(EntityProperty.DIMENSION, "1"));
					}
				}
				catch(Exception e) {
				}
			}
			else if (addEntity) {
				propList.add(new Property(EntityProperty.DIMENSION, "1"));
			}
		}
		else if (entityDiscoverInfo.getDeviceType().equalsIgnoreCase("Enclosure")) {
			if (sizeInfo != null) {
				try{
					double size = new Double(sizeInfo);
					if (size == (new Double(size)).intValue()) {
						propList.add(new Property(EntityProperty.DIMENSION, sizeInfo));
					}
					// default
					else if (addEntity) {
						propList.add(new Property(EntityProperty.DIMENSION, "10"));
					}
				}
				catch(Exception e) {
				}
			}
			else if (addEntity) {
				propList.add(new Property(EntityProperty.DIMENSION, "10"));
			}
		}
		// default
		else {
			if (sizeInfo != null) {
				try{
					double size = new Double(sizeInfo);
					if (size == 0.5 || size == (new Double(size)).intValue()) {
						propList.add(new Property(EntityProperty.DIMENSION, sizeInfo));
					}
					// else not set value
				}
				catch(Exception e) {
					// do nothing
				}
			}
		}

		// Here the type string is the protocol name. In-band OS credentials are added only when
		// all four are given; with addEntity false, explicit null-valued entries are added
		// instead.
		if (row.getType().equalsIgnoreCase("IPMI")) {
			if (row.getOstype() != null && row.getOsaddress() != null && row.getOsusername() != null && row.getOspassword() != null) {
				propList.add(new Property(EntityProperty.INBAND_OS_TYPE, row.getOstype()));
				propList.add(new Property(EntityProperty.INBAND_ADDRESS, row.getOsaddress()));
				propList.add(new Property(EntityProperty.INBAND_USERNAME, row.getOsusername()));
				propList.add(new Property(EntityProperty.INBAND_PASSWORD, row.getOspassword()));
			}
			else if (!addEntity) {
				propList.add(new Property(EntityProperty.INBAND_OS_TYPE, null));
				propList.add(new Property(EntityProperty.INBAND_ADDRESS, null));
				propList.add(new Property(EntityProperty.INBAND_USERNAME, null));
				propList.add(new Property(EntityProperty.INBAND_PASSWORD, null));
			}
		}

		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * Adds name, location and description when present, then the address and credentials for the
	 * protocol; the address is added even when null. Only managed types reach here, so protocol is
	 * non-null; a switch on a null enum would throw NullPointerException.
	 */
	private static Property[] convertDeviceDataToProperty(ProtocolType protocol, InputEntityData deviceData) {

		ArrayList<Property> propList = new ArrayList<Property>();

		if (deviceData.getName() != null) {
			propList.add(new Property(EntityProperty.NAME, deviceData.getName()));
		}
		if (deviceData.getLocation() != null) {
			propList.add(new Property(EntityProperty.LOCATION, deviceData.getLocation()));
		}
		if (deviceData.getDescription() != null) {
			propList.add(new Property(EntityProperty.DESCRIPTION, deviceData.getDescription()));
		}

		switch (protocol) {
		// For IPMI, a missing user, password or key is sent as an empty string instead of being
		// left out.
		case IPMI:
			propList.add(new Property(EntityProperty.BMC_ADDRESS, deviceData.getAddress()));
			if (deviceData.getUsername() != null) {
				propList.add(new Property(EntityProperty.BMC_USER, deviceData.getUsername()));
			}
			else {
				propList.add(new Property(EntityProperty.BMC_USER, ""));
			}
			if (deviceData.getPassword() != null) {
				propList.add(new Property(EntityProperty.BMC_PASSWORD, deviceData.getPassword()));
			}
			else {
				propList.add(new Property(EntityProperty.BMC_PASSWORD, ""));
			}
			if (deviceData.getKey() != null) {
				propList.add(new Property(EntityProperty.BMC_KEY, deviceData.getKey()));
			}
			else {
				propList.add(new Property(EntityProperty.BMC_KEY, ""));
			}
			break;
		// No SNMP version is set for v1/v2c here; appendEntityDiscoverInfoToProperty or the V1/V2C
		// retry in addDevice adds it later.
		case SNMPv1v2c:
			propList.add(new Property(EntityProperty.SNMP_ADDRESS, deviceData.getAddress()));
			if (deviceData.getSnmpCommunityString() != null) {
				propList.add(new Property(EntityProperty.SNMP_COMMUNITY_STRING, deviceData.getSnmpCommunityString()));
			}
			break;
		// For SNMPv3, the version is fixed to V3, and missing authentication and encryption
		// protocols fall back to the defaults below.
		case SNMPv3:
			propList.add(new Property(EntityProperty.SNMP_ADDRESS, deviceData.getAddress()));
			propList.add(new Property(EntityProperty.SNMP_PROTOCOL, "V3"));
			if (deviceData.getUsername() != null) {
				propList.add(new Property(EntityProperty.SNMP_USER, deviceData.getUsername()));
			}
			if (deviceData.getPassword() != null) {
				propList.add(new Property(EntityProperty.SNMP_AUTHENTICATION_PASSWORD, deviceData.getPassword()));
			}
			else {
				propList.add(new Property(EntityProperty.SNMP_AUTHENTICATION_PASSWORD, ""));
			}
			if (deviceData.getSnmpEncryptionPassword() != null) {
				propList.add(new Property(EntityProperty.SNMP_ENCRYPTION_PASSWORD, deviceData.getSnmpEncryptionPassword()));
			}
			else {
				propList.add(new Property(EntityProperty.SNMP_ENCRYPTION_PASSWORD, ""));
			}
			if (deviceData.getSnmpAuthenticationProtocol() != null) {
				propList.add(new Property(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL, deviceData.getSnmpAuthenticationProtocol()));
			}
			else {
				propList.add(new Property(EntityProperty.SNMP_AUTHENTICATION_PROTOCOL, "AuthHMAC192SHA256"));
			}
			if (deviceData.getSnmpEncryptionProtocol() != null) {
				propList.add(new Property(EntityProperty.SNMP_ENCRYPTION_PROTOCOL, deviceData.getSnmpEncryptionProtocol()));
			}
			else {
				propList.add(new Property(EntityProperty.SNMP_ENCRYPTION_PROTOCOL, "PrivAES128"));
			}
			break;
		// WS_MAN and HTTPS share one property set: HTTPS address, a 60 second requested timeout,
		// and port 443 unless given.
		case WS_MAN:
		case HTTPS:
			propList.add(new Property(EntityProperty.HTTPS_ADDRESS, deviceData.getAddress()));
			propList.add(new Property(EntityProperty.REQUESTED_TIMEOUT, WA_MAN_CHASSIS_REQUESTED_TIMEOUT));
			if (deviceData.getHttpsPort() != null) {
				propList.add(new Property(EntityProperty.HTTPS_PORT, deviceData.getHttpsPort()));
			}
			else {
				propList.add(new Property(EntityProperty.HTTPS_PORT, "443"));
			}
			if (deviceData.getUsername() != null) {
				propList.add(new Property(EntityProperty.HTTP_BASIC_USER, deviceData.getUsername()));
			}
			if (deviceData.getPassword() != null) {
				propList.add(new Property(EntityProperty.HTTP_BASIC_PASSWORD, deviceData.getPassword()));
			}
			if (deviceData.getAuthenticateEntity() != null) {
				propList.add(new Property(EntityProperty.AUTHENTICATE_ENTITY, deviceData.getAuthenticateEntity()));
			}
			break;
		// For SSH, the port defaults to 22 and missing credentials are sent as empty strings.
		case SSH:
			propList.add(new Property(EntityProperty.SSH_ADDRESS, deviceData.getAddress()));
			propList.add(new Property(EntityProperty.REQUESTED_TIMEOUT, SSH_CHASSIS_REQUESTED_TIMEOUT));
			if (deviceData.getSshPort() != null) {
				propList.add(new Property(EntityProperty.SSH_PORT, deviceData.getSshPort()));
			}
			else {
				propList.add(new Property(EntityProperty.SSH_PORT, "22"));
			}
			if (deviceData.getUsername() != null) {
				propList.add(new Property(EntityProperty.SSH_USER, deviceData.getUsername()));
			}
			else {
				propList.add(new Property(EntityProperty.SSH_USER, ""));
			}
			if (deviceData.getPassword() != null) {
				propList.add(new Property(EntityProperty.SSH_PASSWORD, deviceData.getPassword()));
			}
			else {
				propList.add(new Property(EntityProperty.SSH_PASSWORD, ""));
			}
			if (deviceData.getAuthenticateEntity() != null) {
				propList.add(new Property(EntityProperty.AUTHENTICATE_ENTITY, deviceData.getAuthenticateEntity()));
			}
			break;
		// For the in-band protocol, the SSH port is stored as the in-band SSH port only when
		// given.
		case INBAND_PROTOCOL:
			propList.add(new Property(EntityProperty.INBAND_ADDRESS, deviceData.getAddress()));
			if (deviceData.getUsername() != null) {
				propList.add(new Property(EntityProperty.INBAND_USERNAME, deviceData.getUsername()));
			}
			else {
				propList.add(new Property(EntityProperty.INBAND_USERNAME, ""));
			}
			if (deviceData.getPassword() != null) {
				propList.add(new Property(EntityProperty.INBAND_PASSWORD, deviceData.getPassword()));
			}
			else {
				propList.add(new Property(EntityProperty.INBAND_PASSWORD, ""));
			}
			if (deviceData.getAuthenticateEntity() != null) {
				propList.add(new Property(EntityProperty.AUTHENTICATE_ENTITY, deviceData.getAuthenticateEntity()));
			}
			if (deviceData.getSshPort() != null) {
				propList.add(new Property(EntityProperty.INBAND_SSH_PORT, deviceData.getSshPort()));
			}
			break;
		default:
			break;
		}

		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * Produces "DEVICE_TYPE" + FIELD_SEPARATOR + type, and, when the model is not blank,
	 * COUPLE_SEPARATOR + "DEVICE_MODEL" + FIELD_SEPARATOR + model. A blank or whitespace-only
	 * model adds nothing.
	 */
	private static String prepareCustomInfo(String type, String model) {
		StringBuilder sb = new StringBuilder();
		// required
		sb.append(EntityProperty.DEVICE_TYPE.name());
		sb.append(FIELD_SEPARATOR);
		sb.append(type);
		if (model != null && !model.trim().isEmpty()) {
			// optional
			sb.append(COUPLE_SEPARATOR);
			sb.append(EntityProperty.DEVICE_MODEL.name());
			sb.append(FIELD_SEPARATOR);
			sb.append(model);
		}

		return sb.toString();
	}

	/**
	 * Connector names matched case-insensitively by addEntity; entities using one of them get the
	 * GROUP_LIMIT_ON_ENCLOSURE flag.
	 */
	private static final String[] CHASSIS_WITH_CAP_SUPPORT = new String[] {
			"com.intel.dcm.plugin.hpBladeOAPlugin",
			"com.intel.dcm.plugin.dellCMCSSHPlugin",
			"com.intel.dcm.plugin.ciscoUCSChassisPlugin",
	};

	/**
	 * Reads the connector name from the properties. If it is one of the listed connectors, it
	 * copies the array with one more slot holding GROUP_LIMIT_ON_ENCLOSURE=True. A missing
	 * connector never matches, since equalsIgnoreCase(null) returns false. forceAdd is passed
	 * through unchanged, and the result is DcmStub's new entity id.
	 */
	private static int addEntity(EntityType entityType,
			Property[] properties, String caps, String model, boolean forceAdd) throws ConsoleStubException {

		String connector = Utility.getPropertyValue(EntityProperty.CONNECTOR_NAME, properties);

		boolean isChassisWithCapSupport = false;
		for (int i = 0; i < CHASSIS_WITH_CAP_SUPPORT.length; i++) {
			if (CHASSIS_WITH_CAP_SUPPORT[i].equalsIgnoreCase(connector)) {
				isChassisWithCapSupport = true;
				break;
			}
		}

		Property[] newProps = properties;
		// add properties which support capping
		if (isChassisWithCapSupport) {
			newProps = new Property[properties.length + 1];
			// copy properties
			for (int i = 0; i < properties.length; i++) {
				newProps[i] = properties[i];
			}
			newProps[properties.length] =
					new Property(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE, "True");
		}
		return DcmStub.addEntity(entityType, newProps, forceAdd);
	}

	/**
	 * Skips only null; an empty string is still added as a property.
	 */
	private static void appendNoneEmptyProperty(
			List<Property> props, EntityProperty prop, String source) {
		if (source != null) {
			props.add(new Property(prop, source));
		}
	}

	/**
	 * Requested timeouts for the HTTPS/WS_MAN and SSH property sets, kept as strings because
	 * Property values are strings.
	 */
	private static final String WA_MAN_CHASSIS_REQUESTED_TIMEOUT = "60";
	private static final String SSH_CHASSIS_REQUESTED_TIMEOUT = "60";

	/**
	 * Derated power defaults used when the user gives none: one for PDUs, one for all other
	 * devices.
	 */
	private static final String DEFAULT_DERATED_POWER = "400";
	private static final String DEFAULT_PDU_DERATED_POWER = "10";

	/**
	 * Both customized-info writers in this class use these separators, so the data center's
	 * electricity rate and the unmanaged type/model strings share one layout.
	 */
	private static final String COUPLE_SEPARATOR = "\u28FF";	// separation between tags
	private static final String FIELD_SEPARATOR = "\u2800";		// separation between tag and value
}
