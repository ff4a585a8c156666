package com.velvera.jdcm.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.intf.wsdl.DcmServiceTest;
import com.velvera.jdcm.commander.DcmCommander;
import com.velvera.jdcm.pack.DcmPack;
import com.velvera.jdcm.result.DcmResult;

import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;

import org.junit.jupiter.api.Test;

class DcmModelTest {

	@Test
	void refusedConnectionMarksTheModelLostAndLaterTasksAreSkipped() throws Exception {
		int port = DcmServiceTest.freePort();
		Endpoint endpoint = DcmServiceTest.publish((p, m, args) -> "4.0",
				"http://127.0.0.1:" + port + "/DCMService/services/Dcm.DcmPort");
		DcmModel model = new DcmModel("127.0.0.1", port, false);
		assertEquals("4.0", ((DcmResult) model.runTasks(230, new DcmPack())).version);
		endpoint.stop();

		assertThrows(WebServiceException.class, () -> model.runTasks(230, new DcmPack()));
		assertTrue(model.isLostConnection());
		assertEquals(-2, ((DcmResult) model.runTasks(230, new DcmPack())).type);
	}

	@Test
	void connectingToAPortWhereNoServiceAnswersIsRefused() throws Exception {
		assertFalse(new DcmCommander(null).connectToDcm("127.0.0.1", DcmServiceTest.freePort(), false));
	}
}
