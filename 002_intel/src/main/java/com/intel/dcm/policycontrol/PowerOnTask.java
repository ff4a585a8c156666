/*
 * Creates power-on tasks through a static factory that accepts only the two local types and
 * returns a LocalPowerOnTask for them. The base class itself keeps just the task type and leaves
 * its node fields unset.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.dccontrol.Node;

import java.util.HashSet;

public class PowerOnTask implements Runnable {

	public enum PowerOnTaskType {
		LOCAL_POWER_ON, LOCAL_POWER_CHECK, REMOTE_POWER_ON
	};

	protected HashSet<Node> nodeSet = null;
	protected Node node = null;

	protected PowerOnTaskType type;

	protected PowerOnTask(Object nodeSet, Object context, PowerOnTaskType type) {
		this.type = type;
	}

	@Override
	public void run() {

	}

	/**
	 * Any type other than LOCAL_POWER_ON or LOCAL_POWER_CHECK throws DcmNotSupportedException, and
	 * so does a null type.
	 */
	protected static PowerOnTask CreatePowerOnTask(Object nodeSet,
			Object context, PowerOnTaskType type) {
		if (type != PowerOnTaskType.LOCAL_POWER_ON
				&& type != PowerOnTaskType.LOCAL_POWER_CHECK) {
			throw new DcmNotSupportedException(
					"Remote poweron is not supported");
		} else {
			return new LocalPowerOnTask(nodeSet, context, type);
		}
	}
}
