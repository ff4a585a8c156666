package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.CoolitCduPlugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * CDU reads over RMI on the server ServerRmiTest starts, with the stand-in CDU plug-in: two
 * CDUs join a rack by their SNMP addresses and answer their real-time data and SNMP walk; a BMC node
 * and an unknown id are refused; a CDU takes a humidity event but no power event.
 */
class CduJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.coolitCduPlugin", "CDU", new CoolitCduPlugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void twoCdusInARackAnswerTheirReadingsAndOtherDevicesAreRefused() throws Exception {
		int rack = rmi.addEntity(EntityType.RACK, new Property[] { new Property(EntityProperty.NAME, "r") }, false);
		int c1 = cdu("c1", "127.0.5.1");
		int c2 = cdu("c2", "127.0.5.2");
		rmi.associateEntity(rack, c1);
		rmi.associateEntity(rack, c2);
		int bmc = rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, "s"),
				new Property(EntityProperty.BMC_ADDRESS, "127.0.1.1"), new Property(EntityProperty.DERATED_PWR, "300") }, true);

		RealTimeCduData d1 = rmi.getRealTimeCduData(c1);
		RealTimeCduData d2 = rmi.getRealTimeCduData(c2);
		assertEquals(3, d1.getTemperatureSensorReading().length);
		int humidity = d1.getHumiditySensorReading()[0].getValue();
		assertTrue(humidity >= 40 && humidity <= 56, "humidity " + humidity);
		// the second CDU carries more load: its pump runs faster and moves more coolant
		assertTrue(d2.getPumpRpmSensorReading()[0].getValue() > d1.getPumpRpmSensorReading()[0].getValue());
		assertTrue(d2.getFlowSensorReading()[0].getValue() > d1.getFlowSensorReading()[0].getValue());
		assertEquals("Pump", d1.getStatusSensorReading()[0].getName());
		// the walk reads the same pump a moment later, the load having moved on a little
		assertEquals(d2.getPumpRpmSensorReading()[0].getValue(),
				Integer.parseInt(rmi.getRealTimeSnmpWalkData(c2, ".1.3.6.1.2.1.99.1.1.1.4.7")[0].getValue()), 30);

		assertThrows(DcmNotSupportedException.class, () -> rmi.getRealTimeCduData(bmc));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getRealTimeCduData(987654));

		rmi.defineCustomEvent(c1, CustomEventType.HUMIDITY, ConditionOperator.GREATER_THAN, 45, 180, "c1 humid", true);
		assertThrows(DcmIllegalIdException.class,
				() -> rmi.defineCustomEvent(c1, CustomEventType.AVG_PWR, ConditionOperator.GREATER_THAN, 50, 180, "x", true));
	}

	private static int cdu(String name, String address) throws Exception {
		return rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, name),
				new Property(EntityProperty.CONNECTOR_NAME, "com.intel.dcm.plugin.coolitCduPlugin"),
				new Property(EntityProperty.SNMP_ADDRESS, address), new Property(EntityProperty.DERATED_PWR, "100") }, false);
	}
}
