/*
 * Stand-in for a device plug-in's management endpoint of one device (the part the stand-in BMC,
 * PDU and UPS endpoints share): the session with the simulated device (connect, disconnect,
 * system info, capabilities, clock); what a device kind does not offer answers
 * PluginUnsupportedOperationException, as do the platform event calls where a device kind sends no
 * platform events (the BMC does).
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.InstantaneousPowerData;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PlatformEventData;
import com.intel.dcm.intf.plugin.helpers.PowerMeasurementData;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.SamplingPeriod;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.net.InetAddress;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public abstract class StandInNode<D> implements NodeMgmt {
	/** The sampling periods (seconds) a device takes for the readings that cover one. */
	protected static final int MIN_PERIOD_S = 1;
	protected static final int MAX_PERIOD_S = 3600;
	protected final StandInPlugin<D> plugin;
	private final EntityProperty addressProperty;
	private volatile String address;
	private volatile D device;

	protected StandInNode(StandInPlugin<D> plugin, EntityProperty addressProperty, String address) {
		this.plugin = plugin;
		this.addressProperty = addressProperty;
		this.address = address;
	}

	/** The system info of the device (type, model, firmware...). */
	protected abstract NodeSysInfo sysInfo(D device);

	/** The device of this session; without a session a request fails as unanswered. */
	protected D device() throws PluginCommunicationException {
		D d = device;
		if (d == null) {
			throw new PluginCommunicationException("No session with " + address);
		}
		return d;
	}

	protected String address() {
		return address;
	}

	/** A power reading whose minimum, maximum, average and current value are all the given watts. */
	protected static PowerMeasurementData steadyPower(int watts) {
		PowerMeasurementData data = new PowerMeasurementData();
		data.minValue = watts;
		data.maxValue = watts;
		data.avgValue = watts;
		data.currentValue = watts;
		return data;
	}

	/** An instantaneous power reading of the given watts. */
	protected static InstantaneousPowerData instantPower(int watts) {
		InstantaneousPowerData data = new InstantaneousPowerData();
		data.data = watts;
		return data;
	}

	/** The range of sampling periods the device takes. */
	protected SamplingPeriod[] periods() throws PluginCommunicationException {
		device();
		SamplingPeriod period = new SamplingPeriod();
		period.minVal = MIN_PERIOD_S;
		period.maxVal = MAX_PERIOD_S;
		return new SamplingPeriod[] { period };
	}

	/** The sampling period to set, which the device refuses out of its range. */
	protected static int checkedPeriod(int seconds) throws PluginOperationFailedException {
		if (seconds < MIN_PERIOD_S || seconds > MAX_PERIOD_S) {
			throw new PluginOperationFailedException("Sampling period " + seconds + " s is out of " + MIN_PERIOD_S
					+ "-" + MAX_PERIOD_S + " s");
		}
		return seconds;
	}

	protected void answer(NodeCommEventHandler nceh, StandInPlugin.Request request) throws PluginIllegalArgumentException {
		plugin.answer(nceh, request);
	}

	protected void unsupported(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> {
			throw new PluginUnsupportedOperationException(plugin.connector() + " does not offer this");
		});
	}

	/** Answers a request of the one statistics domain the device offers; the other domains are not offered. */
	protected void answerDomain(NodeCommEventHandler nceh, StatisticsDomainId domainId, StatisticsDomainId offered,
			StandInPlugin.Request request) throws PluginIllegalArgumentException {
		if (domainId == offered) {
			answer(nceh, request);
		} else {
			unsupported(nceh);
		}
	}

	/** Fills what every stand-in device reports alike; the id stays the same for one address. */
	protected NodeSysInfo baseSysInfo(String deviceType, String model) {
		NodeSysInfo info = new NodeSysInfo();
		info.deviceType = deviceType;
		info.deviceModel = model;
		info.productName = model;
		info.nodeDesc = "Simulated " + model + " at " + address;
		info.nodePlatformId = UUID.nameUUIDFromBytes((plugin.connector() + "@" + address).getBytes()).toString();
		info.systemGuid = info.nodePlatformId;
		return info;
	}

	/**
	 * An SNMP walk of the device's variables (OID to "'Type':'Value'") under oid, one
	 * "OID:'Type':'Value'" line each.
	 */
	protected static String[] walk(Map<String, String> variables, String oid) {
		String prefix = oid.startsWith(".") ? oid : "." + oid;
		return variables.entrySet().stream()
				.filter(v -> v.getKey().equals(prefix) || v.getKey().startsWith(prefix.endsWith(".") ? prefix : prefix + "."))
				.map(v -> v.getKey() + ":" + v.getValue()).toArray(String[]::new);
	}

	@Override
	public void connect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> {
			device = plugin.device(address);
			return Boolean.TRUE;
		});
	}

	@Override
	public void disconnect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> {
			device = null;
			return null;
		});
	}

	@Override
	public void getNodeSysInfo(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> sysInfo(device()));
	}

	/** Nothing more than the top half is known of a stand-in device. */
	@Override
	public void getNodeSysInfoBottomHalf(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> {
			device();
			return null;
		});
	}

	@Override
	public void getNodeCapabilities(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> {
			device();
			return plugin.getPluginCapabilities();
		});
	}

	@Override
	public void getEntityTimeStamp(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> {
			device();
			ZonedDateTime now = ZonedDateTime.now();
			return new ZonedDateTime[] { now, now };
		});
	}

	/** A new address ends the session; the caller then connects again. */
	@Override
	public boolean setNodeProperties(Properties props) {
		String newAddress = props == null ? null : props.getProperty(addressProperty.toString());
		if (newAddress == null || newAddress.trim().equals(address)) {
			return false;
		}
		address = newAddress.trim();
		device = null;
		return true;
	}

	@Override
	public byte[] getNodeSNMPEngineID() {
		return null;
	}

	@Override
	public PlatformEventData parsePlatformEvent(byte[] platformEventMessage) throws PluginIllegalArgumentException {
		throw new PluginIllegalArgumentException(plugin.connector() + " stand-in devices send no platform events");
	}

	@Override
	public void setNodeEventsDestinationAddress(NodeCommEventHandler nceh, InetAddress pedInetAddress)
			throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void clearNodeEventsDestinationAddress(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void sendTestPlatformEvent(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void verifyEventRoute(NodeCommEventHandler nceh, InetAddress pedInetAddress)
			throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void registerOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes)
			throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void deregisterOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes)
			throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void recycleNodeEventResource(NodeCommEventHandler nceh, String nodeEventUserPoolName)
			throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void getNodeSelState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void getNodePowerOnOffState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void setNodePowerOnOffState(NodeCommEventHandler nceh, SystemOnStatusData systemOnStatusData,
			boolean reportBootingFailure) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void executeNodePowerControl(NodeCommEventHandler nceh, PowerControlOption powerControlOption)
			throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void setNodeLocationInfo(NodeCommEventHandler nceh, LocationInfo locationInfo)
			throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void getStaticCUPSData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void getLoadfactors(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}

	@Override
	public void setLoadfactors(NodeCommEventHandler nceh, Loadfactors loadfactors) throws PluginIllegalArgumentException {
		unsupported(nceh);
	}
}
