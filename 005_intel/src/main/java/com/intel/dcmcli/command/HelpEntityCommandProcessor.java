/*
 * Builds usage text for the command-line tool. Both processCommand forms parse their input with
 * CmdParser and defer to executeCommand, which answers only when the command name is "help" or
 * "NotAvailable" and returns null for any other name. For "help" followed by a target it returns
 * the usage block for add, update, delete, list or move, or an unknown-command message. Otherwise
 * it joins all five blocks. Each usage method returns a fixed string that starts with a newline
 * and has no trailing newline.
 */
package com.intel.dcmcli.command;

import com.intel.dcmcli.infrastructure.CmdParser;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

/**
 * Processor for 'help' command
 * 
 */
public class HelpEntityCommandProcessor implements ICommandProcessor
{

	/**
	 * Any exception thrown while parsing the string becomes the returned text.
	 */
	@Override
	public String processCommand(String cmd)
	{
		try {
            CmdParser cmdParser = new CmdParser(cmd);
            return executeCommand(cmdParser);
        } catch (Exception e) {
            return e.getMessage();
        }
	}

	/**
	 * Same as the string form, but parses an argument array.
	 */
	@Override
	public String processCommand(String[] argv)
	{
		try {
            CmdParser cmdParser = new CmdParser(argv);		
            return executeCommand(cmdParser);
        } catch (Exception e) {
            return e.getMessage();
        }
	}

	private String executeCommand(CmdParser cmdParser)
	{
		String commandNameString = cmdParser.getName();
		// Accepts "NotAvailable" as a command name as well, and treats it like "help" with no
		// target, so it falls through to the full listing.
		if (!"help".equalsIgnoreCase(commandNameString) && !"NotAvailable".equalsIgnoreCase(commandNameString)) {
			return null;
		}
		
		// Targets are matched without regard to case, so "help Move" returns the move block, while
		// "help foo" returns "unknown command 'foo'".
		if (!"NotAvailable".equalsIgnoreCase(commandNameString) && null != cmdParser.getTarget())  {
			if ("add".equalsIgnoreCase(cmdParser.getTarget())) {
				return getAddUsage();
			}
	
			if ("update".equalsIgnoreCase(cmdParser.getTarget())) {
				return getUpdateUsage();
			}
	
			if ("delete".equalsIgnoreCase(cmdParser.getTarget())) {
				return getDeleteUsage();
			}
	
			if ("list".equalsIgnoreCase(cmdParser.getTarget())) {
				return getListUsage();
			}
	
			if ("move".equalsIgnoreCase(cmdParser.getTarget())) {
				return getMoveUsage();
			}
	
			return "unknown command '" + cmdParser.getTarget() + "'";
		} else {
			// Each block already begins with "\n", and another "\n" is inserted between blocks;
			// because no block ends with a newline, the blocks come out separated by one blank
			// line.
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("\n").append(getAddUsage()).append("\n").
				   append(getUpdateUsage()).append("\n").
				   append(getDeleteUsage()).append("\n").
				   append(getListUsage()).append("\n").
				   append(getMoveUsage());
			return strBuf.toString();
		}

	}

	/**
	 * Lists the options for adding an entity, one per line, with the description starting in a
	 * fixed column; continuation lines are indented to that same column, so a new option needs the
	 * same padding. -hierarchylevel, -type, -osaddress and -createtarget appear here but not in
	 * the update text.
	 */
	private String getAddUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("\n").
			   append("add [...] target          \tAdd physical group or node.\n").
			   append("      '-hierarchylevel'              dc, room, row, rack, device, blade\n").
			   append("      '-name'                        The entity name\n").
			   append("      '-description'                 The description for entity\n").
			   append("      '-capacity'                    The space capacity for rack\n").
			   append("      '-powercapacity'               The power capacity for rack\n").
			   append("      '-pdupowerasrackpower'         Set pdu power as the rack power for rack\n").
			   append("      '-type'                        IPMI,SNMPv1v2c,SNMPv3,WS_MAN,HTTPS\n").
			   append("                                     SSH,INBAND_PROTOCOL,Unmanaged server,\n").
			   append("                                     Unmanaged chassis,Unmanaged network device,\n").
			   append("                                     Unmanaged storage device\n").
			   append("      '-address'                     Device IP address.\n").
			   append("                                     Depending on type specified,\n").
			   append("                                     it might be IPMI, SNMP, SSH,\n").
			   append("                                     HTTPS, WSMAN, or OS address.\n").
			   append("      '-deratedpower'                Derated power\n").
			   append("      '-nameplatepower'              Nameplate power\n").
			   append("      '-username'                    User name\n").
			   append("      '-password'                    Password\n").
			   append("      '-key'                         BMC key\n").
			   append("      '-authenticateentity'          Authenticate entity or not\n").
			   append("      '-snmpcommunitystring'         SNMP community string\n").
			   append("      '-snmpencryptionpassword'      SNMP encryption password. Use the 'password'\n").
			   append("                                     option to specify SNMP authentication\n").
			   append("                                     password\n").
			   append("      '-snmpauthenticationprotocol'  SNMP authentication algorithm for SNMPv3 devices.\n").
			   append("                                     it might be AuthMD5, AuthSHA1, AuthHMAC128SHA224,\n").
			   append("                                     AuthHMAC192SHA256, AuthHMAC256SHA384,\n").
			   append("                                     AuthHMAC384SHA512.\n").
			   append("      '-snmpencryptionprotocol'      SNMP encryption algorithm for SNMPv3 devices.\n").
			   append("                                     it might be PrivDES, Priv3DES, PrivAES128,\n").
			   append("                                     PrivAES192, PrivAES256.\n").
			   append("      '-httpsport'                   Https port\n").
			   append("      '-sshport'                     SSH port. Usually it is 22.\n").
			   append("      '-size'                        The space size\n").
			   append("      '-location'                    The slot\n").
			   append("      '-model'                       Device mode for unmanaged device\n").
			   append("      '-ostype'                      Inband OS type\n").
			   append("      '-osaddress'                   Inband OS address\n").
			   append("      '-osusername'                  Inband OS user name\n").
			   append("      '-ospassword'                  Inband OS password\n").
			   append("      '-typicalpower'                Typical power\n").
			   append("      '-idlepower'                   Idle power\n").
			   append("      '-peakpower'                   Peak power\n").
			   append("      '-createtarget'                Automatically create the hierarchy path if not found\n").
			   append("      '-gridx'                       grid x information for rack position\n").
			   append("      '-gridy'                       grid y information for rack position\n").
			   append("      'target'                       The full path to specify where to add the entity");
		
		return strBuf.toString();
	}

	/**
	 * Mirrors the add options except -hierarchylevel, -type, -osaddress and -createtarget, and
	 * describes the target as the full path of an existing entity rather than where to add one.
	 */
	private String getUpdateUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("\n").
			   append("update [...] target \t\tUpdate entity properties.\n").
			   append("      '-name'                        The entity name\n").
			   append("      '-description'                 The description for entity\n").
			   append("      '-capacity'                    The space capacity for rack\n").
			   append("      '-powercapacity'               The power capacity for rack\n").
			   append("      '-pdupowerasrackpower'         Set pdu power as the rack power for rack\n").
			   append("      '-address'                     The IP address\n").
			   append("      '-deratedpower'                Derated power\n").
			   append("      '-nameplatepower'              Nameplate power\n").
			   append("      '-username'                    User name\n").
			   append("      '-password'                    Password\n").
			   append("      '-key'                         BMC key\n").
			   append("      '-authenticateentity'          Authenticate entity or not\n").
			   append("      '-snmpcommunitystring'         SNMP community string\n").
			   append("      '-snmpencryptionpassword'      SNMP encryption password. Use the 'password'\n").
			   append("                                     option to specify SNMP authentication\n").
			   append("                                     password\n").
			   append("      '-snmpauthenticationprotocol'  SNMP authentication algorithm for SNMPv3 devices.\n").
			   append("                                     it might be AuthMD5, AuthSHA1, AuthHMAC128SHA224,\n").
			   append("                                     AuthHMAC192SHA256, AuthHMAC256SHA384,\n").
			   append("                                     AuthHMAC384SHA512.\n").
			   append("      '-snmpencryptionprotocol'      SNMP encryption algorithm for SNMPv3 devices.\n").
			   append("                                     it might be PrivDES, Priv3DES, PrivAES128,\n").
			   append("                                     PrivAES192, PrivAES256.\n").
			   append("      '-httpsport'                   Https port\n").
			   append("      '-sshport'                     SSH port. Usually it is 22.\n").
			   append("      '-size'                        The space size\n").
			   append("      '-location'                    The slot\n").
			   append("      '-model'                       Device mode for unmanaged device\n").
			   append("      '-ostype'                      Inband OS type\n").
			   append("      '-osusername'                  Inband OS user name\n").
			   append("      '-ospassword'                  Inband OS password\n").
			   append("      '-typicalpower'                Typical power\n").
			   append("      '-idlepower'                   Idle power\n").
			   append("      '-peakpower'                   Peak power\n").
			   append("      '-gridx'                       grid x information for rack position\n").
			   append("      '-gridy'                       grid y information for rack position\n").
			   append("      'target'                       The full path of the entity");
			   

		return strBuf.toString();
	}

	/**
	 * Describes the prompting that DelEntityCommandProcessor carries out: -force skips its
	 * confirmation questions, and the target may be a path or an IP address.
	 */
	private String getDeleteUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("\n").
			   append("delete [...] target \t\tDelete entity.The target should either be the hierarchical path, or an IP address.\n").
			   append("      '-force'                     Delete without inquiring(with no parameter\n").
			   append("      '-address'                   Delete all the entities with same IP address\n").
			   append("      'target'                     The full path of the entity");

		return strBuf.toString();
	}

	/**
	 * The list command takes only a target path, with no options.
	 */
	private String getListUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("\n").
			   append("list   target \t\t\tList entities. The target should be the hierarchical path.\n").
			   append("      'target'                     The full path of the entity");
		
		return strBuf.toString();
	}

	/**
	 * The move command takes two positional paths, the existing entity and its new location, and
	 * has no options.
	 */
	private String getMoveUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("\n").
			   append("move source destination \tMove entity.\n").
			   append("      'source'                     The full path of the existing entity\n").
			   append("      'destination'                The full path to specify where to move the\n").
			   append("                                   entity");

		return strBuf.toString();
	}

}
