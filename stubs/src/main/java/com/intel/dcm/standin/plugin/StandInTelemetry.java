/*
 * Stand-in for the Node Manager 3.0 telemetry of the simulated server behind the stand-in BMC
 * (NM30Mgmt of Ipmi20Plugin.Bmc) and for the processor part of its inventory: telemetry readings
 * (CPU use and frequency, enabled cores, power, inlet temperature) that follow its load, PCC data
 * per processor ("tdp" and "maxFrequency" as whole numbers, "ppin" as Base64 of the processor's
 * 8-byte PPIN, which stays the same for one address and processor), and the "processor" inventory
 * category whose "model" the server's CPU telemetry reads, all from StandInServerControl.
 */
package com.intel.dcm.standin.plugin;

import static com.intel.dcm.standin.plugin.Ipmi20Plugin.Bmc.inventoryProperty;

import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.intf.plugin.helpers.EntityTelemetryData;
import com.intel.dcm.intf.plugin.helpers.PccData;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class StandInTelemetry {
	private StandInTelemetry() {
	}

	/** The readings at the time; the frequency rises with the load, up to the base one in power-efficient mode. */
	static EntityTelemetryData[] telemetry(Ipmi20Plugin.Server server, long timeMs) {
		StandInServerControl cpus = server.control;
		int cpu = server.cpuPercent(timeMs);
		int top = cpus.isPowerEfficient() ? cpus.baseFrequencyMHz : cpus.maxFrequencyMHz;
		int frequency = cpu == 0 ? 0 : cpus.baseFrequencyMHz + (top - cpus.baseFrequencyMHz) * cpu / 100;
		return new EntityTelemetryData[] { new EntityTelemetryData("CPU utilization (%)", String.valueOf(cpu)),
				new EntityTelemetryData("CPU frequency (MHz)", String.valueOf(frequency)),
				new EntityTelemetryData("Enabled cores", String.valueOf(cpus.enabledCores())),
				new EntityTelemetryData("Platform power (W)", String.valueOf(server.watts(timeMs))),
				new EntityTelemetryData("Inlet temperature (C)", String.valueOf(server.inletCelsius(timeMs))) };
	}

	/** The PCC data of each processor, indexed from 0. */
	static PccData[] pcc(Ipmi20Plugin.Server server, String address, long timeMs) {
		StandInServerControl cpus = server.control;
		PccData[] data = new PccData[cpus.cpus];
		for (int i = 0; i < data.length; i++) {
			UUID id = UUID.nameUUIDFromBytes(("PPIN " + address + " CPU " + i).getBytes());
			Map<String, String> values = new HashMap<String, String>();
			values.put("tdp", String.valueOf(cpus.tdpWatts));
			values.put("maxFrequency", String.valueOf(cpus.maxFrequencyMHz));
			byte[] ppin = ByteBuffer.allocate(8).putLong(id.getMostSignificantBits()).array();
			values.put("ppin", Base64.getEncoder().encodeToString(ppin));
			data[i] = new PccData(i, new Date(timeMs), values);
		}
		return data;
	}

	/** The "processor" inventory category: one resource per processor with its model and enabled cores. */
	static InventoryResourceCategory processors(Ipmi20Plugin.Server server) {
		StandInServerControl cpus = server.control;
		InventoryResource[] resources = new InventoryResource[cpus.cpus];
		for (int i = 0; i < resources.length; i++) {
			resources[i] = new InventoryResource();
			resources[i].setId("CPU." + (i + 1));
			resources[i].setName("Processor " + (i + 1));
			resources[i].setType("Processor");
			resources[i].setProperties(new InventoryProperty[] { inventoryProperty("Model", cpus.cpuModel),
					inventoryProperty("Cores", String.valueOf(cpus.coresPerCpu)),
					inventoryProperty("EnabledCores", String.valueOf(cpus.enabledCores(i))) });
		}
		return Ipmi20Plugin.Bmc.inventoryCategory("Processor", "Processor", resources);
	}
}
