package com.intel.dcm.intf.plugin.helpers;

/** power control policy handed to a plug-in: the power limit to apply. */
public class ControlPolicy {
	/** power limit in watts. */
	protected int limit;

	public ControlPolicy() {
	}

	public ControlPolicy(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public String toString() {
		return "limit=" + limit;
	}
}
