package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.constants.IEEEChassisIDSubtype;
import com.intel.dcm.api.constants.IEEESystemCapability;

import java.util.HashSet;

/**
 * IEEE 802.1AB LLDP System Information TLV (mandatory)
 **/
public class TLVSystemInfomation {
	/**
	 * All fields are null; toString prints each of them as null.
	 */
	public TLVSystemInfomation() {
		_idType = null;
		_id = null;
		_name = null;
		_desc = null;
		_capabilitiesSupported = null;
		_capabilitiesEnabled = null;
	}

	/**
	 * 
	 * @param idTypeStr
	 *            (mandatory) Chassis ID type string from IEEEChassisIDSubtype
	 * @param id
	 *            (mandatory) Chassis ID
	 * @param name
	 *            (optional) typically hostname string
	 * @param desc
	 *            (optional)
	 * @param capSupported
	 *            (optional) System capabilities supported
	 * @param capEnabled
	 *            (optional) System capabilities currently enabled
	 **/
	public TLVSystemInfomation(String idTypeStr, String id, String name, String desc, String capSupported,
	    String capEnabled) {
		// A null or unrecognized subtype string leaves idType null instead of throwing, so a bad
		// subtype never blocks building the record. The id is stored unchecked.
		IEEEChassisIDSubtype idType = null;
		if (idTypeStr != null) {
			try {
				idType = IEEEChassisIDSubtype.valueOf(idTypeStr);
			} catch (Exception ex) {
				idType = null;
			}
		}
		_idType = idType;

		_id = id;

		_name = name;

		_desc = desc;

		_capabilitiesSupported = IEEESystemCapability.setValueOf(capSupported);
		_capabilitiesEnabled = IEEESystemCapability.setValueOf(capEnabled);
	}

	/**
	 * Returns null when the subtype string was missing or did not match a constant.
	 */
	public IEEEChassisIDSubtype idType() {
		return _idType;
	}

	public String id() {
		return _id;
	}

	//
	// PRIVATE
	//
	final private IEEEChassisIDSubtype _idType;
	final private String _id;
	final private String _name;
	final private String _desc;
	final private HashSet<IEEESystemCapability> _capabilitiesSupported;
	final private HashSet<IEEESystemCapability> _capabilitiesEnabled;

	/**
	 * Null fields appear as the text null. The capability sets print in HashSet iteration order,
	 * which is unspecified.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("ChassisIdSubType = ");
		sb.append(_idType);
		sb.append("; ChassisId = ");
		sb.append(_id);
		sb.append("; Name = ");
		sb.append(_name);
		sb.append("; Description = ");
		sb.append(_desc);
		sb.append("; System Capabilities (Supported) = ");
		sb.append(_capabilitiesSupported);
		sb.append("; System Capabilities (Enabled) = ");
		sb.append(_capabilitiesEnabled);

		return sb.toString();
	}
}
