package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.DcmServerStatus;

import java.io.Serializable;

/**
 * Health status of the management server.
 */
public class DcmServerHealthStatus implements Serializable {
	private static final long serialVersionUID = 2095099823575442828L;

	protected DcmServerStatus status;

	public DcmServerHealthStatus() {
	}

	public DcmServerStatus getStatus() {
		return status;
	}

	public void setStatus(DcmServerStatus status) {
		this.status = status;
	}
}
