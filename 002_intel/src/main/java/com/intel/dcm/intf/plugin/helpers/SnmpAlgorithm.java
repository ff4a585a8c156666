/*
 * Lists the SNMP encryption algorithms first, then the authentication algorithms, as enum
 * constants.
 */
package com.intel.dcm.intf.plugin.helpers;

public enum SnmpAlgorithm {

	/* Encryption algorithms */
	PrivDES,
	Priv3DES, PrivAES128,
	PrivAES192, PrivAES256,

	/* Authentication algorithms */
	AuthMD5, AuthSHA1, AuthHMAC128SHA224,
	AuthHMAC192SHA256, AuthHMAC256SHA384,
	AuthHMAC384SHA512,;

}
