package com.intel.dcm.consistency;

import com.intel.dcm.core.Core;
import com.intel.dcm.global.DebugServices;

import java.util.TimerTask;

/**
 * RoleMonitorTask rolls the server role back <br>
 * to the role captured when the task was created
 */
public class RoleMonitorTask extends TimerTask{
		
	public class RoleContext {
		private boolean role;
		
		public RoleContext() {
			role = Core.isManaged();
		}
		
		public boolean getRole() {
			return role;
		}
	}
	
	/**
	 * The role is captured when the task object is built, not when it runs. run therefore restores
	 * the managed state from that moment.
	 */
	private RoleContext roleContext = new RoleContext();
	
	@Override
	public void run()
	{
		ConsistencyManager.logger.warn("role back server role to " + roleContext.getRole());
		// All exceptions are caught and logged. An exception escaping a TimerTask would end the
		// Timer's thread and every task scheduled on it.
		try {
			Core.setManaged(roleContext.getRole());
		} catch(Exception e) {
			ConsistencyManager.logger.error(DebugServices.dumpException(e,"unexpected exception in consistency module"));
		}
	}
}
