package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/**
 * Static CUPS data of a server as its plug-in reports it; the server hands it on unchanged to RMI
 * and SOAP clients. It gives the capacity of each resource whose use DynamicCUPSData reports
 * (and whose load factor Loadfactors holds): CPU in enabled cores, memory in MB, disk in GB and
 * network in Mbit/s.
 */
public class StaticCUPSData implements Serializable {

	private static final long serialVersionUID = -5902184622185371426L;
	public long CPUTotal;
	public long MemoryTotal;
	public long DiskTotal;
	public long NetworkTotal;
}
