/*
 * Holds one shared object that keeps references to a data logic, a control interface, a monitor
 * manager and a policy manager, so other code can fetch them after init has stored them. Each
 * getter returns null until init is called, and a later init call replaces all four references.
 */
package com.intel.dcm.core;

import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.monitoring.MonitorManager;
import com.intel.dcm.policycontrol.PolicyManager;

/**
 * Used only for tests. This class gives a possibility to get instance of objects in Core
 */
public class TestCoreConnection {

	private static TestCoreConnection instance = null;
	private DataLogicInterface dataLogic;
	private DcControlInterface dcControl;
	private MonitorManager monitorManager;
	private PolicyManager policyManager;

	/**
	 * The instance is created on the first call, and the same object is returned on every call
	 * after that.
	 */
	public static TestCoreConnection getInstance() {
		if ( instance == null ) {
			instance = new TestCoreConnection();
		}
		return instance;
	}

	private TestCoreConnection(){
	}

	public void init(DataLogicInterface dataLogic, DcControlInterface dcControl, MonitorManager monitorManager, PolicyManager policyManager) {
		this.dataLogic = dataLogic;
		this.dcControl = dcControl;
		this.monitorManager = monitorManager;
		this.policyManager = policyManager;
	}

	public DataLogicInterface getDataLogic() {
		return this.dataLogic;
	}

	public DcControlInterface getDcControl() {
		return dcControl;
	}

	public MonitorManager getMonitorManager() {
		return monitorManager;
	}

	public PolicyManager getPolicyManager() {
		return policyManager;
	}
}
