package com.intel.dcmcli.helper;

import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcmcli.exception.ConsoleIllegalArgumentException;
import com.intel.dcmcli.infrastructure.CmdParser;

import java.util.HashSet;

public class Utility {
	
	/**
	 * to get property value with a property name
	 * @param name  the property name to get
	 * @param properties  the properties array to search in 
	 * @return  the value that been found, if not found, then return 'null'
	 */
	public static String getPropertyValue(EntityProperty name, Property[] properties){
		String value = null;
		for (Property p: properties){
			if (p.getName().equals(name)){
				value = p.getValue();
				break;
			}
		}
		return value;
	}

	/**
	 * the internal method to get the input entity data from cmd parser
	 * @param cmd   the cmd parser that contains the parameters.
	 * @param ret   the result to update. note: only the fields given in the command are set
	 * @throws ConsoleIllegalArgumentException if a parameter does not name an input field
	 */
	public static void getInputData(CmdParser cmd, InputEntityData ret) throws ConsoleIllegalArgumentException {
		//check if the command is valid or not
		for (String param: cmd.getParam().keySet()){
			// Strips every dash and uppercases, so "-name" becomes "NAME" for the enum lookup.
			String field =  param.replace("-", "").toUpperCase();			
			try{
				// Every key is checked before any field is set, so one unknown key leaves ret
				// unchanged.
				InputEnityField.valueOf(field);
			}catch(IllegalArgumentException illegalException){
				throw new ConsoleIllegalArgumentException("input field '"+field +"' doesn't exist", ConsoleIllegalArgumentException.ConsoleIllegalArgumentExceptionReason.ILLEGAL_VALUE,-1);
			}
		}
		//fill in the value.
		for (InputEnityField field : InputEnityField.values()) {
			// Values are read back only under "-" plus the lowercase field name, the same form
			// getValidParameters builds.
			String value = cmd.getParam("-"+field.toString().toLowerCase());
			if(value != null)
			{
				switch(field){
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
					ret.setDeratedPower(value );
					break;
				case NAMEPLATEPOWER:
					ret.setNameplatePower( value);
					break;
				case SNMPCOMMUNITYSTRING:
					ret.setSnmpCommunityString( value );
					break;
				case SNMPENCRYPTIONPASSWORD:
					ret.setSnmpEncryptionPassword( value );
					break;
				case SNMPAUTHENTICATIONPROTOCOL:
					ret.setSnmpAuthenticationProtocol( value );
					break;
				case SNMPENCRYPTIONPROTOCOL:
					ret.setSnmpEncryptionProtocol( value );
					break;
				case HTTPSPORT:
					ret.setHttpsPort( value );
					break;
				case SSHPORT:
					ret.setSshPort( value );
					break;
				case DISTINGUISHEDNAME:
					ret.setDistinguishedName( value );
					break;
				case AUTHENTICATEENTITY:
					ret.setAuthenticateEntity( value );
					break;
				case SIZE:
					ret.setSize( value );
					break;
				case LOCATION:
					ret.setLocation( value );
					break;
				case MODEL:
					ret.setModel( value );
					break;
				case TYPICALPOWER:
					ret.setTypicalPower( value );
					break;
				case IDLEPOWER:
					ret.setIdlePower( value );
					break;
				case PEAKPOWER:
					ret.setPeakPower( value );
					break;
				case HIERARCHYLEVEL:
					ret.setHierarchylevel( value );
					break;
				case DESCRIPTION:
					ret.setDescription( value );
					break;
				case CAPACITY:
					ret.setSize( value );
					break;
				case POWERCAPACITY:
					ret.setPowercapacity( value );
					break;
				case PDUPOWERASRACKPOWER:
					ret.setPdupowerasrackpower( value );
					break;
				case ENCLOSURE:
					ret.setEnclosure( value );
					break;
				case OSTYPE:
					ret.setOstype( value );
					break;
				case OSADDRESS:
					ret.setOsaddress( value );
					break;
				case OSUSERNAME:
					ret.setOsusername( value );
					break;
				case OSPASSWORD:
					ret.setOspassword( value );
					break;
				case GRIDX:
					ret.setGridx( value );
					break;
				case GRIDY:
					ret.setGridy( value );
					break;
				// Enum fields without a case here are accepted but not copied.
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * to get the all the valid parameters
	 */
	public static HashSet<String> getValidParameters(){
		// CmdParser uses this set, so only keys in this form are recognised as parameters when
		// parsing an argument array.
		HashSet<String> ret = new HashSet<String>();
		for (InputEnityField field: InputEnityField.values()){
			ret.add("-"+field.toString().toLowerCase());
		}
		return ret;
	}

	/**
	 * to check if it is an in-band connector or not
	 */
	public static boolean isInbandConnector(String connector){
		// The match is against full plugin class names, ignoring case; partial names never match.
		final String [] inbandConnectors = new String [] { "com.intel.dcm.plugin.SSHLinuxPlugin",
				"com.intel.dcm.plugin.SSHESXPlugin", "com.intel.dcm.plugin.SSHXenPlugin", "com.intel.dcm.plugin.WMIWindowsPlugin" };	
		boolean ret = false;
		for (String inbandConnector : inbandConnectors) {
			// equalsIgnoreCase returns false for null, so a null connector is not in-band.
			if (inbandConnector.equalsIgnoreCase(connector)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * to check if it is dummy plug-in or not
	 * @param connector  the input connector to be checked
	 * @return true: it is a dummy plug-in connector; false: it is not dummy plug-in connector
	 */
	public static boolean isDummyPlugIn(String connector){
		// The constant is the receiver, so a null connector returns false instead of throwing.
		return "com.intel.dcm.plugin.DummyPlugin".equalsIgnoreCase(connector);
	}
}
