package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.FanFailureModelState;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.SensorData;
import com.intel.dcm.api.helpers.SmartAttribute;
import com.intel.dcm.api.helpers.TemperatureHealthSensorData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * Real-time reads and the fan failure analytics over RMI on the server ServerRmiTest starts, with
 * sensor, component temperature and fan failure monitoring on at the shortest thermal sampling
 * period (30 s): two nodes of the stand-in BMC, one of whose fans stops after 450 s on, which the
 * fan failure model then predicts. The model is built from 12 samples: with 5, the covariance of the
 * healthy node's fan jitter is too rough, and it was itself predicted in about a quarter of runs.
 */
class BmcReadJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;
	static int healthy, failing;

	@BeforeAll
	static void startServer() throws Exception {
		new File(root, "bin/plugins").mkdirs();
		Files.writeString(Path.of(root.getPath(), "bin/plugins/standin.faults.properties"), "127.0.1.12=3@450\n");
		new File(root, "conf").mkdirs();
		Files.writeString(Path.of(root.getPath(), "conf/FanFailureConfig.json"),
				"{\"complete_data_count\": 12, \"standard_deviation_multiplier_for_threshold\": 3}");
		ServerRmiTest.settings.setProperty("ENABLE_TEMP_HEALTH_SENSOR_MONITORING", "true");
		ServerRmiTest.settings.setProperty("ENABLE_FAN_FAILURE_MONITORING", "true");
		ServerRmiTest.settings.setProperty("NODE_THERMAL_SAMPLING_FREQUENCY", "30");
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json",
				"conf/NodeHealthSensorConfig.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
		rmi.setGlobalProperty(GlobalProperty.ENABLE_SENSOR_MONITORING, "true");
		rmi.setCollectionState(true);
		healthy = ServerRmiTest.addNode("healthy", "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, "127.0.1.11");
		failing = ServerRmiTest.addNode("failing", "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, "127.0.1.12");
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void psuPowerAndDisksAreReadFromTheBmcAndAnUnknownIdIsRefused() throws Exception {
		// two supplies share 120-350 W at 86-94 % efficiency
		int psu = rmi.getPSUPower(healthy).getPowerData();
		assertTrue(psu >= 128 && psu <= 410, psu + " W");

		RealTimeSmartData[] disks = rmi.getRealTimeSmartData(healthy);
		assertEquals(2, disks.length);
		assertEquals("1", attribute(disks[0], "12").getRawValue());
		int diskTemp = Integer.parseInt(attribute(disks[0], "194").getRawValue());
		assertTrue(diskTemp > 25 && diskTemp < 60, diskTemp + " C");
		assertTrue(Arrays.stream(rmi.getRealTimeSensorData(healthy)).anyMatch(s -> s.getSensorName().equals("System Fan 3")));

		assertThrows(DcmIllegalIdException.class, () -> rmi.getPSUPower(987654));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getRealTimeSmartData(987654));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getRealTimeComponentFaults(987654));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getServerComponentTemperatureHealthStatus(987654));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getFanFailureModelStatus(987654));
	}

	@Test
	void sensorReadingsAreCollectedAndStored() throws Exception {
		SensorData data = waitFor(() -> {
			SensorData d = rmi.getSensorData(healthy);
			return d.getTime() != null ? d : null;
		});
		assertEquals(2, data.getCpuTempSensorData().length);
		assertEquals(4, data.getMemTempSensorData().length);
		int cpu = data.getCpuTempSensorData()[0].getValue();
		// the margin is the reading less the processor's limit of 90 C
		assertEquals(cpu - 90, data.getCpuTempMarginSensorData()[0].getValue());
		assertTrue(cpu > 30 && cpu < 90 && data.getOutletTempSensorData()[0].getValue() > 21, data.toString());
	}

	@Test
	void aStoppedFanIsAComponentFaultAndWarmsTheComponentsAgainstTheirLimits() throws Exception {
		waitFor(() -> Arrays.stream(rmi.getRealTimeComponentFaults(failing)).anyMatch(f -> f.getComponentName().equals("Fans")
				&& f.getFaultMessage().contains("System Fan 3 0 RPM")) ? true : null);
		assertTrue(Arrays.stream(rmi.getRealTimeComponentFaults(healthy)).noneMatch(f -> f.getComponentName().equals("Fans")));
		// in one cycle after the stop, the same load runs hotter with a fan less
		waitFor(() -> {
			TemperatureHealthSensorData[] hot = rmi.getServerComponentTemperatureHealthStatus(failing);
			TemperatureHealthSensorData[] cool = rmi.getServerComponentTemperatureHealthStatus(healthy);
			return hot.length == 8 && cool.length == 8 && hot[0].getSensorReading() > cool[0].getSensorReading() ? true : null;
		});
		TemperatureHealthSensorData cpu = rmi.getServerComponentTemperatureHealthStatus(healthy)[0];
		assertEquals("CPU1 Temp", cpu.getSensorName());
		assertEquals(90, cpu.getThreshold());
		assertEquals("Processor", cpu.getComponent());
	}

	@Test
	void theFanFailureModelIsBuiltFromTheFanSpeedsAndPredictsTheStoppedFan() throws Exception {
		waitFor(() -> rmi.getFanFailureModelStatus(healthy).getBuiltTime());
		PredictiveFanFailureInfo failure = waitFor(() -> {
			Optional<PredictiveFanFailureInfo> info = Arrays.stream(rmi.getLatestPredictiveFanFailure())
					.filter(i -> i.getEntityId() == failing).findFirst();
			return info.isPresent() && Arrays.stream(info.get().getData())
					.anyMatch(d -> d.getSensorName().equals("System Fan 3") && d.getValue() == 0) ? info.get() : null;
		});
		assertNotNull(failure.getTime());
		assertTrue(Arrays.stream(rmi.getLatestPredictiveFanFailure()).noneMatch(i -> i.getEntityId() == healthy));

		rmi.rebuildFanFailureModel(healthy);
		assertEquals(FanFailureModelState.BUILDING, rmi.getFanFailureModelStatus(healthy).getState());
	}

	private static SmartAttribute attribute(RealTimeSmartData disk, String id) {
		return Arrays.stream(disk.getAttributes()).filter(a -> a.getId().equals(id)).findFirst().get();
	}

	/** The first answer that is not null, asked each second for up to 10 minutes. */
	private static <T> T waitFor(Callable<T> answer) throws Exception {
		for (int i = 0; i < 600; i++) {
			T value = answer.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(1000);
		}
		throw new AssertionError("no answer in 10 minutes");
	}
}
