/*
 * Stand-in for the provisioning queue of the server BMC plug-ins (ProvisioningMgmt.provisionFirmware
 * and cancelProvisioningTaskInQueue): the plug-in installs one firmware image at a time, each
 * taking INSTALL_SECONDS, and the others wait in their order. A task is named by the id its
 * handler carries (the server gives the entity id); cancelling a waiting task drops it before it is
 * installed (its handler hears that it was cancelled), the running one goes on.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeExtendCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.SDPToolResult;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

import java.util.LinkedList;

class StandInInstallQueue {
	static final int INSTALL_SECONDS = 4;

	private static final class Task {
		final int id;
		final NodeCommEventHandler nceh;
		final StandInPlugin.Request install;

		Task(int id, NodeCommEventHandler nceh, StandInPlugin.Request install) {
			this.id = id;
			this.nceh = nceh;
			this.install = install;
		}
	}

	private final LinkedList<Task> waiting = new LinkedList<Task>();
	private Task running;
	private Thread worker;

	/** Queues the install; its handler hears the install's answer once it has run. */
	synchronized void submit(NodeCommEventHandler nceh, StandInPlugin.Request install) throws PluginIllegalArgumentException {
		if (nceh == null) {
			throw new PluginIllegalArgumentException("No handler for the answer");
		}
		waiting.add(new Task(nceh instanceof NodeExtendCommEventHandler ? ((NodeExtendCommEventHandler) nceh).getId() : -1,
				nceh, install));
		if (worker == null) {
			worker = new Thread(this::work, "firmware install queue");
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Drops the waiting task of that id, whose handler hears it was cancelled; the running one goes
	 * on. An id with no task is refused.
	 */
	void cancel(int id) throws PluginIllegalArgumentException {
		Task cancelled = null;
		synchronized (this) {
			for (Task task : waiting) {
				if (task.id == id) {
					cancelled = task;
				}
			}
			if (cancelled == null) {
				if (running == null || running.id != id) {
					throw new PluginIllegalArgumentException("No provisioning task " + id + " in the queue");
				}
				return;
			}
			waiting.remove(cancelled);
		}
		cancelled.nceh.handleEvent(new SDPToolResult(false, "Provisioning task " + id + " cancelled in the queue"), null);
	}

	private void work() {
		while (true) {
			Task task;
			synchronized (this) {
				running = null;
				if (waiting.isEmpty()) {
					worker = null;
					return;
				}
				task = running = waiting.removeFirst();
			}
			Object result;
			try {
				Thread.sleep(INSTALL_SECONDS * 1000L);
				result = task.install.run();
			} catch (Throwable e) {
				task.nceh.handleEvent(null, e);
				continue;
			}
			task.nceh.handleEvent(result, null);
		}
	}
}
