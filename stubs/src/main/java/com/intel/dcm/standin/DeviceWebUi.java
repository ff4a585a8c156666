/*
 * Stand-in for a managed device's web UI (a BMC's HTTPS sign-in pages), the host the SSO proxy
 * (sso/MITM) relays to. It listens on loopback only: /login.html is the sign-in form (sent
 * chunked), POST /login checks the form's user and password and opens a session cookie,
 * /index.html answers only inside a session.
 * usage: DeviceWebUi port keystore storepass user password [address]
 * (address: the loopback address of the stand-in BMC it serves, 127.0.0.1 when not given)
 */
package com.intel.dcm.standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class DeviceWebUi {
	static final String LOGIN_PAGE = "<html><head><title>Device sign-in</title></head><body>\n"
			+ "<form method=\"POST\" action=\"/login\">\n"
			+ "<input type=\"text\" id=\"username\" name=\"username\"/>\n"
			+ "<input type=\"password\" id=\"password\" name=\"password\"/>\n"
			+ "<button type=\"submit\" id=\"login\">Sign in</button>\n"
			+ "</form>\n</body></html>\n";

	private final HttpsServer server;
	private final String user;
	private final String password;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	public DeviceWebUi(String address, int port, String keystore, String storepass, String user, String password)
			throws Exception {
		this.user = user;
		this.password = password;
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, storepass.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, storepass.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String method = ex.getRequestMethod();
		if (path.equals("/login.html") && method.equals("GET")) {
			reply(ex, 200, LOGIN_PAGE, true);
		} else if (path.equals("/login") && method.equals("POST")) {
			Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (user.equals(form.get("username")) && password.equals(form.get("password"))) {
				String session = UUID.randomUUID().toString();
				sessions.add(session);
				ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
				ex.getResponseHeaders().add("Location", "/index.html");
				reply(ex, 302, "", false);
			} else {
				reply(ex, 401, "Sign-in failed\n", false);
			}
		} else if (path.equals("/index.html") && method.equals("GET")) {
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			if (cookie != null && sessions.contains(cookie.replaceFirst(".*session=([^;]*).*", "$1"))) {
				reply(ex, 200, "<html><body>Signed in as " + user + "</body></html>\n", false);
			} else {
				ex.getResponseHeaders().add("Location", "/login.html");
				reply(ex, 302, "", false);
			}
		} else {
			reply(ex, 404, "Not found\n", false);
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void reply(HttpExchange ex, int status, String body, boolean chunked) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(status, chunked ? 0 : (bytes.length == 0 ? -1 : bytes.length));
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		String address = args.length > 5 ? args[5] : "127.0.0.1";
		DeviceWebUi ui = new DeviceWebUi(address, Integer.parseInt(args[0]), args[1], args[2], args[3], args[4]);
		ui.start();
		System.out.println("device web UI on " + address + ":" + args[0]);
	}
}
