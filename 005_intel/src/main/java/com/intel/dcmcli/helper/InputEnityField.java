package com.intel.dcmcli.helper;

/**
 * Used for parsing the input fields for the add entity command
 * It contains all the fields required for input for add 
 */
public enum InputEnityField {
	/**
	 * values() and ordinal() follow declaration order, so inserting or reordering constants
	 * changes them.
	 */
	HIERARCHYLEVEL,
	DESCRIPTION,
	CAPACITY,
	POWERCAPACITY,
	PDUPOWERASRACKPOWER,
	NAME,
	TYPE,
	ADDRESS,
	DERATEDPOWER,
	NAMEPLATEPOWER,
	USERNAME,
	PASSWORD,
	KEY,
	PATH,
	AUTHENTICATEENTITY,
	SNMPCOMMUNITYSTRING,
	SNMPENCRYPTIONPASSWORD,
	SNMPAUTHENTICATIONPROTOCOL,
	SNMPENCRYPTIONPROTOCOL,
	HTTPSPORT,
	SSHPORT,
	DISTINGUISHEDNAME,
	SIZE,
	LOCATION,
	MODEL,
	TYPICALPOWER,
	IDLEPOWER,
	PEAKPOWER,
	ENCLOSURE,
	OSTYPE,
	OSADDRESS,
	OSUSERNAME,
	OSPASSWORD,
	CREATETARGET,
	GRIDX,
	GRIDY
}
