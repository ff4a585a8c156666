/*
 * Stand-in for the Dummy connector plug-in (bundle com.intel.dcm.plugin.DummyPlugin, connector
 * ConnectorType.Dummy) and, as DummyPlugin.DummyEnclosure, for the DummyEnclosure connector (bundle
 * com.intel.dcm.plugin.DummyEnclosurePlugin): the connectors of unmanaged devices (servers, network
 * and storage devices, chassis). No device is behind them: connect succeeds at once as there is
 * nothing to connect to, no system info is known, no capability is offered and every other request
 * answers that the connector does not offer it.
 * The Dummy connector also runs the server's diagnosis tasks (DcControl builds a node on it for each
 * diagnosis call): a task tries the given address, port, credentials, cipher suite or OID against
 * the simulated devices of standin.devices.properties, one check after the other, and keeps its
 * state by id (checks passed and failed, finished, the result text) until the server stops; cancel
 * ends it. A device kind speaks the protocols of its connector (ConnectorType): the stand-in BMCs
 * IPMI, the stand-in PDUs and UPSes SNMP v1/v2c with the community "public" (their plug-ins'
 * default). The BMCs' account and cipher suite are those of the simulated BMC
 * (com.velvera.ipmi.SimulatedBMC): -Dvelvera.bmc.user/-Dvelvera.bmc.password, ADMIN/ADMIN when
 * unset, and suite 3. No device answers at an address the file does not list: that check fails
 * after the wait for an answer.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.util.DiagnosisTaskStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.osgi.framework.BundleContext;

public class DummyPlugin extends StandInPlugin<Void> {
	/** How long a check waits for an answer where no device answers, and a round trip where one does. */
	static final int NO_ANSWER_WAIT_MS = 1000;
	static final int ROUND_TRIP_MS = 100;
	static final String BMC_CIPHER_SUITE = "3";
	static final String SNMP_COMMUNITY = "public";

	private final Map<Integer, Diagnosis> tasks = new ConcurrentHashMap<Integer, Diagnosis>();
	private final AtomicInteger lastTaskId = new AtomicInteger();
	private volatile StandInDevices population;

	public DummyPlugin() {
		this("Dummy");
	}

	protected DummyPlugin(String connector) {
		super(connector, null);
	}

	/** The connector of unmanaged chassis. */
	public static class DummyEnclosure extends DummyPlugin {
		public DummyEnclosure() {
			super("DummyEnclosure");
		}
	}

	@Override
	public void start(BundleContext context) throws Exception {
		population = new StandInDevices();
		super.start(context);
	}

	/**
	 * An unmanaged device has nothing to set: only the properties every entity has, and the device
	 * type the system info would fill (none is known), which the command-line client reads.
	 */
	@Override
	public PropertyEx[] getPluginProperties() {
		return properties(new PropertyEx[0], EntityProperty.DEVICE_TYPE);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[0];
	}

	@Override
	protected Void newDevice(String address) {
		return null;
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new DummyNode(this);
	}

	/** No address is needed: there is no device. */
	@Override
	public NodeMgmt getNodeMgmtInstance(Properties params) {
		return newNode(null, params);
	}

	int createDiagnosisTask(String address, String port, String protocol, Map<String, String> info)
			throws PluginIllegalArgumentException {
		if (address == null || address.trim().isEmpty()) {
			throw new PluginIllegalArgumentException("No address to diagnose");
		}
		if (!"IPMI".equalsIgnoreCase(protocol) && !"SNMP".equalsIgnoreCase(protocol) && !"REDFISH".equalsIgnoreCase(protocol)) {
			throw new PluginIllegalArgumentException("No diagnosis for protocol " + protocol);
		}
		Diagnosis task = new Diagnosis(address.trim(), port, protocol.toUpperCase(), info == null ? Map.of() : info);
		int id = lastTaskId.incrementAndGet();
		tasks.put(id, task);
		answer(task, task::run);
		return id;
	}

	Diagnosis task(int id) throws PluginIllegalArgumentException {
		Diagnosis task = tasks.get(id);
		if (task == null) {
			throw new PluginIllegalArgumentException("No diagnosis task " + id);
		}
		return task;
	}

	void cancelDiagnosisTask(int id) {
		Diagnosis task = tasks.get(id);
		if (task != null && !task.status.hasFinished()) {
			task.cancelled = true;
		}
	}

	/**
	 * One diagnosis: its checks run on the plug-in's thread and stop at the first that fails; the
	 * status counts the checks passed and failed. It hears the end of its run as its handler.
	 */
	class Diagnosis implements NodeCommEventHandler {
		final String address;
		final String port;
		final String protocol;
		final Map<String, String> info;
		final DiagnosisTaskStatus status = new DiagnosisTaskStatus();
		final List<String> lines = new ArrayList<String>();
		final int checks;
		volatile boolean cancelled;

		Diagnosis(String address, String port, String protocol, Map<String, String> info) {
			this.address = address;
			this.port = port == null || port.trim().isEmpty() ? defaultPort(protocol) : port.trim();
			this.protocol = protocol;
			this.info = info;
			this.checks = protocol.equals("REDFISH") ? 3 : protocol.equals("IPMI") || info.get("oid") != null ? 4 : 3;
			lines.add(protocol + " diagnosis of " + address + ":" + this.port);
		}

		private String defaultPort(String protocol) {
			return protocol.equals("IPMI") ? "623" : protocol.equals("SNMP") ? "161" : "443";
		}

		/** Runs the checks, the first that fails ends the run. */
		Object run() throws Exception {
			String connector = population.connectorAt(address);
			boolean answers = connector != null && port.equals(defaultPort(protocol));
			Thread.sleep(answers ? ROUND_TRIP_MS : NO_ANSWER_WAIT_MS);
			if (!check(answers, "reach" + (answers ? " (" + connector + " device)" : ""), "no answer")
					|| !check(speaks(connector), protocol, connector + " devices do not speak " + protocol)) {
				return null;
			}
			if (protocol.equals("SNMP")) {
				String version = info.getOrDefault(EntityProperty.SNMP_PROTOCOL.toString(), "v1");
				String community = info.get(EntityProperty.SNMP_COMMUNITY_STRING.toString());
				if (check(!version.equalsIgnoreCase("v3") && SNMP_COMMUNITY.equals(community), "SNMP " + version,
						version.equalsIgnoreCase("v3") ? "no SNMPv3 user " + info.get(EntityProperty.SNMP_USER.toString())
								: "community " + community + " refused") && info.get("oid") != null) {
					String oid = info.get("oid").replaceFirst("^\\.", "");
					check(oid.matches("1\\.3\\.6\\.1(\\.\\d+)*"), "oid " + oid, "no variable under " + oid);
				}
				return null;
			}
			String suite = info.get("cipherSuiteId");
			boolean suiteOffered = suite == null || BMC_CIPHER_SUITE.equals(suite) || "AUTO".equalsIgnoreCase(suite);
			if (protocol.equals("IPMI") && !check(suiteOffered, "cipher suite " + (suite == null ? "AUTO" : suite),
					"not offered (the BMC offers " + BMC_CIPHER_SUITE + ")")) {
				return null;
			}
			String user = info.get("username");
			check(System.getProperty("velvera.bmc.user", "ADMIN").equals(user)
					&& System.getProperty("velvera.bmc.password", "ADMIN").equals(info.get("password")),
					"user " + user, "wrong user name or password");
			return null;
		}

		/** A device kind speaks the protocol its connector is reached over. */
		private boolean speaks(String connector) {
			ConnectorType type = ConnectorType.valueOfStringIgnoreCase(connector);
			Properties addresses = new Properties();
			addresses.setProperty((protocol.equals("IPMI") ? EntityProperty.BMC_ADDRESS
					: protocol.equals("SNMP") ? EntityProperty.SNMP_ADDRESS : EntityProperty.HTTPS_ADDRESS).toString(), address);
			return type != null && address.equals(type.address(addresses));
		}

		/** Counts one check and records its line; false stops the run (failed or cancelled). */
		private boolean check(boolean passed, String what, String failure) throws InterruptedException {
			synchronized (lines) {
				if (cancelled) {
					return false;
				}
				lines.add(what + ": " + (passed ? "ok" : failure));
				if (passed) {
					status.incSuccessful();
				} else {
					status.incFailed();
				}
			}
			Thread.sleep(ROUND_TRIP_MS);
			return passed && !cancelled;
		}

		/** The lines so far and the outcome: running, cancelled, passed or failed. */
		String text() {
			synchronized (lines) {
				long done = status.successful() + status.failed();
				String outcome = !status.hasFinished() ? "running, " + done + " of " + checks + " checks done"
						: cancelled ? "cancelled after " + done + " of " + checks + " checks"
						: status.failed() == 0 && done == checks ? "passed, " + checks + " of " + checks + " checks"
						: "failed, " + status.successful() + " of " + checks + " checks passed";
				return String.join("\n", lines) + "\nresult: " + outcome;
			}
		}

		@Override
		public int handleEvent(Object result, Throwable e) {
			if (e != null) {
				synchronized (lines) {
					lines.add("error: " + e.getMessage());
				}
				status.incFailed();
			}
			status.finished();
			return 0;
		}
	}

	/** The endpoint of an unmanaged device, and of the server's diagnosis tasks. */
	public static class DummyNode extends StandInNode<Void> {
		DummyNode(DummyPlugin plugin) {
			super(plugin, null, null);
		}

		@Override
		protected NodeSysInfo sysInfo(Void device) {
			return null;
		}

		@Override
		public void connect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> Boolean.TRUE);
		}

		@Override
		public void getNodeSysInfo(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> null);
		}

		@Override
		public void getNodeSysInfoBottomHalf(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> null);
		}

		@Override
		public void getNodeCapabilities(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, plugin::getPluginCapabilities);
		}

		@Override
		public void getEntityTimeStamp(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		@Override
		public boolean setNodeProperties(Properties props) {
			return false;
		}

		@Override
		public int createDiagnosisTask(String address, String port, String protocol, Map<String, String> additionalInfo)
				throws PluginIllegalArgumentException {
			return ((DummyPlugin) plugin).createDiagnosisTask(address, port, protocol, additionalInfo);
		}

		@Override
		public DiagnosisTaskStatus queryDiagnosisTaskStatus(int id) throws PluginIllegalArgumentException {
			return ((DummyPlugin) plugin).task(id).status;
		}

		@Override
		public void cancelDiagnosisTask(int id) {
			((DummyPlugin) plugin).cancelDiagnosisTask(id);
		}

		@Override
		public String getDiagnosisTaskResult(int id) throws PluginIllegalArgumentException {
			return ((DummyPlugin) plugin).task(id).text();
		}
	}
}
