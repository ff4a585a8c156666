/*
 * Serializable description of one virtual machine as seen from its hypervisor: the VM id, status,
 * uuid, ip and sample time, plus the hypervisor's id, address and type. It has no behaviour beyond
 * two constructors and the accessors.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class VmDetailedInfo implements Serializable {

	private static final long serialVersionUID = -1708984416121394297L;

	private int vmId;
	private String status;
	private int hypervisorId;
	private String hypervisorAddress;
	private String hypervisorType;
	private String uuid;
	private String ip;
	private Date timestamp;
	private Date firstlyObserved;
	
	/**
	 * Takes no firstlyObserved value, so that field stays null until setFirstlyObserved is called.
	 */
	public VmDetailedInfo(int vmId, String status, int hypervisorId, String hypervisorAddress, String hypervisorType, String uuid, String ip, Date timestamp){
		this.vmId = vmId;
		this.status = status;
		this.hypervisorId = hypervisorId;
		this.hypervisorAddress = hypervisorAddress;
		this.hypervisorType = hypervisorType;
		this.uuid = uuid;
		this.timestamp = timestamp;
		this.ip = ip;
	}
	
	/**
	 * Both ids start at -1 rather than 0, unlike VmData's default, so an unset id here reads -1.
	 * Every reference field starts null.
	 */
	public VmDetailedInfo(){
		this.vmId = -1;
		this.status = null;
		this.hypervisorId = -1;
		this.hypervisorAddress = null;
		this.hypervisorType = null;
		this.uuid = null;
		this.timestamp = null;
		this.ip = null;
	}
	
	public int getVmId() {
		return vmId;
	}
	public void setVmId(int vmId) {
		this.vmId = vmId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getHypervisorId() {
		return hypervisorId;
	}
	public void setHypervisorId(int hypervisorId) {
		this.hypervisorId = hypervisorId;
	}
	public String getHypervisorAddress() {
		return hypervisorAddress;
	}
	public void setHypervisorAddress(String hypervisorAddress) {
		this.hypervisorAddress = hypervisorAddress;
	}
	public String getHypervisorType() {
		return hypervisorType;
	}
	public void setHypervisorType(String hypervisorType) {
		this.hypervisorType = hypervisorType;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public Date getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	
	public Date getFirstlyObserved() {
		return firstlyObserved;
	}
	public void setFirstlyObserved(Date firstlyObserved) {
		this.firstlyObserved = firstlyObserved;
	}
	
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
	
}
