/*
 * Serializable tracking record for a firmware update task: entity, progress, task state and
 * status, credentials, textual timestamps and messages, and firmware source and target details. It
 * can be filled from explicit values or set to empty defaults. It can also be copied from a record
 * of its own type or taken over from the API-side FirmwareSimpleUpdateTracking, either as a new
 * object or in place through valueto. Every copy path assigns field by field, so strings and enum
 * values are shared references.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.constants.TaskStatus;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;

import java.io.Serializable;

public class FirmwareSimpleUpdateTrackingIntf implements Serializable {

	private static final long serialVersionUID = -9090932490584657114L;

	public int entityId;
	public int percentComplete;
	public TaskState taskState;
	public TaskStatus taskStatus;
	public String user;
	public String password;
	public String severity;
	public String startTime;
	public String endTime;
	public String message;
	public String taskUrl;
	public String firmwareId;
	public String firmwareTargetUrl;
	public String firmwarePreviousVersion;
	public String firmwareNewVersion;
	public String imageUrl;
	public String transferProtocol;
	/**
	 * isStarted is not a constructor parameter: the full and default constructors set it false,
	 * while the three copy paths carry it over from the source.
	 */
	public boolean isStarted;
	
	/**
	 * Parameters follow field order without isStarted; thirteen of the seventeen are String, so
	 * two swapped arguments still compile.
	 */
	public FirmwareSimpleUpdateTrackingIntf(int entityId, int percentComplete, TaskState taskState,
			TaskStatus taskStatus, String user, String password, String severity, String startTime, String endTime, String message, String taskUrl,
			String firmwareId, String firmwareTargetUrl, String firmwarePreviousVersion, String firmwareNewVersion,
			String imageUrl, String transferProtocol) {
		
		super();
		this.entityId = entityId;
		this.percentComplete = percentComplete;
		this.taskState = taskState;
		this.taskStatus = taskStatus;
		this.user = user;
		this.password = password;
		this.severity = severity;
		this.startTime = startTime;
		this.endTime = endTime;
		this.message = message;
		this.taskUrl = taskUrl;
		
		this.firmwareId = firmwareId;
		this.firmwareTargetUrl = firmwareTargetUrl;
		this.firmwarePreviousVersion = firmwarePreviousVersion;
		this.firmwareNewVersion = firmwareNewVersion;
		this.imageUrl = imageUrl;
		this.transferProtocol = transferProtocol;
		this.isStarted = false;
	}

	/**
	 * Empty record: zero id and progress, the Null task state and status instead of null
	 * references, and null strings.
	 */
	public FirmwareSimpleUpdateTrackingIntf() {
		this.entityId = 0;
		this.percentComplete = 0;
		this.taskState = TaskState.Null;
		this.taskStatus = TaskStatus.Null;
		this.user = null;
		this.password =null;
		this.severity = null;
		this.startTime = null;
		this.endTime = null;
		this.message = null;
		this.taskUrl = null;
		this.firmwareId = null;
		this.firmwareTargetUrl = null;
		this.firmwarePreviousVersion = null;
		this.firmwareNewVersion = null;
		this.imageUrl = null;
		this.transferProtocol = null;
		this.isStarted = false;
	}
	
    /**
     * The source must not be null; all eighteen fields are copied, including isStarted.
     */
    public FirmwareSimpleUpdateTrackingIntf(FirmwareSimpleUpdateTrackingIntf another)
    {
        this.entityId = another.entityId;
        this.percentComplete = another.percentComplete;
        this.taskState = another.taskState;
        this.taskStatus = another.taskStatus;
        this.user = another.user;
        this.password =another.password;
        this.severity = another.severity;
        this.startTime = another.startTime;
        this.endTime = another.endTime;
        this.message = another.message;
        this.taskUrl = another.taskUrl;
        
        this.firmwareId = another.firmwareId;
        this.firmwareTargetUrl = another.firmwareTargetUrl;
        this.firmwarePreviousVersion = another.firmwarePreviousVersion;
        this.firmwareNewVersion = another.firmwareNewVersion;
        this.imageUrl = another.imageUrl;
        this.transferProtocol = another.transferProtocol;
		this.isStarted = another.isStarted;

	}

	/**
	 * Reads the API record's public fields directly, so that type must keep fields with these
	 * names and types.
	 */
	public FirmwareSimpleUpdateTrackingIntf(FirmwareSimpleUpdateTracking another) {
        this.entityId = another.entityId;
        this.percentComplete = another.percentComplete;
        this.taskState = another.taskState;
        this.taskStatus = another.taskStatus;
        this.user = another.user;
        this.password =another.password;
        this.severity = another.severity;
        this.startTime = another.startTime;
        this.endTime = another.endTime;
        this.message = another.message;
        this.taskUrl = another.taskUrl;
        
        this.firmwareId = another.firmwareId;
        this.firmwareTargetUrl = another.firmwareTargetUrl;
        this.firmwarePreviousVersion = another.firmwarePreviousVersion;
        this.firmwareNewVersion = another.firmwareNewVersion;
        this.imageUrl = another.imageUrl;
        this.transferProtocol = another.transferProtocol;
		this.isStarted = another.isStarted;
	}
	
    /**
     * Overwrites this object in place with the API record's values and returns this, allowing
     * chained calls; every earlier value, isStarted included, is replaced.
     */
    public FirmwareSimpleUpdateTrackingIntf valueto(FirmwareSimpleUpdateTracking another) {
        this.entityId = another.entityId;
        this.percentComplete = another.percentComplete;
        this.taskState = another.taskState;
        this.taskStatus = another.taskStatus;
        this.user = another.user;
        this.password =another.password;
        this.severity = another.severity;
        this.startTime = another.startTime;
        this.endTime = another.endTime;
        this.message = another.message;
        this.taskUrl = another.taskUrl;
        
        this.firmwareId = another.firmwareId;
        this.firmwareTargetUrl = another.firmwareTargetUrl;
        this.firmwarePreviousVersion = another.firmwarePreviousVersion;
        this.firmwareNewVersion = another.firmwareNewVersion;
        this.imageUrl = another.imageUrl;
        this.transferProtocol = another.transferProtocol;
		this.isStarted = another.isStarted;
		return this;
	}
}
