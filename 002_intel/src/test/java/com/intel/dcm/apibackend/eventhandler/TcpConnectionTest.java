package com.intel.dcm.apibackend.eventhandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

import org.junit.jupiter.api.Test;

class TcpConnectionTest {

	@Test
	void tcpUrlDeliversBytesAndReusesTheOpenSocket() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			server.setSoTimeout(10000);
			URL url = new URL(null, "tcp://127.0.0.1:" + server.getLocalPort() + "/x",
					new TcpStreamHandlerFactory().createURLStreamHandler("tcp"));

			URLConnection first = send(url, "first");
			assertTrue(first instanceof TcpConnection);
			((TcpConnection) first).disconnect();
			// the socket went back to the pool open, so the second message needs no new connection
			URLConnection second = send(url, "second");

			try (Socket accepted = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(accepted.getInputStream(), "UTF-8"));
				assertEquals("first", in.readLine());
				assertEquals("second", in.readLine());
			}
			second.getOutputStream().close();
			((TcpConnection) second).disconnect();
		}
	}

	private static URLConnection send(URL url, String line) throws Exception {
		URLConnection urlc = url.openConnection();
		urlc.setConnectTimeout(2000);
		urlc.connect();
		PrintWriter pw = new PrintWriter(urlc.getOutputStream(), true, java.nio.charset.StandardCharsets.UTF_8);
		pw.println(line);
		return urlc;
	}
}
