package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.intf.plugin.CDUMgmt;
import com.intel.dcm.intf.plugin.NM30Mgmt;
import com.intel.dcm.intf.plugin.NodeControl;
import com.intel.dcm.intf.plugin.NodeDetect;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.NodeProxy;
import com.intel.dcm.intf.plugin.OSMgmt;
import com.intel.dcm.intf.plugin.PDUMgmt;
import com.intel.dcm.intf.plugin.ProvisioningMgmt;
import com.intel.dcm.intf.plugin.UPSMgmt;
import com.intel.dcm.intf.plugin.VmHypervisorMgmt;

public class Node extends Entity {

	public static enum NodeStatus {
		UNKNOWN, ON, OFF
	}

	public static enum InternalNodeProperty {
		EVENT_RECYCLING_TOKEN
	}

	// Interfaces of the management endpoint, cached by instanceof from mgmtEndpoint when it is
	// created (as Enclosure does); null when the plug-in's endpoint does not implement one.
	NodeMonitoring nodeMonitoring = null;
	private NodeControl nodeControl = null;
	private PDUMgmt pduMgmt = null;
	private UPSMgmt upsMgmt = null;
	private CDUMgmt cduMgmt = null;
	private OSMgmt osMgmt = null;
	private NM30Mgmt nm30Mgmt = null;
	private ProvisioningMgmt provisioningMgmt = null;
	private VmHypervisorMgmt hypervisorMgmt = null;
	private NodeDetect nodeDetect = null;
	private NodeProxy nodeProxy = null;

	// ---- node-1: lifecycle, connection, capabilities, control ----

	// node-1 members go here.

	// ---- node-2: monitoring and real-time reads ----

	// node-2 members go here.

	// ---- node-3: events, discovery, provisioning, diagnosis, VMs ----

	// node-3 members go here.

}
