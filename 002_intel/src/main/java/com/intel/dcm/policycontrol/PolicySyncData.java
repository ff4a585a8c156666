/*
 * Holds one policy's data, id and enable flag in a serializable form; setSubPoicyUnit builds
 * tables of these for the sub server.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.helpers.PolicyDataEx;

import java.io.Serializable;

public class PolicySyncData implements Serializable, Cloneable {
	private static final long serialVersionUID = -8526185908942414480L;
	protected PolicyDataEx data;
	protected int id;
	protected boolean enable;

	public PolicySyncData(PolicyDataEx data, int id, boolean enable) {
		this.data = data;
		this.id = id;
		this.enable = enable;
	}
	
	/**
	 * The empty form uses id -1, null data and disabled.
	 */
	public PolicySyncData() {
		this.data = null;
		this.id = -1;
		this.enable = false;
	}
	
	public PolicyDataEx getData() {
		return data;
	}

	public int getId() {
		return id;
	}

	public boolean getEnable() {
		return enable;
	}

	public void setData(PolicyDataEx data) {
		this.data = data;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
    @Override
    public PolicySyncData clone() {
		// A null data is kept null, since cloning it would throw.
		if (this.data == null) {
			return new PolicySyncData(null, this.id, this.enable);
		} else {
			// The data is cloned so the copy shares no PolicyDataEx with the original.
			return new PolicySyncData(this.data.clone(), this.id, this.enable);
		}
    }
}
