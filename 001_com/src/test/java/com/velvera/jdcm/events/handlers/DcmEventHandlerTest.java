package com.velvera.jdcm.events.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velvera.jdcm.data.DcmEvent;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DcmEventHandlerTest {

	/** An event message as the server's DcmUrlEventHandler writes it (SOAP_MSG); pushes end it with a NUL. */
	static String push(int customEventId, String predefinedElements) {
		return "<s12:Envelope xmlns:s12=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:dcm=\"http://wsdl.intf.dcm.intel.com/events\">\n"
				+ "<s12:Header><wsa:Action>http://wsdl.intf.dcm.intel.com/event</wsa:Action>"
				+ "<wsa:MessageID>uuid:1b4e28ba-2fa1-11d2-883f-0016d3cca427</wsa:MessageID></s12:Header>\n"
				+ "<s12:Body><dcm:Event>" + predefinedElements
				+ "<dcm:CustomEventId>" + customEventId + "</dcm:CustomEventId><dcm:EntityID>12</dcm:EntityID>"
				+ "<dcm:DeviceType>NODE</dcm:DeviceType><dcm:DevicePath>/rack1/node12</dcm:DevicePath>"
				+ "<dcm:EventTime>2026-12-17T02:40:00Z</dcm:EventTime><dcm:SeverityLevel>WARNING</dcm:SeverityLevel>"
				+ "<dcm:Info>power above threshold</dcm:Info><dcm:Data>312</dcm:Data></dcm:Event>"
				+ "<dcm:Signature>c2ln</dcm:Signature></s12:Body>\n</s12:Envelope>";
	}

	/** The reply code to a push of body to a listening handler, and what reached its observers within the wait. */
	private record Reply(int code, Object received) {}

	@SuppressWarnings("deprecation")
	private static Reply post(String body, int waitSeconds) throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		DcmEventHandler handler = new DcmEventHandler(port);
		BlockingQueue<Object> received = new ArrayBlockingQueue<Object>(1);
		handler.addObserver((observable, arg) -> received.add(arg));
		handler.startListen();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port
					+ handler.getHandlerUrlContext()).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			try (OutputStream out = connection.getOutputStream()) {
				out.write((body + "\0").getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			return new Reply(code, received.poll(waitSeconds, TimeUnit.SECONDS));
		} finally {
			handler.stopListen();
		}
	}

	@Test
	void pushedCustomEventReachesObserversAsDcmEvent() throws Exception {
		Reply reply = post(push(5, ""), 5);
		assertEquals(200, reply.code());
		DcmEvent event = (DcmEvent) reply.received();
		assertNotNull(event);
		assertEquals("uuid:1b4e28ba-2fa1-11d2-883f-0016d3cca427", event.getMessageId());
		assertEquals(5, event.getCustomEventId());
		assertEquals(12, event.getEntityId());
		assertEquals("WARNING", event.getSeverityLevel());
		assertEquals("power above threshold", event.getInformation());
		assertEquals("312", event.getData());
		assertEquals("", event.getPredefinedEventType());
		assertEquals(-1, event.getPolicyId());
		assertEquals("127.0.0.1", event.getRemoteAddress());
	}

	@Test
	void pushThatIsNotXmlIsRefusedAndReachesNoObserver() throws Exception {
		Reply reply = post(push(5, "").substring(0, 100), 1);
		assertEquals(400, reply.code());
		assertNull(reply.received());
	}

	@Test
	void predefinedEventCarriesItsTypeAndPolicy() {
		DcmEvent event = new DcmEventHandler().toDcmEvent(push(-1,
				"<dcm:PredefinedEventType>POLICY_POWER_CAP_FAILED</dcm:PredefinedEventType><dcm:PolicyId>7</dcm:PolicyId>"));
		assertEquals("POLICY_POWER_CAP_FAILED", event.getPredefinedEventType());
		assertEquals(7, event.getPolicyId());
	}

	@Test
	void eventsWrittenToAFileAreReadBack(@TempDir Path dir) throws Exception {
		DcmEventHandler handler = new DcmEventHandler();
		File file = dir.resolve("events.xml").toFile();
		for (int id : new int[] {5, 6}) {
			DcmEvent event = handler.toDcmEvent(push(id, ""));
			event.setRemoteAddress("127.0.0.1");
			event.setRemoteHostName("localhost");
			event.setPhysicalParentName("rack1");
			event.setEntityName("node12");
			event.setEntityType("NODE");
			event.setNodeIp("127.0.0.2");
			handler.writeTo(file, event);
		}
		DcmEvent[] events = handler.getDcmEvent(file);
		assertEquals(2, events.length);
		assertEquals(6, events[1].getCustomEventId());
		assertEquals("node12", events[1].getEntityName());
		assertEquals("2026/12/17 02:40:00", events[0].getEventTime());
	}
}
