package com.intel.dcm.dccontrol;

import java.io.Serializable;

/**
 * One group-member link of the hierarchy: the group's entity id and the member's entity id.
 */
public class EntityLink implements Serializable {

	private static final long serialVersionUID = -3391204467510362147L;
	protected int groupId;
	protected int memberId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
}
