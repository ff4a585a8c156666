/*
 * Stand-in for what the server BMC plug-ins (Ipmi20Plugin, Nm15Plugin) reach beyond the firmware
 * for provisioning: the BIOS configuration (its sections, options, their values and defaults, read
 * and applied as an ini file), the BMC's virtual media (an ISO image mounted from a local path) and
 * the boot source override (a target, once or continuous). A reset the caller asks for power cycles
 * the simulated server (it powers on when off) and boots it from the override, the mounted ISO for
 * a CD, or the disk; the server's event log records each change and boot. An unknown section,
 * option, value or boot target and a missing ISO file are refused.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StandInProvisioning {
	/** The BIOS options: section, option, then its values, the first of them its default. */
	static final String[][] OPTIONS = {
			{ "Processor Configuration", "Intel(R) Hyper-Threading Tech", "Enabled", "Disabled" },
			{ "Processor Configuration", "Intel(R) Virtualization Technology", "Enabled", "Disabled" },
			{ "Processor Configuration", "Active Processor Cores", "All", "1", "2", "4", "8" },
			{ "Power & Performance", "CPU Power and Performance Policy", "Balanced Performance", "Performance",
					"Balanced Power", "Power" },
			{ "Power & Performance", "Intel(R) Turbo Boost Technology", "Enabled", "Disabled" },
			{ "Memory Configuration", "Memory Operating Speed Selection", "Auto", "2133", "2400", "2666" },
			{ "Boot Options", "Boot Mode", "UEFI", "Legacy" },
			{ "Boot Options", "Network Boot", "Enabled", "Disabled" } };
	/** The boot sources the override takes (Redfish BootSourceOverrideTarget names) and its modes. */
	static final String[] TARGETS = { "None", "Pxe", "Hdd", "Cd", "Usb", "BiosSetup", "UefiShell" };
	static final String[] MODES = { "Disabled", "Once", "Continuous" };

	private final Ipmi20Plugin.Server server;
	/** The value of each option of OPTIONS. */
	private final String[] values = new String[OPTIONS.length];
	/** The ISO image in the virtual media, null when none. */
	private String iso;
	private String bootTarget = TARGETS[0];
	private String bootMode = MODES[0];

	StandInProvisioning(Ipmi20Plugin.Server server) {
		this.server = server;
		for (int i = 0; i < OPTIONS.length; i++) {
			values[i] = OPTIONS[i][2];
		}
	}

	/** The option's index in OPTIONS; an unknown section or option is refused. */
	private static int option(String section, String name) throws PluginOperationFailedException {
		boolean sectionKnown = false;
		for (int i = 0; i < OPTIONS.length; i++) {
			sectionKnown |= OPTIONS[i][0].equalsIgnoreCase(section);
			if (OPTIONS[i][0].equalsIgnoreCase(section) && OPTIONS[i][1].equalsIgnoreCase(name)) {
				return i;
			}
		}
		throw new PluginOperationFailedException(sectionKnown ? "No BIOS option " + name + " in section " + section
				: "No BIOS section " + section);
	}

	/** The value as spelt in allowed (from index first on); another is refused. */
	private static String oneOf(String value, String[] allowed, int first, String what)
			throws PluginOperationFailedException {
		for (int i = first; i < allowed.length; i++) {
			if (allowed[i].equalsIgnoreCase(value == null ? null : value.trim())) {
				return allowed[i];
			}
		}
		List<String> names = List.of(allowed).subList(first, allowed.length);
		throw new PluginOperationFailedException(value + " is no value of " + what + " (" + String.join(", ", names) + ")");
	}

	/** Writes the settings to the ini file: each section, its options with their values and choices. */
	String exportIni(String path) throws PluginOperationFailedException {
		if (path == null) {
			throw new PluginOperationFailedException("No ini file given");
		}
		List<String> lines = new ArrayList<String>();
		synchronized (server) {
			lines.add(";BIOS " + server.biosFirmware + " settings");
			for (int i = 0; i < OPTIONS.length; i++) {
				if (i == 0 || !OPTIONS[i][0].equals(OPTIONS[i - 1][0])) {
					lines.add("[" + OPTIONS[i][0] + "]");
				}
				lines.add(OPTIONS[i][1] + "=" + values[i]);
				lines.add(";Options: " + String.join(", ", List.of(OPTIONS[i]).subList(2, OPTIONS[i].length)));
			}
			try {
				Files.write(new File(path).toPath(), lines, StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new PluginOperationFailedException("Cannot write " + path + ": " + e.getMessage());
			}
		}
		return OPTIONS.length + " BIOS options written to " + path;
	}

	/** Applies the ini file's options (the others stay); one unknown one refuses the whole file. */
	String deployIni(String path, boolean reset) throws PluginOperationFailedException {
		List<String> lines;
		try {
			lines = Files.readAllLines(new File(path == null ? "" : path).toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new PluginOperationFailedException("No ini file " + path);
		}
		Map<Integer, String> changes = new LinkedHashMap<Integer, String>();
		String section = null;
		for (String line : lines) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]")) {
				section = line.substring(1, line.length() - 1).trim();
			} else if (!line.isEmpty() && !line.startsWith(";") && !line.startsWith("#")) {
				String[] nameValue = line.split("=", 2);
				int i = option(section, nameValue[0].trim());
				changes.put(i, oneOf(nameValue.length == 2 ? nameValue[1] : null, OPTIONS[i], 2, "option " + OPTIONS[i][1]));
			}
		}
		synchronized (server) {
			int changed = 0;
			for (Map.Entry<Integer, String> change : changes.entrySet()) {
				changed += values[change.getKey()].equals(change.getValue()) ? 0 : 1;
				values[change.getKey()] = change.getValue();
			}
			server.log("BIOS settings deployed: " + changed + " options changed");
			return changed + " BIOS options changed" + (reset ? reset() : "");
		}
	}

	String setOption(String section, String name, String value) throws PluginOperationFailedException {
		int i = option(section, name);
		String newValue = oneOf(value, OPTIONS[i], 2, "option " + OPTIONS[i][1]);
		synchronized (server) {
			values[i] = newValue;
			server.log("BIOS option " + OPTIONS[i][1] + " set to " + newValue);
		}
		return "BIOS option " + OPTIONS[i][1] + " is " + newValue;
	}

	EntityProvisioningResult loadDefaults() {
		int changed = 0;
		synchronized (server) {
			for (int i = 0; i < OPTIONS.length; i++) {
				changed += values[i].equals(OPTIONS[i][2]) ? 0 : 1;
				values[i] = OPTIONS[i][2];
			}
			server.log("BIOS defaults loaded");
		}
		return done(changed + " BIOS options back to their defaults");
	}

	/** Mounts the ISO file; with a reset the server boots from it once. */
	String mount(String path, boolean reset) throws PluginOperationFailedException {
		if (path == null || !new File(path).isFile()) {
			throw new PluginOperationFailedException("No ISO file " + path);
		}
		synchronized (server) {
			if (iso != null) {
				throw new PluginOperationFailedException("Virtual media already holds " + iso);
			}
			iso = path;
			server.log("Virtual media: " + iso + " mounted");
			if (reset) {
				bootTarget = "Cd";
				bootMode = "Once";
			}
			return "ISO " + iso + " mounted" + (reset ? reset() : "");
		}
	}

	/** Unmounts the ISO, which path names when given. */
	String unmount(String path, boolean reset) throws PluginOperationFailedException {
		synchronized (server) {
			if (iso == null || path != null && !path.equals(iso)) {
				throw new PluginOperationFailedException(iso == null ? "No ISO mounted" : path + " is not mounted");
			}
			String unmounted = iso;
			iso = null;
			server.log("Virtual media: " + unmounted + " unmounted");
			return "ISO " + unmounted + " unmounted" + (reset ? reset() : "");
		}
	}

	EntityProvisioningResult overrideBootSource(String target, String mode, boolean reset)
			throws PluginOperationFailedException {
		String newTarget = oneOf(target, TARGETS, 0, "boot source");
		String newMode = oneOf(mode, MODES, 0, "boot source override");
		synchronized (server) {
			bootTarget = newTarget;
			bootMode = newMode;
			server.log("Boot source override: " + bootTarget + " (" + bootMode + ")");
			return done("Boot source " + bootTarget + " (" + bootMode + ")" + (reset ? reset() : ""));
		}
	}

	/**
	 * Power cycles the server (powers it on when off) and boots it from the override's target, the
	 * disk when none; a once override is then spent. What it booted from.
	 */
	private String reset() {
		server.power(true, server.on ? "power cycle" : "system powered on");
		String from = bootMode.equals(MODES[0]) || bootTarget.equals(TARGETS[0]) ? "Hdd" : bootTarget;
		if (from.equals("Cd")) {
			from += iso == null ? " (no media)" : " " + iso;
		}
		if (bootMode.equals("Once")) {
			bootMode = MODES[0];
		}
		server.log("System boot from " + from);
		return ", booted from " + from;
	}

	static EntityProvisioningResult done(String message) {
		EntityProvisioningResult result = new EntityProvisioningResult();
		result.setResult(true);
		result.setResultMsg(message);
		return result;
	}
}
