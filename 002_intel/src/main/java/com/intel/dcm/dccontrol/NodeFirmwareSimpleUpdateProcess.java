/*
 * Runs one firmware update for a single node as a state machine driven by processStatus. Step 0
 * reads the firmware inventory and checks that the requested firmware id is present and
 * updateable. Step 1 loads the update parameters to resolve a target URL and check the protocol.
 * Step 2 posts the update and needs a task URL back. Step 3 polls that task, and step 4 waits,
 * then rereads the inventory to record the new version and the final state. Progress lives in a
 * tracking object held in a shared map keyed by node id, and it is written back with replace after
 * each change; every remote call runs on a thread pool under a time limit.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.constants.TaskStatus;
import com.intel.dcm.api.helpers.FirmwareInventory;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.apibackend.DcmApi;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NodeFirmwareSimpleUpdateProcess implements Runnable {
	private Node node;
	/**
	 * Position in the state machine; it starts at 0 and only moves forward, through 1, 2 and 3, to
	 * step 4, which always returns.
	 */
	private int processStatus;
	/**
	 * A one-element array holding this node's id, because the inventory and parameter calls take
	 * an id array; their results are read at index 0.
	 */
	private int[] ids;
	private DcControl dcControl;
	private FirmwareSimpleUpdateTracking tracking;
	/**
	 * Kept as a field so the anonymous Callable in step 3 can read the copy made just before each
	 * poll.
	 */
	private FirmwareSimpleUpdateTracking tempTracking;
	private FirmwareInventory[] firmwareInventory;
	private FirmwareInventory curFirmwareInventory;
	private ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking> firmwareSimpleUpdateTrackingHashMap;

	/**
	 * Poll budget for step 3; the loop decrements this field and never resets it, so the budget
	 * covers the whole life of the instance: at most 24 polls, 25 seconds apart while pending.
	 */
	private int MaxTaskRequestTimes = 24;
	private int TaskRequestIntervalSec = 25;
	/**
	 * Inventory retry budget for step 4, also consumed in place: up to 20 tries, with 30 seconds
	 * between failed answers.
	 */
	private int MaxRebootRetryTimes = 20;
	private int RebootRequestIntervalSec = 30;
	private int MaxErrorCount = 3;
	/**
	 * Number of Pending, Starting or New answers after which step 3 stops polling and step 4
	 * treats the update as done.
	 */
	private int MaxPendingCount = 4;
	/**
	 * Seconds each remote call may take before its Future.get gives up and the call is cancelled.
	 */
	private int CommandTimeLimit = 180;
	
	/**
	 * Runs every remote call so that a hanging call can be abandoned after CommandTimeLimit
	 * seconds.
	 */
	private ExecutorService safeExec = Executors.newCachedThreadPool();
	
	public NodeFirmwareSimpleUpdateProcess(Node node, DcControl dcControl, ConcurrentHashMap<Integer, FirmwareSimpleUpdateTracking> firmwareSimpleUpdateTrackingHashMap) {
		this.node = node;
		this.processStatus = 0;
		this.tracking = null;
		this.firmwareInventory = null;
		this.curFirmwareInventory = null;
		this.dcControl = dcControl;
		this.firmwareSimpleUpdateTrackingHashMap = firmwareSimpleUpdateTrackingHashMap;

		ids = new int[1];
		ids[0] = this.node.getId();
	}

	/**
	 * Linear, case-insensitive scan that returns the first inventory entry whose firmwareId
	 * matches, or null when none matches or an argument is null.
	 */
	private FirmwareInventory searchByFirmwareId(String firmwareId, FirmwareInventory[] list) {
		if (firmwareId == null || list == null)
			return null;
		for (int i = 0; i < list.length; i++) {
			if (firmwareId.equalsIgnoreCase(list[i].firmwareId)) {
				return list[i];
			}
		}
		return null;
	}

	/**
	 * True only when the requested protocol appears in the list, ignoring case; a null on either
	 * side gives false.
	 */
	private boolean searchByProtocol(String transferProtocol, String[] protocolList) {
		if (transferProtocol == null || protocolList == null)
			return false;
		for (int i = 0; i < protocolList.length; i++) {
			if (transferProtocol.equalsIgnoreCase(protocolList[i]))
				return true;
		}
		return false;
	}

	/**
	 * Treats the two arrays as parallel columns and returns the URL at the index of the first
	 * case-insensitive id match. It returns null on a null argument, on arrays of different
	 * lengths, or when no id matches.
	 */
	private String searchByFirmwareId(
			String firmwareId, 
			String[] categoryIdList,
			String[] categoryUrlList) {
		if (firmwareId == null || categoryIdList == null || categoryUrlList == null || categoryIdList.length != categoryUrlList.length)
			return null;
		for (int i = 0; i < categoryIdList.length; i++) {
			if (firmwareId.equalsIgnoreCase(categoryIdList[i])) {
				return categoryUrlList[i];
			}
		}
		return null;
	}

	/**
	 * Marks the node's tracking entry as started, then runs the state machine. The finally block
	 * re-reads the entry and sets Terminated however runTracking ends. Exceptions from both blocks
	 * are swallowed, including the one raised when the map has no entry for this node.
	 */
	@Override
	public void run() {
		try {
			tracking = this.firmwareSimpleUpdateTrackingHashMap.get(this.node.getId());
			tracking.isStarted = true;
			runTracking();
		} catch (Exception e) {
		} finally {
			try {
				tracking = this.firmwareSimpleUpdateTrackingHashMap.get(this.node.getId());
				tracking.taskStatus = TaskStatus.Terminated;
			} catch (Exception e) {
			}
		}
	}

	public void runTracking() {
		tempTracking = null;
		FirmwareInventoryList[] firmwareInventoryList = null;

		boolean unknownException = false;
		int errorCount = 0;
		int pendingCount = 0;

		while (true) {
			tracking = this.firmwareSimpleUpdateTrackingHashMap.get(this.node.getId());
			// Tracking is re-read from the map on every pass, so each step works on the object the
			// map currently holds for this node.
			switch (processStatus) {
			case 0: // get firmware inventory
				unknownException = false;
				firmwareInventoryList = null;
				tracking.startTime = new Date().toString();

				Callable<FirmwareInventoryList[]> taskSafe0 = new Callable<FirmwareInventoryList[]>(){
					@Override
					public FirmwareInventoryList[] call() {
						FirmwareInventoryList[] ret;
						try {
							ret = dcControl.getFirmwareInventoryList(ids);
						} catch (Exception e) {														
							ret = null;
						}
						return ret;
					}
				};
				Future<FirmwareInventoryList[]> futureSafe0 = safeExec.submit(taskSafe0);
				try {
					// The Callable catches its own exceptions and returns null, so a failed call
					// shows up as null. The timeout and interrupt branches set unknownException,
					// which later picks a timeout message over the server's text.
					firmwareInventoryList = futureSafe0.get(CommandTimeLimit, TimeUnit.SECONDS);
				} catch (TimeoutException | InterruptedException | ExecutionException ex) {
					firmwareInventoryList = null;
					unknownException = true;
				} finally {
					// cancel(true) interrupts the worker if the call is still running after a
					// timeout; it has no effect on a task that has already finished.
					futureSafe0.cancel(true);
				}

				// Any missing piece, or a return code other than 200, ends the run. Before it
				// returns, it records Critical, clears the stored user and password, and chooses a
				// message.
				if (firmwareInventoryList == null || 
						firmwareInventoryList[0] == null || 
						firmwareInventoryList[0].rawReturnCode != 200 ||
						firmwareInventoryList[0].list == null) {
					tracking.endTime = new Date().toString();
					tracking.taskState = TaskState.Exception;
					tracking.taskStatus = TaskStatus.Critical;
					tracking.severity = "Critical";
					tracking.user = null;
					tracking.password = null;
					if(unknownException) {
						tracking.message = "Request firmware inventory timeoutException or execException.";
					}		
					else {								
						// When the call returned null without timing out, firmwareInventoryList[0]
						// throws a NullPointerException here, and the catch falls back to the
						// generic message.
						try {
							if (firmwareInventoryList[0].rawReturnString != null) {
								tracking.message = firmwareInventoryList[0].rawReturnString;
							} else
								tracking.message = "Can't get firmware inventory.";
						} catch (Exception e) {
							tracking.message = "Can't get firmware inventory.";
						}
					}
					this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
					return;
				} else {
					firmwareInventory = firmwareInventoryList[0].list;
					// The requested firmware must appear in the inventory and must not report its
					// updateable flag as "false". Its current version is kept as the previous
					// version.
					curFirmwareInventory = searchByFirmwareId(tracking.firmwareId, firmwareInventory);
					if (curFirmwareInventory == null
							|| curFirmwareInventory.firmwareUpdateable.equalsIgnoreCase("false")) {
						tracking.endTime = new Date().toString();
						tracking.taskState = TaskState.Exception;
						tracking.taskStatus = TaskStatus.Critical;
						tracking.severity = "Critical";
						tracking.user = null;
						tracking.password = null;
						tracking.message = "Firmware category is invalid or Unupdateable";
						this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
						return;
					} else {
						tracking.taskState = TaskState.New;
						tracking.taskStatus = TaskStatus.OK;
						tracking.severity = "info";
						tracking.firmwarePreviousVersion = curFirmwareInventory.firmwareVersion;
						tracking.message = "Get inventory information successfully";
						this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
						processStatus = 1;
					}
				}
				break;
			case 1:
				unknownException = false;
				errorCount = 0;				
				FirmwareSimpleUpdateParameter[] simpleUpdateParameter = null;

				Callable<FirmwareSimpleUpdateParameter[]> taskSafe1 = new Callable<FirmwareSimpleUpdateParameter[]>(){
					@Override
					public FirmwareSimpleUpdateParameter[] call() {
						FirmwareSimpleUpdateParameter[] ret;
						try {
							ret = dcControl.getFirmwareSimpleUpdateParameters(ids);
						} catch (Exception e) {														
							ret = null;
						}
						return ret;
					}
				};
				Future<FirmwareSimpleUpdateParameter[]> futureSafe1 = safeExec.submit(taskSafe1);
				try {
					simpleUpdateParameter = futureSafe1.get(CommandTimeLimit, TimeUnit.SECONDS);
				} catch (TimeoutException | InterruptedException | ExecutionException ex) {
					simpleUpdateParameter = null;
					unknownException = true;
				} finally {
					futureSafe1.cancel(true);
				}

				// Every one of the three arrays must be present with a return code of 200 before
				// the id and URL lookups below, because those lookups would otherwise see null
				// lists.
				if (simpleUpdateParameter == null || 
						simpleUpdateParameter[0] == null || 
						simpleUpdateParameter[0].rawReturnCode != 200 ||
						simpleUpdateParameter[0].protocolList == null ||
						simpleUpdateParameter[0].categoryIdList == null ||
						simpleUpdateParameter[0].categoryUrlList == null) {
					tracking.endTime = new Date().toString();
					tracking.taskState = TaskState.Exception;
					tracking.taskStatus = TaskStatus.Critical;
					tracking.severity = "Critical";
					tracking.user = null;
					tracking.password = null;
					if(unknownException) {
						tracking.message = "Request firmware updating configuration timeoutException or execException.";
					}		
					else {							
						tracking.message = "Firmware config parameters are invalid";
					}
					this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
					return;
				} else {
					try {
						String targetUrl = searchByFirmwareId(
								tracking.firmwareId, 
								simpleUpdateParameter[0].categoryIdList,
								simpleUpdateParameter[0].categoryUrlList);
						// Both checks must pass: the requested transfer protocol must be offered,
						// and the firmware id must map to a URL. For example, an id listed at
						// index 2 of categoryIdList takes categoryUrlList[2].
						if (false == searchByProtocol(
								tracking.transferProtocol,
								simpleUpdateParameter[0].protocolList)
								|| targetUrl == null) {
							tracking.endTime = new Date().toString();
							tracking.taskState = TaskState.Exception;
							tracking.taskStatus = TaskStatus.Critical;
							tracking.severity = "Critical";
							tracking.user = null;
							tracking.password = null;
							tracking.message = "Firmware config protocol and/or targetUrl are invalid";
							this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
							return;
						} else {
							tracking.firmwareTargetUrl = targetUrl;
							tracking.taskState = TaskState.Starting;
							tracking.message = "Get inventory configuration information successfully";
							this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
						}
					} catch (Exception e) {
						tracking.endTime = new Date().toString();
						tracking.taskState = TaskState.Exception;
						tracking.taskStatus = TaskStatus.Critical;
						tracking.severity = "Critical";
						tracking.user = null;
						tracking.password = null;
						tracking.message = "Firmware config protocol and/or targetUrl get exception";
						this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
					}
					processStatus = 2;
				}
				break;
			case 2:
				tempTracking = null;
				unknownException = false;
				errorCount = 0;

				Callable<FirmwareSimpleUpdateTracking> taskSafe2 = new Callable<FirmwareSimpleUpdateTracking>(){
					@Override
					public FirmwareSimpleUpdateTracking call() {
						FirmwareSimpleUpdateTracking ret;
						try {
							// The Callable reads the tracking field when it runs, so the request
							// carries the target URL and state set in step 1.
							ret = dcControl.postFirmwareSimpleUpdate(tracking);
						} catch (Exception e) {														
							ret = null;
						}
						return ret;
					}
				};
				Future<FirmwareSimpleUpdateTracking> futureSafe2 = safeExec.submit(taskSafe2);
				try {
					tempTracking = futureSafe2.get(CommandTimeLimit, TimeUnit.SECONDS);
				} catch (TimeoutException | InterruptedException | ExecutionException ex) {
					tempTracking = null;
					unknownException = true;
				} finally {
					futureSafe2.cancel(true);
				}

				if (tempTracking == null) {
					tracking.endTime = new Date().toString();
					tracking.taskState = TaskState.Exception;
					tracking.taskStatus = TaskStatus.Critical;
					tracking.severity = "Critical";
					if(unknownException) {
						tracking.message = "Request firmware updating timeoutException or execException.";
					}		
					else {						
						tracking.message = "Request firmware updating exception";
					}
					tracking.user = null;
					tracking.password = null;
					this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
					return;
				} else {
					// The object returned by the post takes the place of the stored tracking
					// object, and the credentials are cleared on it before it is published.
					tracking = tempTracking;
					tracking.user = null;
					tracking.password = null;
					this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
					// The task URL is what step 3 polls, so a missing or blank URL, an Error state
					// or a Critical status ends the run here.
					if (tracking.taskUrl == null 
							|| tracking.taskUrl.isBlank()
							|| tracking.taskState == TaskState.Error
							|| tracking.taskStatus == TaskStatus.Critical) {
						tracking.endTime = new Date().toString();
						tracking.taskState = TaskState.Exception;
						tracking.taskStatus = TaskStatus.Critical;
						tracking.severity = "Critical";

						return;
					} else {
						DcControl.logger.info("Redfish firmware update task url: " + tracking.taskUrl + 
								" EntityId: " + this.node.getId());
						processStatus = 3;
					}
				}
				break;
			case 3:
				tempTracking = null;
				unknownException = false;
				errorCount = 0;
				pendingCount = 0;

				// Each break inside this loop leaves only the while loop; control then reaches the
				// overtime check and the break out of the switch.
				while (MaxTaskRequestTimes-- > 0) {
					// Each poll works on a fresh copy of the current tracking, so a failed or
					// timed-out poll leaves tracking unchanged.
					tempTracking = new FirmwareSimpleUpdateTracking(tracking);
					try {

						Callable<FirmwareSimpleUpdateTracking> taskSafe3 = new Callable<FirmwareSimpleUpdateTracking>(){
							@Override
							public FirmwareSimpleUpdateTracking call() {
								FirmwareSimpleUpdateTracking ret;
								try {
									ret = dcControl.getFirmwareUpdateTask(tempTracking);
								} catch (Exception e) {														
									ret = null;
								}
								return ret;
							}
						};
						Future<FirmwareSimpleUpdateTracking> futureSafe3 = safeExec.submit(taskSafe3);
						try {
							tempTracking = futureSafe3.get(CommandTimeLimit, TimeUnit.SECONDS);
						} catch (TimeoutException | InterruptedException | ExecutionException ex) {
							tempTracking = null;
							unknownException = true;
						} finally {
							futureSafe3.cancel(true);
						}

						int cate = categoryTaskState(tempTracking);
						// A null reply (-1) or a Null task state (0) moves on to the inventory
						// check. It is marked as an exception only when the call timed out or was
						// interrupted.
						if (cate == 0 || cate == -1) {
							processStatus = 4;
							if(unknownException) {
								tracking.endTime = new Date().toString();
								tracking.taskState = TaskState.Exception;
								tracking.taskStatus = TaskStatus.Critical;
								tracking.severity = "Critical";
								tracking.message = "Get task information timeoutException or execException.";
							}		
							else														
								tracking.message = "Task information is invalid.";							
							this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
							break;
						}
						else if (cate == 2 || cate == 3) {
							// Completed with a non-OK status is an exception; Completed with OK is
							// kept as Running until the new firmware version is confirmed
							if(tempTracking.taskState == TaskState.Completed
									&& tempTracking.taskStatus != TaskStatus.OK) {
								tempTracking.taskState = TaskState.Exception;
							}
							if(tempTracking.taskState == TaskState.Completed
									&& tempTracking.taskStatus == TaskStatus.OK) {
								tempTracking.taskState = TaskState.Running;
							}
							tracking = tempTracking;
							this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
							processStatus = 4;
							break;
						} 
						else if (cate == 4) {//Error
							// For an Error state, tracking is not replaced, so step 4 judges the
							// outcome by the state recorded before this poll.
							DcmApi.logger.info("redfish simple update exception: "+tempTracking.message);
							processStatus = 4;
							break;
						} else if (cate == 1) {
							// Only these three states count toward MaxPendingCount; Running and
							// the other in-progress states keep polling until the poll budget runs
							// out.
							if (tempTracking.taskState == TaskState.Pending
									|| tempTracking.taskState == TaskState.Starting
									|| tempTracking.taskState == TaskState.New) {
								pendingCount++;
							}
							tracking = tempTracking;
							// stop polling after too many "Pending", "Starting" or "New" answers
							if(pendingCount >= MaxPendingCount) {
								tracking.taskState = TaskState.Pending;
								tracking.taskStatus = TaskStatus.OK;
							}
							this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
							if(pendingCount < MaxPendingCount) {
								// With MaxPendingCount at 4, the first three pending answers each
								// sleep 25 seconds, and the fourth raises pendingCount to 4 and
								// moves on to step 4.
								Thread.sleep(TaskRequestIntervalSec * 1000);								
							}
							else {
								processStatus = 4;
								break;
							}
						}
					} catch (Exception e) {
						tracking.taskState = TaskState.Pending;
						tracking.taskStatus = TaskStatus.Warning;
						tracking.message = "Track task Exception";
						this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
						// errorCount takes the values 0, 1 and 2 on the first three exceptions, so
						// those retry at once; the fourth moves on to step 4. Each retry still
						// uses up one poll from the budget.
						if (errorCount++ < MaxErrorCount) {
							continue;
						} else {
							processStatus = 4;
							break;
						}
					}
				}

				// When the loop runs out, the post-decrement leaves the counter at -1, which is
				// why this test uses < 0; a break on the last allowed poll leaves it at 0.
				if (MaxTaskRequestTimes < 0) {
					processStatus = 4;
					tracking.taskState = TaskState.Pending;
					tracking.taskStatus = TaskStatus.Warning;
					tracking.message = "Trask task  overtime";
					this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
				}

				break;
			case 4:
				firmwareInventoryList = null;
				firmwareInventory = null;
				curFirmwareInventory = null;
				unknownException = false;
				errorCount = 0;
				
				try {
					// Gives the node time after the task phase before the inventory is read again,
					// since the update may involve a reboot.
					Thread.sleep(30 * 1000);
				} catch (Exception e) {
				}

				// A failed reply without a timeout is retried after RebootRequestIntervalSec. A
				// timeout or interruption ends the run at once.
				while (MaxRebootRetryTimes-- > 0) {
					try {
						Callable<FirmwareInventoryList[]> taskSafe4 = new Callable<FirmwareInventoryList[]>(){
							@Override
							public FirmwareInventoryList[] call() {
								FirmwareInventoryList[] ret;
								try {
									ret = dcControl.getFirmwareInventoryList(ids);
								} catch (Exception e) {														
									ret = null;
								}
								return ret;
							}
						};
						Future<FirmwareInventoryList[]> futureSafe4 = safeExec.submit(taskSafe4);
						try {
							firmwareInventoryList = futureSafe4.get(CommandTimeLimit, TimeUnit.SECONDS);
						} catch (TimeoutException | InterruptedException | ExecutionException ex) {
							firmwareInventoryList = null;
							unknownException = true;
						} finally {
							futureSafe4.cancel(true);
						}

						if (firmwareInventoryList == null
								|| firmwareInventoryList[0] == null
								|| firmwareInventoryList[0].rawReturnCode != 200
								|| firmwareInventoryList[0].list == null) {
							if(unknownException) {
								tracking.endTime = new Date().toString();
								tracking.taskState = TaskState.Exception;
								tracking.taskStatus = TaskStatus.Critical;
								tracking.severity = "Critical";
								tracking.message = "Get firmware inventory timeoutException or execException.";
								this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
								return;
							}
							else {
								// Publishes the unchanged tracking before sleeping, so readers of
								// the map still see the state from step 3 while the retries go on.
								this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
								Thread.sleep(RebootRequestIntervalSec * 1000);
								continue;
							}
						} else {
							firmwareInventory = firmwareInventoryList[0].list;
							curFirmwareInventory = searchByFirmwareId(tracking.firmwareId, firmwareInventory);
							if(curFirmwareInventory != null) {
								tracking.endTime = new Date().toString();
								tracking.firmwareNewVersion = curFirmwareInventory.firmwareVersion;
								// The final state comes from what step 3 left behind. A task that
								// never left Accepted, Starting or New, or a Pending task with a
								// status other than OK, is a failure. Running, which is also how
								// step 3 records Completed with OK, becomes success. Completed
								// with a bad status becomes Critical. States not listed, such as
								// Exception, are stored as they are.
								if (tracking.taskState == TaskState.Accepted
										|| tracking.taskState == TaskState.Starting
										|| tracking.taskState == TaskState.New
										|| (tracking.taskState == TaskState.Pending
										&& tracking.taskStatus != TaskStatus.OK)) {	
									tracking.taskState = TaskState.Exception;
									tracking.taskStatus = TaskStatus.Critical;
									tracking.severity = "Critical";
									tracking.message = "Firmware update exception";
								}
								else if(tracking.taskState == TaskState.Running) {
									tracking.taskState = TaskState.Completed;
									tracking.taskStatus = TaskStatus.OK;
									tracking.severity = "Info";
									tracking.message = "Firmware update success";
								}
								else if(tracking.taskState == TaskState.Completed
										&& tracking.taskStatus != TaskStatus.OK) {
									tracking.taskState = TaskState.Exception;
									tracking.taskStatus = TaskStatus.Critical;
									tracking.severity = "Critical";
								}
								// OK + Pending seen for the maximum number of polls counts as success
								else if(tracking.taskState == TaskState.Pending
										&& tracking.taskStatus == TaskStatus.OK									
										&& pendingCount == MaxPendingCount) {
									tracking.taskState = TaskState.Completed;
									tracking.taskStatus = TaskStatus.OK;
									tracking.severity = "Info";
									tracking.message = "Firmware update success(Pending). Maybe, need reboot";
									
								}
								this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
								return;
							}
							else {
								tracking.endTime = new Date().toString();
								tracking.taskState = TaskState.Exception;
								tracking.taskStatus = TaskStatus.Critical;
								tracking.severity = "Critical";
								tracking.message = "Can't get firmware inventory information.";
								this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
								return;
							}
						}
					} catch (Exception e) {
						// Same budget as step 3: three exceptions are retried without a pause, and
						// the fourth ends the run; each try uses up one of MaxRebootRetryTimes.
						if (errorCount++ < MaxErrorCount)
							continue;
						else {
							tracking.endTime = new Date().toString();
							tracking.taskState = TaskState.Exception;
							tracking.taskStatus = TaskStatus.Critical;
							tracking.severity = "Critical";
							tracking.message = "Get firmware inventory exception";
							this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
							return;
						}
					}
				}

				// Reached only when all inventory retries were used up without a usable reply.
				tracking.endTime = new Date().toString();
				tracking.taskState = TaskState.Exception;
				tracking.taskStatus = TaskStatus.Critical;
				tracking.severity = "Critical";
				tracking.message = "Get firmware inventory overtime";
				this.firmwareSimpleUpdateTrackingHashMap.replace(this.node.getId(), tracking);
				return;
			default:
				break;
			}
		}
	}

	/**
	 * Sorts a task state into groups. The result is -1 for a null tracking or an unlisted state, 0
	 * for Null, 1 for the in-progress states, 2 for Completed, 3 for states that ended badly, and
	 * 4 for Error.
	 */
	private int categoryTaskState(FirmwareSimpleUpdateTracking track) {
		if (track == null)
			return -1;

		if (track.taskState == TaskState.Null) {
			return 0;
		} else if (track.taskState == TaskState.New ||
				track.taskState == TaskState.Pending ||
				track.taskState == TaskState.Queue ||
				track.taskState == TaskState.Service ||
				track.taskState == TaskState.Running ||
				track.taskState == TaskState.Starting ||
				track.taskState == TaskState.Stopping ||
				track.taskState == TaskState.Cancelling ||
				track.taskState == TaskState.Suspended ||
				track.taskState == TaskState.Accepted) {
			// still running
			return 1;
		} else if (track.taskState == TaskState.Completed) {
			return 2;
		} else if (track.taskState == TaskState.Cancelled ||
				track.taskState == TaskState.Exception ||
				track.taskState == TaskState.Killed ||
				track.taskState == TaskState.Interrupted) {
			// task ended with an error
			return 3;
		} else if (track.taskState == TaskState.Error) {
			return 4;
		} else {
			return -1;
		}
	}
}
