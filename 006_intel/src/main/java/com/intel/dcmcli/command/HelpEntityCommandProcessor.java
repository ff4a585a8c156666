/*
 * Builds the plain-text usage help for the entity commands add, update, delete, list and move.
 * Both processCommand overloads wrap their input in a CmdParser and pass it to executeCommand. If
 * anything thrown on that path surfaces here, its message is returned instead of propagating.
 * executeCommand answers only when the parsed command name is help or NotAvailable. It picks one
 * usage section, or joins all five, from the parser's target, and each section is built in a fresh
 * StringBuffer by its own getter, so no state is shared between calls.
 */
package com.intel.dcmcli.command;

import com.intel.dcmcli.infrastructure.CmdParser;
import com.intel.dcmcli.infrastructure.ICommandProcessor;

/**
 * Declares no fields, so one instance can serve any number of calls without carrying anything over
 * from an earlier request.
 */
public class HelpEntityCommandProcessor implements ICommandProcessor
{
	/**
	 * Entry point for a whole command line held in one string; splitting it into name, target and
	 * options is left to CmdParser.
	 */
	public String processCommand(String cmd)
	{
		try
		{
			// The parser is built inside the try, so a failure while parsing comes back as the
			// returned message rather than as an exception.
			CmdParser cmdParser = new CmdParser(cmd);
			// The result may be help text, an unknown-command message or null, depending on the
			// name and target that executeCommand finds.
			return executeCommand (cmdParser);
		}
		catch (Exception e)
		{
			// Error text and help text both come back as plain strings, so a caller cannot tell
			// them apart by type, only by content.
			return e.getMessage();
		}
		finally
		{
		}
	}
	
	/**
	 * Same flow as the single-string overload, but for arguments that were already split, such as
	 * the argv array a main method receives.
	 */
	public String processCommand(String[] argv)
	{
		try
		{
			// Only the CmdParser constructor differs between the two overloads; everything after
			// it goes through the shared executeCommand.
			CmdParser cmdParser = new CmdParser(argv);
			return executeCommand (cmdParser);
		}
		catch (Exception e)
		{
			// Same handling as the other overload: whatever the exception carries as its message
			// is returned as the reply.
			return e.getMessage();			
		}
		finally
		{									
		}
	}	
	
	/**
	 * Maps the parsed name and target to usage text. Both comparisons ignore case, so "HELP ADD"
	 * and "help add" give the same result. The target is read again for each branch instead of
	 * being stored once.
	 */
	private String executeCommand (CmdParser cmdParser)
	{
		String commandNameString = cmdParser.getName();
		// Any other command name skips every branch and falls through to the null at the end of
		// the method.
		if ("help".equalsIgnoreCase(commandNameString) || "NotAvailable".equalsIgnoreCase(commandNameString))
		{
			// NotAvailable is tested before the target, so it always yields the full listing even
			// when a target was parsed. For help, the full listing is given only when no target
			// came with the command.
			if ("NotAvailable".equalsIgnoreCase(commandNameString) || cmdParser.getTarget() == null)
			{
				StringBuffer strBuf = new StringBuffer();
				// Each section already starts with "\n", so the extra "\n" between sections leaves
				// one blank line between them. The order is add, update, delete, list, move, and
				// no newline follows the last section.
				strBuf.append("\n").append(getAddUsage()).append("\n").append(getUpdateUsage()).append("\n").append(getDeleteUsage()).append("\n")
				      .append(getListUsage()).append("\n").append(getMoveUsage());
				return strBuf.toString();
			}
			else if ("add".equalsIgnoreCase(cmdParser.getTarget()))
			{
				// Returned as built, so the single-section reply starts with the same leading
				// newline as in the full listing.
				return getAddUsage();
			}
			else if ("update".equalsIgnoreCase(cmdParser.getTarget()))
			{
				return getUpdateUsage();
			}
			else if ("delete".equalsIgnoreCase(cmdParser.getTarget()))
			{
				return getDeleteUsage();
			}
			else if ("list".equalsIgnoreCase(cmdParser.getTarget()))
			{
				return getListUsage();
			}
			else if ("move".equalsIgnoreCase(cmdParser.getTarget()))
			{
				return getMoveUsage();
			}
			else
			{
				// An unrecognised target is echoed in quotes, for example "help foo" returns
				// unknown command 'foo'.
				return "unknown command '" + cmdParser.getTarget() + "'";
			}
		}
		// Reached only when the name is neither help nor NotAvailable, so callers must expect null
		// as well as text.
		return null;
	}
	
	/**
	 * Lists every option the add command accepts, one per line. The first line gives the command
	 * form and the last describes the target path argument.
	 */
	private String getAddUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		// Option names are padded so all descriptions start in the same column. Lines that begin
		// with only spaces continue the description from the line above, as under -type and
		// -address.
		strBuf.append("\n").append("add [...] target          \t" + "Add physical group or node.\n").
		                              append("      '-hierarchylevel'              " + "dc, room, row, rack, device, blade\n").
		                              append("      '-name'                        " + "The entity name\n").
		                              append("      '-description'                 " + "The description for entity\n").
		                              append("      '-capacity'                    " + "The space capacity for rack\n").
		                              append("      '-powercapacity'               " + "The power capacity\n").
		                              append("      '-electricityrate'             " + "The electricity rate for the data center\n").
		                              append("      '-pdupowerasrackpower'         " + "Set pdu power as the rack power for rack\n").
		                              append("      '-type'                        " + "IPMI,SNMPv1v2c,SNMPv3,WS_MAN,HTTPS\n").
		                              append("                                     " + "SSH,INBAND_PROTOCOL,Unmanaged server,\n").
		                              append("                                     " + "Unmanaged chassis,Unmanaged network device,\n").
		                              append("                                     " + "Unmanaged storage device\n").
		                              append("      '-address'                     " + "Device IP address.\n").
		                              append("                                     " + "Depending on type specified,\n").
		                              append("                                     " + "it might be IPMI, SNMP, SSH,\n").
		                              append("                                     " + "HTTPS, WSMAN, or OS address.\n").
		                              append("      '-deratedpower'                " + "Derated power\n").
		                              append("      '-nameplatepower'              " + "Nameplate power\n").
		                              append("      '-username'                    " + "User name\n").
		                              append("      '-password'                    " + "Password id string which cannot contain ':'\n").
		                              append("      '-key'                         " + "BMC key\n").
		                              append("      '-authenticateentity'          " + "Authenticate entity or not\n").
		                              append("      '-snmpcommunitystring'         " + "SNMP community string\n").
		                              append("      '-snmpencryptionpassword'      " + "Password id string which cannot contain ':'\n").
		                              append("                                     " + "option to specify SNMP authentication\n").
                                                              append("                                     " + "password\n").
		                              append("      '-snmpauthenticationprotocol'  " + "SNMP authentication algorithm for SNMPv3 devices.\n").
		                              append("                                     " + "it might be AuthMD5, AuthSHA1, AuthHMAC128SHA224,\n").
		                              append("                                     " + "AuthHMAC192SHA256, AuthHMAC256SHA384,\n").
		                              append("                                     " + "AuthHMAC384SHA512.\n").
		                              append("      '-snmpencryptionprotocol'      " + "SNMP encryption algorithm for SNMPv3 devices.\n").
		                              append("                                     " + "it might be PrivDES, Priv3DES, PrivAES128,\n").
		                              append("                                     " + "PrivAES192, PrivAES256.\n").
		                              append("      '-httpsport'                   " + "Https port\n").
		                              append("      '-sshport'                     " + "SSH port. Usually it is 22.\n").
		                              append("      '-size'                        " + "The space size\n").
		                              append("      '-location'                    " + "The slot\n").
		                              append("      '-model'                       " + "Device mode for unmanaged device\n").
		                              append("      '-ostype'                      " + "Inband OS type\n").
		                              append("      '-osaddress'                   " + "Inband OS address\n").
		                              append("      '-osusername'                  " + "Inband OS user name\n").
		                              append("      '-ospassword'                  " + "Password id string which cannot contain ':' for Inband OS\n").
		                              append("      '-typicalpower'                " + "Typical power\n").
		                              append("      '-idlepower'                   " + "Idle power\n").
		                              append("      '-peakpower'                   " + "Peak power\n").
		                              append("      '-createtarget'                " + "Automatically create the hierarchy path if not found\n").
		                              append("      '-gridx'                       " + "grid x information for rack position\n").
		                              append("      '-gridy'                       " + "grid y information for rack position\n").
                                              append("      '-passwordfile'                " + "Password file contains passwordid:password pair\n").
		                              append("      'target'                       " + "The full path to specify where to add the entity");
		// The text ends without a trailing newline; executeCommand adds the separators when
		// sections are joined.
		return strBuf.toString();
	}
	
	/**
	 * Lists the options for update. Compared with the add listing, -hierarchylevel, -type,
	 * -osaddress and -createtarget are left out, and the target is the path of an existing entity.
	 */
	private String getUpdateUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		// The header uses two tabs instead of the padded spaces used by add, so its alignment
		// depends on the terminal's tab width.
		strBuf.append("\n").append("update [...] target \t\t" + "Update entity properties.\n").
		                              append("      '-name'                        " + "The entity name\n").
		                              append("      '-description'                 " + "The description for entity\n").
		                              append("      '-capacity'                    " + "The space capacity for rack\n").
		                              append("      '-powercapacity'               " + "The power capacity\n").
		                              append("      '-electricityrate'             " + "The electricity rate for the data center." +
                                                                                                                            " The value '-1' means to set the field as empty\n").
		                              append("      '-pdupowerasrackpower'         " + "Set pdu power as the rack power for rack\n").
		                              append("      '-address'                     " + "The IP address\n").
		                              append("      '-deratedpower'                " + "Derated power\n").
		                              append("      '-nameplatepower'              " + "Nameplate power\n").
		                              append("      '-username'                    " + "User name\n").
		                              append("      '-password'                    " + "Password id string which cannot contain ':'\n").
		                              append("      '-key'                         " + "BMC key\n").
		                              append("      '-authenticateentity'          " + "Authenticate entity or not\n").
		                              append("      '-snmpcommunitystring'         " + "SNMP community string\n").
		                              append("      '-snmpencryptionpassword'      " + "Password id string which cannot contain ':'\n").
		                              append("                                     " + "option to specify SNMP authentication\n").
		                              append("                                     " + "password\n").
		                              append("      '-snmpauthenticationprotocol'  " + "SNMP authentication algorithm for SNMPv3 devices.\n").
		                              append("                                     " + "it might be AuthMD5, AuthSHA1, AuthHMAC128SHA224,\n").
		                              append("                                     " + "AuthHMAC192SHA256, AuthHMAC256SHA384,\n").
		                              append("                                     " + "AuthHMAC384SHA512.\n").
		                              append("      '-snmpencryptionprotocol'      " + "SNMP encryption algorithm for SNMPv3 devices.\n").
		                              append("                                     " + "it might be PrivDES, Priv3DES, PrivAES128,\n").
		                              append("                                     " + "PrivAES192, PrivAES256.\n").
		                              append("      '-httpsport'                   " + "Https port\n").
		                              append("      '-sshport'                     " + "SSH port. Usually it is 22.\n").
		                              append("      '-size'                        " + "The space size\n").
		                              append("      '-location'                    " + "The slot\n").
		                              append("      '-model'                       " + "Device mode for unmanaged device\n").
		                              append("      '-ostype'                      " + "Inband OS type\n").
		                              append("      '-osusername'                  " + "Inband OS user name\n").
		                              append("      '-ospassword'                  " + "Password id string which cannot contain ':' for Inband OS\n").
		                              append("      '-typicalpower'                " + "Typical power\n").
		                              append("      '-idlepower'                   " + "Idle power\n").
		                              append("      '-peakpower'                   " + "Peak power\n").
                                              append("      '-gridx'                       " + "grid x information for rack position\n").
                                              append("      '-gridy'                       " + "grid y information for rack position\n").
                                              append("      '-passwordfile'                " + "Password file contains passwordid:password pair\n").
		                              append("      'target'                       " + "The full path of the entity");
		// Like the other usage getters, this builds a new string on each call and keeps no cached
		// copy.
		return strBuf.toString();
	}
	
	/**
	 * Usage for delete, which has two flags plus the target argument.
	 */
	private String getDeleteUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		// The header states the rule that the target is either a hierarchical path or an IP
		// address. The option lines below use a narrower pad than the add and update listings.
		strBuf.append("\n").append("delete [...] target \t\t" + "Delete entity.The target should either be the hierarchical path, or an IP address.\n").
		                              append("      '-force'                     " + "Delete without inquiring(with no parameter\n").
		                              append("      '-address'                   " + "Delete all the entities with same IP address\n").
		                              append("      'target'                     " + "The full path of the entity");
		// Without a trailing newline, the last line of this section runs straight into the
		// separator that executeCommand appends.
		return strBuf.toString();
	}
	
	/**
	 * The list command takes only the positional target and has no options.
	 */
	private String getListUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		// Three tabs follow the header text so its description lines up with the headers of the
		// other sections at the usual tab width.
		strBuf.append("\n").append("list   target \t\t\t" + "List entities. The target should be the hierarchical path.\n").
		                              append("      'target'                     " + "The full path of the entity");
		// When the target is list, this short text is the whole reply.
		return strBuf.toString();
	}
	
	/**
	 * Usage for move, which takes two positional paths, source and destination, and has no
	 * options.
	 */
	private String getMoveUsage()
	{
		StringBuffer strBuf = new StringBuffer();
		// The destination description wraps onto a continuation line padded to the same column as
		// the option descriptions.
		strBuf.append("\n").append("move source destination \t" + "Move entity.\n").
		                              append("      'source'                     " + "The full path of the existing entity\n").
		                              append("      'destination'                " + "The full path to specify where to move the\n").
		                              append("                                   " + "entity");
		// Move is the last section in the full listing, so this string also ends the combined help
		// text.
		return strBuf.toString();		
	}
}
