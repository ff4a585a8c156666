package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Result of getting a node's provisioning INI file: success flag and the tool's message.
 */
public class EntityExportIniResult implements Serializable {
	private static final long serialVersionUID = 9105439193119451106L;

	protected boolean result;
	protected String resultMsg;

	public EntityExportIniResult() {
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
