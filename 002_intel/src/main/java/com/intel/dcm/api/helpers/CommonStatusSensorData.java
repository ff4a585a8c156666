package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Reading of one status sensor (contact, leak, reservoir level) of a PDU or CDU.
 */
public class CommonStatusSensorData implements Serializable {
	private static final long serialVersionUID = 1L;

	public CommonStatusSensorData() {
	}
}
