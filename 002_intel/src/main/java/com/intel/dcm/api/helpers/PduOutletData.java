package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Load information of one PDU outlet.
 */
public class PduOutletData implements Serializable {
	private static final long serialVersionUID = 1L;

	public PduOutletData() {
	}
}
