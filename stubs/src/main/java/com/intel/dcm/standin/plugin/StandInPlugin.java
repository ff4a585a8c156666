/*
 * Stand-in for a device plug-in bundle (the part the stand-in BMC, PDU and UPS plug-ins share): the
 * bundle's activator registers it as the PluginMgmt service the server's PluginServiceTraker
 * tracks; it keeps one simulated device per address (StandInDevices tells which addresses answer)
 * and answers each request on its own thread through the caller's handler, exactly once.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.ServerMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.OptionType;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class StandInPlugin<D> implements PluginMgmt, BundleActivator {
	/** One request: its answer, or the exception the handler hears. */
	public interface Request {
		Object run() throws Exception;
	}

	private final String connector;
	private final EntityProperty addressProperty;
	private final Map<String, D> devices = new ConcurrentHashMap<String, D>();
	private volatile StandInDevices population;
	private volatile ExecutorService answering;

	protected StandInPlugin(String connector, EntityProperty addressProperty) {
		this.connector = connector;
		this.addressProperty = addressProperty;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		population = new StandInDevices();
		answering = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, connector + " stand-in");
			t.setDaemon(true);
			return t;
		});
		context.registerService(PluginMgmt.class.getName(), this, null);
	}

	@Override
	public void stop(BundleContext context) {
		answering.shutdown();
	}

	/** A new simulated device at the (normalised) address. */
	protected abstract D newDevice(String address);

	/** A management endpoint for the device at the address. */
	protected abstract NodeMgmt newNode(String address, Properties params);

	/** The capabilities each device of this kind reports. */
	protected abstract NodeCapabilityType[] capabilityTypes();

	@Override
	public NodeCapabilities getPluginCapabilities() {
		NodeCapabilities caps = new NodeCapabilities();
		for (NodeCapabilityType type : capabilityTypes()) {
			caps.addCapability(type);
		}
		return caps;
	}

	@Override
	public NodeMgmt getNodeMgmtInstance(Properties params) throws PluginIllegalArgumentException {
		String address = params == null ? null : params.getProperty(addressProperty.toString());
		if (address == null || address.trim().isEmpty()) {
			throw new PluginIllegalArgumentException(addressProperty + " is required");
		}
		return newNode(address.trim(), params);
	}

	@Override
	public ServerMgmt getServerMgmtInstance(Properties params) throws PluginIllegalArgumentException {
		throw new PluginIllegalArgumentException(connector + " manages no DCM server");
	}

	/**
	 * The device answering at the address: none answers (communication error), or one of another
	 * connector's kind refuses this connector.
	 */
	D device(String address) throws PluginCommunicationException, PluginOperationFailedException {
		String found = population.connectorAt(address);
		if (found == null) {
			throw new PluginCommunicationException("No answer from " + address);
		}
		if (!found.equalsIgnoreCase(connector)) {
			throw new PluginOperationFailedException("The device at " + address + " is no " + connector + " device",
					PluginOperationFailureReason.WRONG_PRECONFIG_CONNECTOR);
		}
		return devices.computeIfAbsent(StandInDevices.normalize(address), this::newDevice);
	}

	/**
	 * Runs the request on the plug-in's thread; its handler hears the answer or the error once.
	 */
	void answer(NodeCommEventHandler nceh, Request request) throws PluginIllegalArgumentException {
		if (nceh == null) {
			throw new PluginIllegalArgumentException("No handler for the answer");
		}
		Runnable task = () -> {
			Object result;
			try {
				result = request.run();
			} catch (Throwable e) {
				nceh.handleEvent(null, e);
				return;
			}
			nceh.handleEvent(result, null);
		};
		try {
			answering.execute(task);
		} catch (RuntimeException e) {
			nceh.handleEvent(null, new PluginCommunicationException(connector + " is stopped"));
		}
	}

	/** A property of the connector's property set with the given options ("TYPE=value"). */
	protected static PropertyEx property(EntityProperty name, String... options) {
		Option[] opts = new Option[options.length];
		for (int i = 0; i < options.length; i++) {
			String[] typeValue = options[i].split("=", 2);
			opts[i] = new Option(OptionType.valueOf(typeValue[0]), typeValue[1]);
		}
		return new PropertyEx(name.toString(), opts);
	}

	/** The property set: the given properties, then the read-only ones the device's system info fills. */
	protected static PropertyEx[] properties(PropertyEx[] given, EntityProperty... readOnly) {
		PropertyEx[] all = java.util.Arrays.copyOf(given, given.length + readOnly.length);
		for (int i = 0; i < readOnly.length; i++) {
			all[given.length + i] = property(readOnly[i], "ACCESS_MODE=READ_ONLY");
		}
		return all;
	}

	/** The property set of a device reached over SNMP (address, community, protocol) and the read-only ones. */
	protected static PropertyEx[] snmpProperties(EntityProperty... readOnly) {
		return properties(new PropertyEx[] { property(EntityProperty.SNMP_ADDRESS, "MANDATORY=true"),
				property(EntityProperty.SNMP_COMMUNITY_STRING, "DEFAULT=public"), property(EntityProperty.SNMP_PROTOCOL) },
				readOnly);
	}

	String connector() {
		return connector;
	}

}
