package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.ProvisionResultCode;

import java.io.Serializable;

/**
 * Data object used for containing result of provisioning operation for
 * specific entity.
 * 
 *
 */
public class EntityProvisioningResult implements Serializable {
	private static final long serialVersionUID = 5674273846390582422L;
	
	protected int entityId;
	protected boolean result;
	protected String resultMsg;
	protected ProvisionResultCode resultCode;
	
	/**
	 * Constructor
	 */
	public EntityProvisioningResult() {
		
	}
	
	/**
	 * Constructor
	 * 
	 * @param entityId - entity ID
	 * @param result - flag of result success (true for success, false otherwise)
	 */
	public EntityProvisioningResult(int entityId, boolean result) {
		this.entityId = entityId;
		this.result = result;
		resultMsg = "";
		resultCode = ProvisionResultCode.NONE;
	}
	
	/**
	 * Constructor
	 * 
	 * @param entityId - entity ID
	 * @param result - flag of result success (true for success, false otherwise)
	 * @param resultCode - detailed result code
	 */
	public EntityProvisioningResult(int entityId, boolean result, ProvisionResultCode resultCode) {
		this.entityId = entityId;
		this.result = result;
		// The message still starts empty; add one with setResultMsg.
		resultMsg = "";
		this.resultCode = resultCode;		
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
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
	
	public ProvisionResultCode getResultCode() {
		return resultCode;
	}
	
	public void setResultCode(ProvisionResultCode resultCode) {
		this.resultCode = resultCode;
	}
}
