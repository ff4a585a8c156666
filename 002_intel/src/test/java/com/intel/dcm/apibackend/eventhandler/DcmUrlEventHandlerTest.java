package com.intel.dcm.apibackend.eventhandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.api.constants.SeverityLevel;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException.DcmInvalidUrlExceptionReason;
import com.intel.dcm.core.ConfiguredCore;
import com.intel.dcm.infrastructure.security.SecurityManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DcmUrlEventHandlerTest {

	@TempDir
	File dir;

	@AfterEach
	void stopCore() throws Exception {
		ConfiguredCore.stop();
	}

	@Test
	void anEventReachesTheHandlerUrlAsASignedSoapMessage() throws Exception {
		ConfiguredCore.start(dir);
		SecurityManager.createRootKey();
		String key = SecurityManager.generateKey();
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		HttpServer listener = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		listener.createContext("/events", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		listener.start();
		try {
			DcmUrlEventHandler handler = new DcmUrlEventHandler("http://127.0.0.1:" + listener.getAddress().getPort() + "/events");
			handler.setSecurityKey(SecurityManager.encryptSecretWithRootkey(key));

			handler.handleEvent("CONTROL_POLICY_APPLIED", -1, 5, 12, "SERVER", "dc/rack1/n1", new Date(3600_000L),
					SeverityLevel.INFORMATIVE, "limit applied", null, new byte[] { 1, 2 });
			String message = received.poll(5, TimeUnit.SECONDS);
			for (String element : new String[] { "<dcm:PredefinedEventType>CONTROL_POLICY_APPLIED<", "<dcm:PolicyId>5<",
					"<dcm:CustomEventId>-1<", "<dcm:EntityID>12<", "<dcm:DevicePath>dc/rack1/n1<",
					"<dcm:EventTime>1970-01-01T01:00:00Z<", "<dcm:Info>limit applied<", "<dcm:Data>AQI=<" }) {
				assertTrue(message.contains(element), element + " in " + message);
			}
			// the signature covers the message with an empty signature element
			Matcher signature = Pattern.compile("<dcm:Signature>(.+)</dcm:Signature>").matcher(message);
			assertTrue(signature.find());
			String signed = message.replace(signature.group(1), "").substring(0, message.length() - signature.group(1).length() - 2);
			assertTrue(SecurityManager.verifySignature(signed, key, signature.group(1), "HMAC-SHA-256"));

			// a notification whose condition started to hold carries its own element and state
			handler.handleEvent("NOTIFICATION", 7, -1, 12, "SERVER", "", new Date(0), SeverityLevel.INFORMATIVE,
					"condition is met in this evaluation period: true, in last evaluation period: false", null, null);
			message = received.poll(5, TimeUnit.SECONDS);
			assertTrue(message.contains("<dcm:NotificationId>7<") && message.contains("<dcm:NotificationType>Start<")
					&& !message.contains("PredefinedEventType"), message);
		} finally {
			listener.stop(0);
		}
		assertEquals(DcmInvalidUrlExceptionReason.MALFORMED_URL,
				assertThrows(DcmInvalidUrlException.class, () -> new DcmUrlEventHandler("")).getReason());
		assertEquals(DcmInvalidUrlExceptionReason.NOT_SUPPORTED_PROTOCOL,
				assertThrows(DcmInvalidUrlException.class, () -> new DcmUrlEventHandler("ftp://127.0.0.1/x")).getReason());
	}
}
