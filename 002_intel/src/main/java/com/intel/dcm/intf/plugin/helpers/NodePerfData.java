package com.intel.dcm.intf.plugin.helpers;

/**
 * Generic node performance data.
 * This class is created for some performance information query management,
 * such as memory status, disk IO.
 * It can be base class for performance data definition.
 */
public class NodePerfData {
	
	/**
	 * Disk IO
	 */
	public long DiskIO;
	
	/**
	 * Disk IO sample time
	 */
	public long DiskIOUpdataTime;
	
	/**
	 * CPU utilization, 0 - 100(%)
	 */
	public int CPUUtil;
	
	/**
	 * CPU Utilization sample time
	 */
	public long CPUUtilUpdataTime;
	
	public NodePerfData() {
		// -1 marks a value that has not been sampled, since valid CPU utilization is 0 to 100.
		this.DiskIO = -1;
		this.DiskIOUpdataTime = -1;
		this.CPUUtil = -1;
		this.CPUUtilUpdataTime = -1;
	}
	
	/**
	 * Copy constructor.
	 * @param cclone instance to copy
	 */
	protected NodePerfData(NodePerfData cclone) {
		// A field-by-field copy. A subclass should call it from its own copy constructor and
		// override clone.
		this.DiskIO = cclone.DiskIO;
		this.DiskIOUpdataTime = cclone.DiskIOUpdataTime;
		this.CPUUtil = cclone.CPUUtil;
		this.CPUUtilUpdataTime = cclone.CPUUtilUpdataTime;
	}
	
	@Override
	public NodePerfData clone() {
		// Does not use Object.clone. Subclasses that do not override this get back a plain
		// NodePerfData.
		return new NodePerfData(this);
	}

}
