/*
 * Stand-in for the devices the stand-in device plug-ins reach: which simulated device answers at
 * which address. Read from standin.devices.properties beside the server's other plug-in settings
 * (bin/plugins, ConfigurationFile.Position.PluginConfig); each line names a connector and the
 * addresses of its devices, e.g. "Ipmi20=127.0.1.1-127.0.1.20,127.0.1.40". No device answers
 * at an address the file does not list.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.configuration.ConfigurationFile;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Properties;

public class StandInDevices extends ConfigurationFile {
	public static final String FILE_NAME = "standin.devices.properties";

	private Properties devices;

	public StandInDevices() throws Exception {
		super(Position.PluginConfig, FILE_NAME);
	}

	@Override
	protected void load() throws Exception {
		devices = new Properties();
		try (InputStream in = new FileInputStream(file())) {
			devices.load(in);
		}
	}

	/**
	 * The connector whose device answers at the address, or null when none does.
	 */
	public String connectorAt(String address) {
		long ip = toLong(address);
		if (ip < 0) {
			return null;
		}
		for (String connector : devices.stringPropertyNames()) {
			for (String range : devices.getProperty(connector).split(",")) {
				String[] ends = range.trim().split("-");
				long first = toLong(ends[0].trim());
				long last = ends.length > 1 ? toLong(ends[1].trim()) : first;
				if (first >= 0 && ip >= first && ip <= last) {
					return connector;
				}
			}
		}
		return null;
	}

	/**
	 * The address in the form devices are kept under (dotted IPv4), or null when it names none.
	 */
	public static String normalize(String address) {
		long ip = toLong(address);
		return ip < 0 ? null : (ip >> 24) + "." + ((ip >> 16) & 255) + "." + ((ip >> 8) & 255) + "." + (ip & 255);
	}

	/** The IPv4 address as a number, or -1 when it names none. */
	static long toLong(String address) {
		try {
			byte[] bytes = InetAddress.getByName(address).getAddress();
			if (bytes.length != 4) {
				return -1;
			}
			long ip = 0;
			for (byte b : bytes) {
				ip = (ip << 8) | (b & 255);
			}
			return ip;
		} catch (Exception e) {
			return -1;
		}
	}
}
