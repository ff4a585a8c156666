/*
 * Applies an "update" console command to one entity, either a group (data center, room, row or
 * rack) or a device or blade. The command line is parsed, its field values are collected into an
 * InputEntityData, and the target path picks which branch runs. Each branch builds a list of
 * Property pairs holding only the fields the user supplied and sends them in one
 * DcmStub.setEntityProperties call. For devices, the current properties are read first: they
 * decide the protocol, which access fields may be written, and how the power estimator string is
 * rebuilt.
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

public class UpdateEntityCommandProcessor implements ICommandProcessor {

	/**
	 * Separators inside the CUSTOMIZED_INFO value: COUPLE_SEPARATOR splits key/value couples and
	 * FIELD_SEPARATOR splits a key from its value. Neither is a regex metacharacter, so the
	 * String.split calls below match them literally.
	 */
	private static final String COUPLE_SEPARATOR = "\u28FF";
	private static final String FIELD_SEPARATOR = "\u2800";

	/**
	 * Any exception, including a validation failure, becomes the returned text instead of being
	 * thrown. Its message is used, or toString() when the message is null.
	 */
	@Override
	public String processCommand(String sCmd) {
		try {
			CmdParser cmdParser = new CmdParser(sCmd);
			return executeCommand(cmdParser);
		} catch (Exception e) {
			return e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
		}
	}

	@Override
	public String processCommand(String[] argv) {
		try {
			CmdParser cmdParser = new CmdParser(argv);
			return executeCommand(cmdParser);
		} catch (Exception e) {
			return e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
		}
	}

	/**
	 * Returns null when the command name is not "update", so the command is left unhandled here.
	 * Otherwise it returns an error text for a bad request, or "Done!" once the properties were
	 * sent. The checks on hierarchylevel, type and name all run before any call reaches the stub.
	 */
	private String executeCommand(CmdParser cmdParser)
			throws ConsoleIllegalArgumentException, ConsoleStubException,
			ConsoleDbException {
		String cmdName = cmdParser.getName();
		if (!"update".equalsIgnoreCase(cmdName)) {
			return null;
		}

		if (cmdParser.getTarget() == null || cmdParser.getParamCount() == 0) {
			return "Invalid command format";
		}

		EntityPathParser pathParser = new EntityPathParser(cmdParser);

		InputEntityData data = new InputEntityData();
		Utility.getInputData(cmdParser, data);

		if (data.getHierarchylevel() != null) {
			return ("No need to specify the field 'hierarchylevel'");
		}

		if (data.getType() != null) {
			return ("No need to specify the field 'type'");
		}

		// An absent name is allowed and leaves the name unchanged; only an explicitly empty name
		// is rejected.
		if (data.getName() != null && data.getName().isEmpty()) {
			return ("Invalid value for the field 'name'");
		}

		// A device index other than -1 sends the update down the device branch; every other path
		// is treated as a group.
		if (pathParser.device != -1) {
			updateDevice(data, pathParser);
		} else {
			updateGroup(data, pathParser);
		}

		return "Done!";
	}

	/**
	 * Every property is added only when its input is non-null, so fields left out of the command
	 * keep their stored values. The entity id is the deepest level set in the path, checked as
	 * rack, then row, then room, then dc. A path with none of these throws "Invalid target".
	 */
	private void updateGroup(InputEntityData groupData,
			EntityPathParser entityPath) throws ConsoleIllegalArgumentException,
			ConsoleStubException, ConsoleDbException {
		LinkedList<Property> props = new LinkedList<Property>();
		appendNoneEmptyProperty(props, EntityProperty.NAME,
				groupData.getName());
		appendNoneEmptyProperty(props, EntityProperty.DESCRIPTION,
				groupData.getDescription());
		
		// The value is parsed only to validate it; the original string is what gets stored. For
		// example "0", "-5", "abc" and " 10" are all rejected, because Integer.parseInt does not
		// accept surrounding spaces.
		if(groupData.getPowercapacity()!=null) {
			int powerCapacity = 0;
			try {
				powerCapacity = Integer.parseInt(groupData.getPowercapacity());
				if (groupData.getPowercapacity() != null && powerCapacity<=0) {
					throw new ConsoleIllegalArgumentException(
							"Invalid power capacity value",
							ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE,
							-1);
				}
			} catch (NumberFormatException e) {
				throw new ConsoleIllegalArgumentException(
						"Invalid power capacity value",
						ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE,
						-1);
			}
		}
		
		appendNoneEmptyProperty(props, EntityProperty.PDU_PWR_LIMIT,
				groupData.getPowercapacity());

		int entityId = -1;
		if (entityPath.rack != -1) {
			entityId = entityPath.rack;

			// Only 21, 24, 42 and 48 pass; "36" throws. Size and the PDU-power flag are written
			// only for racks, and the row, room and dc branches ignore them.
			if (groupData.getSize() != null) {
				String[] validSpace = { "21", "24", "42", "48" };
				boolean valid = false;
				for (int i = 0; i < validSpace.length; i++) {
					if (validSpace[i].equalsIgnoreCase(groupData.getSize())) {
						valid = true;
						break;
					}
				}

				if (!valid) {
					throw new ConsoleIllegalArgumentException(
							"Just value 21, 24, 42 and 48 are supported for rack space",
							ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE,
							-1);
				}
			}
			appendNoneEmptyProperty(props, EntityProperty.DIMENSION,
					groupData.getSize());
			
			appendNoneEmptyProperty(props, EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR,
					groupData.getPdupowerasrackpower());
			
			// An out-of-range or non-numeric grid value is silently dropped rather than rejected.
			// For example, gridx "0" or "abc" becomes null, while "150" is kept.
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
			
			// The rack position goes to DatabaseAccess separately, before the property update is
			// sent. It is skipped when neither coordinate survived the checks above.
			if(groupData.getGridx() != null || groupData.getGridy() != null) {
				try {
					DatabaseAccess.getInstance().processRackPosition(entityId, groupData.getGridx(), groupData.getGridy(), false);
				} catch(NumberFormatException ne) {
					throw new ConsoleIllegalArgumentException(
							"Invalid rack position value",
							ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE,
							-1);
				}
			}
		} else if (entityPath.row != -1) {
			entityId = entityPath.row;
		} else if (entityPath.room != -1) {
			entityId = entityPath.room;
		} else if (entityPath.dc != -1) {
			entityId = entityPath.dc;
		} else {
			throw new ConsoleIllegalArgumentException("Invalid target",
					ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
		}

		DcmStub.setEntityProperties(entityId,
				props.toArray(new Property[props.size()]), true);
	}

	/**
	 * A blade index, when present, takes precedence over the device index.
	 */
	private void updateDevice(InputEntityData deviceData,
			EntityPathParser entityPath) throws ConsoleIllegalArgumentException,
			ConsoleStubException {
		int entityId = entityPath.blade == -1 ? entityPath.device
				: entityPath.blade;

		Property[] props = DcmStub.getEntityProperties(entityId);

		ProtocolType protocol = null;
		String deviceType = DcmStub.getEntityProperty(entityId, EntityProperty.DEVICE_TYPE);
		// The protocol is inferred from which property names the device already has. A later match
		// overwrites an earlier one, except INBAND_ADDRESS, which is used only as a fallback. For
		// example, BMC_ADDRESS followed by INBAND_ADDRESS gives IPMI, while INBAND_ADDRESS
		// followed by SSH_PORT gives SSH.
		for (Property prop : props) {
			switch (prop.getName()) {
			case BMC_ADDRESS:
				protocol = ProtocolType.IPMI;
				break;
			case SNMP_PROTOCOL:
				// Any SNMP protocol value other than "v3" (case-insensitive) is treated as v1/v2c.
				if (prop.getValue().equalsIgnoreCase("v3")) {
					protocol = ProtocolType.SNMPv3;
				} else {
					protocol = ProtocolType.SNMPv1v2c;
				}
				break;
			case HTTP_BASIC_USER:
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
			default:
				break;
			}
		}

		Property[] newProps;
		// No recognised access property means the device is unmanaged, so only descriptive fields,
		// model and a constant estimator may be changed.
		if (protocol == null) {
			newProps = getUnmanagedDeviceNewProperties(deviceData, props);
		} else {
			newProps = getManagedDeviceNewProperties(protocol, deviceData,
					props);
		}

		DcmStub.setEntityProperties(entityId, newProps, true);
	}

	private static void appendNoneEmptyProperty(List<Property> props,
			EntityProperty prop, String source) {
		if (source != null) {
			props.add(new Property(prop, source));
		}
	}

	/**
	 * Changing the model rewrites CUSTOMIZED_INFO as a whole. The device type is recovered from
	 * the old value and kept, and the model is replaced. A constant estimator is added only when a
	 * typical power was given.
	 */
	private static Property[] getUnmanagedDeviceNewProperties(
			InputEntityData deviceData, Property[] oldProps)
			throws ConsoleIllegalArgumentException {
		ArrayList<Property> propList = new ArrayList<Property>();

		appendNoneEmptyProperty(propList, EntityProperty.NAME,
				deviceData.getName());
		appendNoneEmptyProperty(propList, EntityProperty.DESCRIPTION,
				deviceData.getDescription());
		appendNoneEmptyProperty(propList, EntityProperty.LOCATION,
				deviceData.getLocation());
		appendNoneEmptyProperty(propList, EntityProperty.DERATED_PWR,
				deviceData.getDeratedPower());
		appendNoneEmptyProperty(propList, EntityProperty.NAMEPLATE_PWR,
				deviceData.getNameplatePower());
		appendNoneEmptyProperty(propList, EntityProperty.DIMENSION,
				deviceData.getSize());

		if (deviceData.getModel() != null) {
			String oldCustomInfo = Utility.getPropertyValue(
					EntityProperty.CUSTOMIZED_INFO, oldProps);
			String oldType = getTypeFromCustomInfo(oldCustomInfo);
			// A model cannot be set without an existing device type in CUSTOMIZED_INFO.
			if (oldType == null) {
				throw new ConsoleIllegalArgumentException(
						"bad device type in the customized info field",
						ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE,
						-1);
			}
			String newCustomInfo = prepareCustomInfo(oldType,
					deviceData.getModel());
			appendNoneEmptyProperty(propList, EntityProperty.CUSTOMIZED_INFO,
					newCustomInfo);
		}

		String newEstimator = prepareConstantEstimatorInfo(deviceData);
		appendNoneEmptyProperty(propList,
				EntityProperty.PWR_ESTIMATOR, newEstimator);

		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * The user's address, username and password are mapped onto the property names of the inferred
	 * protocol. For IPMI, the in-band OS fields are accepted as well. WS_MAN and HTTPS share the
	 * same fields.
	 */
	private static Property[] getManagedDeviceNewProperties(
			ProtocolType protocol, InputEntityData deviceData,
			Property[] oldProps) throws ConsoleIllegalArgumentException {
		ArrayList<Property> propList = new ArrayList<Property>();

		appendNoneEmptyProperty(propList, EntityProperty.NAME,
				deviceData.getName());
		appendNoneEmptyProperty(propList, EntityProperty.DESCRIPTION,
				deviceData.getDescription());
		appendNoneEmptyProperty(propList, EntityProperty.LOCATION,
				deviceData.getLocation());
		appendNoneEmptyProperty(propList, EntityProperty.DIMENSION,
				deviceData.getSize());

		String entityType = Utility.getPropertyValue(
				EntityProperty.ENTITY_TYPE, oldProps);
		// Enclosures never get derated or nameplate power written, even when those values were
		// given.
		if (!EntityType.ENCLOSURE.toString().equalsIgnoreCase(entityType)) {
			appendNoneEmptyProperty(propList, EntityProperty.DERATED_PWR,
					deviceData.getDeratedPower());
			appendNoneEmptyProperty(propList, EntityProperty.NAMEPLATE_PWR,
					deviceData.getNameplatePower());
		}
		switch (protocol) {
		case IPMI:
			appendNoneEmptyProperty(propList, EntityProperty.BMC_ADDRESS,
					deviceData.getAddress());
			appendNoneEmptyProperty(propList, EntityProperty.BMC_USER,
					deviceData.getUsername());
			appendNoneEmptyProperty(propList, EntityProperty.BMC_PASSWORD,
					deviceData.getPassword());
			appendNoneEmptyProperty(propList, EntityProperty.BMC_KEY,
					deviceData.getKey());
			appendNoneEmptyProperty(propList, EntityProperty.INBAND_OS_TYPE,
					deviceData.getOstype());
			appendNoneEmptyProperty(propList, EntityProperty.INBAND_ADDRESS,
					deviceData.getOsaddress());
			appendNoneEmptyProperty(propList, EntityProperty.INBAND_USERNAME,
					deviceData.getOsusername());
			appendNoneEmptyProperty(propList, EntityProperty.INBAND_PASSWORD,
					deviceData.getOspassword());
			break;
		case SNMPv1v2c:
			appendNoneEmptyProperty(propList, EntityProperty.SNMP_ADDRESS,
					deviceData.getAddress());
			
			appendNoneEmptyProperty(propList, 
					EntityProperty.SNMP_COMMUNITY_STRING, 
					deviceData.getSnmpCommunityString());
			break;
		case SNMPv3:
			appendNoneEmptyProperty(propList, EntityProperty.SNMP_ADDRESS,
					deviceData.getAddress());
			appendNoneEmptyProperty(propList, EntityProperty.SNMP_USER,
					deviceData.getUsername());
			appendNoneEmptyProperty(propList,
					EntityProperty.SNMP_AUTHENTICATION_PASSWORD,
					deviceData.getPassword());
			appendNoneEmptyProperty(propList,
					EntityProperty.SNMP_ENCRYPTION_PASSWORD,
					deviceData.getSnmpEncryptionPassword());
			appendNoneEmptyProperty(propList,
					EntityProperty.SNMP_AUTHENTICATION_PROTOCOL,
					deviceData.getSnmpAuthenticationProtocol());
			appendNoneEmptyProperty(propList,
					EntityProperty.SNMP_ENCRYPTION_PROTOCOL,
					deviceData.getSnmpEncryptionProtocol());
			break;
		case WS_MAN:
		case HTTPS:
			appendNoneEmptyProperty(propList, EntityProperty.HTTPS_ADDRESS,
					deviceData.getAddress());
			appendNoneEmptyProperty(propList, EntityProperty.HTTPS_PORT,
					deviceData.getHttpsPort());
			appendNoneEmptyProperty(propList, EntityProperty.HTTP_BASIC_USER,
					deviceData.getUsername());
			appendNoneEmptyProperty(propList,
					EntityProperty.HTTP_BASIC_PASSWORD,
					deviceData.getPassword());
			appendNoneEmptyProperty(propList,
					EntityProperty.AUTHENTICATE_ENTITY,
					deviceData.getAuthenticateEntity());
			break;
		case SSH:
			appendNoneEmptyProperty(propList, EntityProperty.SSH_ADDRESS,
					deviceData.getAddress());
			appendNoneEmptyProperty(propList, EntityProperty.SSH_PORT,
					deviceData.getSshPort());
			appendNoneEmptyProperty(propList, EntityProperty.SSH_USER,
					deviceData.getUsername());
			appendNoneEmptyProperty(propList, EntityProperty.SSH_PASSWORD,
					deviceData.getPassword());
			break;
		case INBAND_PROTOCOL:
			appendNoneEmptyProperty(propList, EntityProperty.INBAND_ADDRESS,
					deviceData.getAddress());
			appendNoneEmptyProperty(propList, EntityProperty.INBAND_USERNAME,
					deviceData.getUsername());
			appendNoneEmptyProperty(propList, EntityProperty.INBAND_PASSWORD,
					deviceData.getPassword());
			break;

		default:
			break;
		}
		
		String caps = Utility.getPropertyValue(
				EntityProperty.CAPABILITIES, oldProps);
		// The estimator is rebuilt only for devices whose capabilities include neither POWER nor
		// INSTANT_POWER. Devices that can report CPU utilisation get a utilisation estimator, and
		// all others get a constant one. A null result leaves the stored estimator untouched.
		if (!caps.contains(NodeCapabilityType.POWER.getDescription()) && 
				!caps.contains(NodeCapabilityType.INSTANT_POWER.getDescription())) {
			String oldEstimator = Utility.getPropertyValue(
					EntityProperty.PWR_ESTIMATOR, oldProps);
			String newEstimator =null;
			if(caps.contains(NodeCapabilityType.MONITORING_NODE_CPU_UTIL.getDescription())) {
				newEstimator = prepareUtilizationEstimatorInfo(deviceData, oldEstimator);
			} else {
				newEstimator = prepareConstantEstimatorInfo(deviceData);
			}
			appendNoneEmptyProperty(propList,
					EntityProperty.PWR_ESTIMATOR, newEstimator);
		}

		return propList.toArray(new Property[propList.size()]);
	}

	/**
	 * Builds the key/value text read back by getTypeFromCustomInfo. For type "Server" and model
	 * "X1", it gives DEVICE_TYPE, FIELD_SEPARATOR, "Server", COUPLE_SEPARATOR, DEVICE_MODEL,
	 * FIELD_SEPARATOR, "X1". A blank model leaves only the type couple, which drops the model.
	 */
	private static String prepareCustomInfo(String type, String model) {
		StringBuilder sb = new StringBuilder();

		sb.append(EntityProperty.DEVICE_TYPE.name());
		sb.append(FIELD_SEPARATOR);
		sb.append(type);

		if (model != null && !model.trim().isEmpty()) {
			sb.append(COUPLE_SEPARATOR);
			sb.append(EntityProperty.DEVICE_MODEL.name());
			sb.append(FIELD_SEPARATOR);
			sb.append(model);
		}

		return sb.toString();
	}
	
	/**
	 * Produces "UtilizationEstimator:peak,idle,-1". A value missing from the input is taken from
	 * the old estimator. For example, peak "300" with old "UtilizationEstimator:250,120,-1" gives
	 * "UtilizationEstimator:300,120,-1". When neither value is given, it returns null, so nothing
	 * is written.
	 */
	private static String prepareUtilizationEstimatorInfo(
			InputEntityData deviceData, String oldEstimator) throws ConsoleIllegalArgumentException {
		String ret = null;

		if (deviceData.getPeakPower() != null) {
			if (deviceData.getIdlePower() != null) {
				ret = "UtilizationEstimator:" + deviceData.getPeakPower() + // peak power
						',' + deviceData.getIdlePower() + // idle power
						",-1";
			} else {
				// An old constant estimator such as "ConstantEstimator:200" has no second field.
				// So supplying only peak power for that device throws here.
				String oldIdlePower = getIdlePowerFromEstimator(oldEstimator);
				if(oldIdlePower==null)
					throw new ConsoleIllegalArgumentException(
							"The parameter 'idlepower' must be specified",
							ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
				ret = "UtilizationEstimator:" + deviceData.getPeakPower() + // peak power
						',' + oldIdlePower + // idle power
						",-1";
			}
		} else if (deviceData.getIdlePower() != null) {
			String oldPeakPower = getPeakPowerFromEstimator(oldEstimator);
			if(oldPeakPower == null) {
				throw new ConsoleIllegalArgumentException(
						"The parameter 'peakpower' must be specified",
						ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE, -1);
			}
			ret = "UtilizationEstimator:" + oldPeakPower + // peak power
					',' + deviceData.getIdlePower() + // idle power
					",-1";
		}
			
		return ret;
	}

	/**
	 * Returns null when no typical power was given, which callers treat as "leave unchanged".
	 */
	private static String prepareConstantEstimatorInfo(InputEntityData deviceData) {
		String ret = null;

		if (deviceData.getTypicalPower() != null) {
			ret = "ConstantEstimator:" + deviceData.getTypicalPower();
		}

		return ret;
	}

	/**
	 * Takes the first couple and returns its last field, which is the value after DEVICE_TYPE in
	 * the format built by prepareCustomInfo.
	 */
	private static String getTypeFromCustomInfo(String customInfo) {
		if(customInfo==null)
			return null;
		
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
	 * Returns the first comma-separated field after the last ':'. For example,
	 * "UtilizationEstimator:250,120,-1" gives "250" and "ConstantEstimator:200" gives "200". Text
	 * without ':' gives null.
	 */
	private static String getPeakPowerFromEstimator(String estimator) {
		if(estimator==null) {
			return null;
		}
		
		String[] parts = estimator.split(":");
		if(parts.length>1) {
			parts = parts[parts.length-1].split(",");
			if(parts.length>0) {
				return parts[0];
			}
		}
		
		return null;
	}
	
	/**
	 * Mirrors getPeakPowerFromEstimator but needs at least two fields, so
	 * "UtilizationEstimator:250,120,-1" gives "120".
	 */
	private static String getIdlePowerFromEstimator(String estimator) {
		if(estimator==null) {
			return null;
		}
		
		// Takes the text after the last ':' and returns the second comma-separated field of it.
		// Returns null when there is no ':'.
		String[] parts = estimator.split(":");
		if(parts.length>1) {
			parts = parts[parts.length-1].split(",");
			if(parts.length>1) {
				return parts[1];
			}
		}
		
		return null;
	}
}
