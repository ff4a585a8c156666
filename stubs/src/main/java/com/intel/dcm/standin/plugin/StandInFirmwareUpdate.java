/*
 * Stand-in for the firmware simple update of a Redfish BMC (its UpdateService: the firmware
 * inventory, the SimpleUpdate action and the task that runs it), as the Redfish BMC plug-in hands
 * it to the server (NodeMgmt.getFirmwareInventoryList, getFirmwareUpdateParameters,
 * postFirmwareSimpleUpdate, getFirmwareUpdateTask). The simulated server's BMC and BIOS firmware
 * can be updated over HTTP or HTTPS. An update needs the BMC's account (that of the simulated BMC,
 * com.velvera.ipmi.SimulatedBMC: -Dvelvera.bmc.user/-Dvelvera.bmc.password, ADMIN/ADMIN when
 * unset); its task fetches the image from its URL (http, https, file, or a local path), whose file
 * name less its extension is the new version (e.g. 1.30.0.bin), then writes it for UPDATE_SECONDS,
 * its progress growing with the time, and the server runs the new version after. An image that
 * cannot be fetched ends the task in an exception.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.constants.TaskStatus;
import com.intel.dcm.api.helpers.FirmwareInventory;
import com.intel.dcm.api.helpers.FirmwareInventoryList;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateParameter;
import com.intel.dcm.intf.plugin.helpers.FirmwareSimpleUpdateTrackingIntf;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class StandInFirmwareUpdate {
	static final int UPDATE_SECONDS = 5;
	static final String[] FIRMWARE = { "BMC", "BIOS" };
	static final String[] PROTOCOLS = { "HTTP", "HTTPS" };
	static final String INVENTORY_URL = "/redfish/v1/UpdateService/FirmwareInventory/";
	static final String TASK_URL = "/redfish/v1/TaskService/Tasks/";

	/** One update task: what was asked, its state and what it has to tell. */
	private static final class Task {
		final FirmwareSimpleUpdateTrackingIntf tracking;
		TaskState state = TaskState.Running;
		String message = "Fetching the image";
		long writingSinceMs;
		String endTime;

		Task(FirmwareSimpleUpdateTrackingIntf tracking) {
			this.tracking = tracking;
		}
	}

	private final Ipmi20Plugin.Server server;
	private final List<Task> tasks = new ArrayList<Task>();

	StandInFirmwareUpdate(Ipmi20Plugin.Server server) {
		this.server = server;
	}

	/** The version the firmware of that id runs. */
	private String version(String firmwareId) {
		synchronized (server) {
			return FIRMWARE[0].equals(firmwareId) ? server.firmware : server.biosFirmware;
		}
	}

	FirmwareInventoryList inventory() {
		FirmwareInventory[] list = new FirmwareInventory[FIRMWARE.length];
		for (int i = 0; i < FIRMWARE.length; i++) {
			list[i] = new FirmwareInventory(0, FIRMWARE[i], FIRMWARE[i] + " firmware", version(FIRMWARE[i]), "true");
		}
		return new FirmwareInventoryList(0, 200, "HTTPS", "OK", list);
	}

	FirmwareSimpleUpdateParameter parameters() {
		String[] urls = new String[FIRMWARE.length];
		for (int i = 0; i < FIRMWARE.length; i++) {
			urls[i] = INVENTORY_URL + FIRMWARE[i];
		}
		return new FirmwareSimpleUpdateParameter(0, 200, "HTTPS", "OK", PROTOCOLS.clone(), FIRMWARE.clone(), urls);
	}

	/**
	 * Starts the update the tracking asks for and answers it with its task URL, or in the Error
	 * state with the reason it is refused (account, firmware, protocol).
	 */
	FirmwareSimpleUpdateTrackingIntf post(FirmwareSimpleUpdateTrackingIntf asked) {
		FirmwareSimpleUpdateTrackingIntf answer = new FirmwareSimpleUpdateTrackingIntf(asked);
		answer.startTime = new Date().toString();
		String refused = !System.getProperty("velvera.bmc.user", "ADMIN").equals(asked.user)
				|| !System.getProperty("velvera.bmc.password", "ADMIN").equals(asked.password)
						? "Unauthorized: wrong user name or password"
				: !List.of(FIRMWARE).contains(asked.firmwareId) ? "No firmware " + asked.firmwareId
				: !List.of(PROTOCOLS).contains(asked.transferProtocol) ? "Transfer protocol " + asked.transferProtocol
						+ " is not offered" : asked.imageUrl == null ? "No image URL" : null;
		if (refused != null) {
			answer.taskState = TaskState.Error;
			answer.taskStatus = TaskStatus.Critical;
			answer.message = refused;
			answer.endTime = answer.startTime;
			return answer;
		}
		Task task = new Task(answer);
		synchronized (tasks) {
			tasks.add(task);
			answer.taskUrl = TASK_URL + tasks.size();
		}
		answer.taskState = TaskState.New;
		answer.taskStatus = TaskStatus.OK;
		answer.message = "Update of " + asked.firmwareId + " from " + asked.imageUrl + " accepted";
		answer.firmwarePreviousVersion = version(asked.firmwareId);
		Thread thread = new Thread(() -> run(task), "firmware update " + answer.taskUrl);
		thread.setDaemon(true);
		thread.start();
		return new FirmwareSimpleUpdateTrackingIntf(answer);
	}

	/** Fetches the image, writes it and makes its version the firmware's; a failure ends the task. */
	private void run(Task task) {
		String url = task.tracking.imageUrl;
		String version;
		try {
			URL image = url.startsWith("/") ? new File(url).toURI().toURL() : new URI(url).toURL();
			URLConnection connection = image.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream()) {
				in.readAllBytes();
			}
			String name = image.getPath().substring(image.getPath().lastIndexOf('/') + 1);
			version = name.replaceFirst("\\.[A-Za-z]+$", "");
			if (version.isEmpty()) {
				throw new PluginOperationFailedException("the image's name gives no version");
			}
			synchronized (tasks) {
				task.writingSinceMs = System.currentTimeMillis();
				task.message = "Writing " + task.tracking.firmwareId + " firmware " + version;
			}
			Thread.sleep(UPDATE_SECONDS * 1000L);
		} catch (Exception e) {
			synchronized (tasks) {
				task.state = TaskState.Exception;
				task.message = "Image " + url + " not fetched: " + e;
				task.endTime = new Date().toString();
			}
			return;
		}
		synchronized (server) {
			if (FIRMWARE[0].equals(task.tracking.firmwareId)) {
				server.firmware = version;
			} else {
				server.biosFirmware = version;
			}
			server.log(task.tracking.firmwareId + " firmware updated to " + version + " from " + url);
		}
		synchronized (tasks) {
			task.state = TaskState.Completed;
			task.message = task.tracking.firmwareId + " firmware updated to " + version;
			task.endTime = new Date().toString();
		}
	}

	/** The task of the tracking's task URL as it stands: state, progress, message. */
	FirmwareSimpleUpdateTrackingIntf task(FirmwareSimpleUpdateTrackingIntf asked) throws PluginOperationFailedException {
		synchronized (tasks) {
			for (Task task : tasks) {
				if (task.tracking.taskUrl.equals(asked.taskUrl)) {
					FirmwareSimpleUpdateTrackingIntf answer = new FirmwareSimpleUpdateTrackingIntf(asked);
					answer.taskState = task.state;
					answer.taskStatus = task.state == TaskState.Exception ? TaskStatus.Critical : TaskStatus.OK;
					answer.severity = task.state == TaskState.Exception ? "Critical" : "OK";
					answer.message = task.message;
					long writtenMs = task.writingSinceMs == 0 ? 0 : System.currentTimeMillis() - task.writingSinceMs;
					answer.percentComplete = task.state == TaskState.Completed ? 100
							: (int) Math.min(99, writtenMs / (UPDATE_SECONDS * 10L));
					answer.endTime = task.endTime;
					return answer;
				}
			}
		}
		throw new PluginOperationFailedException("No task " + asked.taskUrl);
	}
}
