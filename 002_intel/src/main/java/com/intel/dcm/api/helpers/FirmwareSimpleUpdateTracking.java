package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.constants.TaskStatus;
import com.intel.dcm.intf.plugin.helpers.FirmwareSimpleUpdateTrackingIntf;

import java.io.Serializable;

/**
 * Progress and request details of one firmware update task. All fields are public, and every copy
 * path assigns references, so nothing is deep-copied.
 */
public class FirmwareSimpleUpdateTracking implements Serializable {
	private static final long serialVersionUID = -9090932490584657114L;

	public int entityId;					// Node's Internal id for which the request was made.
	public int percentComplete;				// task percentage completion for initiating the firmware update
	public TaskState taskState;			// task state info for initiating the firmware update
	public TaskStatus taskStatus;			// task status info for initiating the firmware update
	public String startTime;				// start time for update
	public String endTime;					// end time for update
	public String message;					// message string for update operation
	
	//below is for tracking the user request information
	public String user;						// user name for initiating this firmware update task
	/**
	 * This field is not transient, so it is written out with the rest of the object when
	 * serialized. Every constructor and valueto copy it too.
	 */
	public String password;					// password for initiating this firmware update task
	public String severity;					// severity for firmware update request
	public String taskUrl;					// task url string for initiating this firmware update task
	public String firmwareId;				// firmware component ID
	public String firmwareTargetUrl;		// firmware target update url
	public String firmwarePreviousVersion;	// firmware version before update
	public String firmwareNewVersion;		// firmware version after update
	public String imageUrl;					// firmware image url for update
	public String transferProtocol;			// firmware update transfer protocol
	public boolean isStarted;				// flag to indicate the task is started
	
	/**
	 * Parameter order differs from field order: startTime, endTime and message follow severity.
	 * Many String parameters sit side by side, so a swapped argument still compiles. isStarted is
	 * always false here, whatever else is passed.
	 */
	public FirmwareSimpleUpdateTracking(int entityId, int percentComplete, TaskState taskState, TaskStatus taskStatus,
			String user, String password, String severity, String startTime, String endTime, String message,
			String taskUrl, String firmwareId, String firmwareTargetUrl,
			String firmwarePreviousVersion, String firmwareNewVersion, String imageUrl, String transferProtocol){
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
	 * The task state and status start as TaskState.Null and TaskStatus.Null rather than Java null,
	 * so they are non-null on a default instance.
	 */
	public FirmwareSimpleUpdateTracking() {
		this.entityId = 0;
		this.percentComplete = 0;
		this.taskState = TaskState.Null;	
		this.taskStatus = TaskStatus.Null;
		this.user = null;
		this.password = null;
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
	 * Field-by-field copy, isStarted included.
	 */
	public FirmwareSimpleUpdateTracking(FirmwareSimpleUpdateTracking another){
		this.entityId = another.entityId;
		this.percentComplete = another.percentComplete;
		this.taskState = another.taskState;	
		this.taskStatus = another.taskStatus;
		this.user = another.user;
		this.password = another.password;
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
	 * Reads the public fields of FirmwareSimpleUpdateTrackingIntf directly, so both classes must
	 * keep matching field names and types. A field added here must also be added to the copy
	 * constructor and to valueto.
	 */
	public FirmwareSimpleUpdateTracking(FirmwareSimpleUpdateTrackingIntf another){
		this.entityId = another.entityId;
		this.percentComplete = another.percentComplete;
		this.taskState = another.taskState;	
		this.taskStatus = another.taskStatus;
		this.user = another.user;
		this.password = another.password;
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
	 * Overwrites every field of this object, isStarted included, and returns this so calls can be
	 * chained. A null argument throws NullPointerException.
	 */
	public FirmwareSimpleUpdateTracking valueto(FirmwareSimpleUpdateTrackingIntf another){
		this.entityId = another.entityId;
		this.percentComplete = another.percentComplete;
		this.taskState = another.taskState;	
		this.taskStatus = another.taskStatus;
		this.user = another.user;
		this.password = another.password;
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
