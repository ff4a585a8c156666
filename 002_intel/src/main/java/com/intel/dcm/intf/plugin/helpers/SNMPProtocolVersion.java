/*
 * Maps SNMP version names to the protocol type they use: v1, v2 and v2c share SNMPv1v2c, and v3
 * uses SNMPv3.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.constants.ProtocolType;

public enum SNMPProtocolVersion {
	v1(ProtocolType.SNMPv1v2c),
	v2(ProtocolType.SNMPv1v2c),
	v2c(ProtocolType.SNMPv1v2c),
	v3(ProtocolType.SNMPv3),
	;

	private SNMPProtocolVersion(ProtocolType protocolType) {
		_protocolType = protocolType;
	}

	/**
	 * Lowercases first, so "V2C" gives v2c; null gives null, and an unknown name throws
	 * IllegalArgumentException from valueOf.
	 */
	public static SNMPProtocolVersion valueOfString(String verStr) {
		if (verStr == null) {
			return null;
		}
		final String verStrUC = verStr.toLowerCase();
		return SNMPProtocolVersion.valueOf(verStrUC);
	}

	public ProtocolType protocolType() {
		return _protocolType;
	}

	final private ProtocolType _protocolType;
}
