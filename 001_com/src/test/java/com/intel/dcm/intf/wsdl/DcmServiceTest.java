package com.intel.dcm.intf.wsdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.spi.Invoker;
import javax.xml.ws.spi.Provider;

import org.junit.jupiter.api.Test;

/** The generated client stubs against a small implementation of the generated interface, served by JAX-WS RI. */
public class DcmServiceTest {

	static final String NS = "http://wsdl.intf.dcm.intel.com/";

	/** A free loopback port. */
	public static int freePort() throws java.io.IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Serves an implementation of Dcm, given as its invocation handler, as service Dcm, port DcmPort at url. */
	public static Endpoint publish(InvocationHandler handler, String url) {
		Dcm impl = (Dcm) Proxy.newProxyInstance(Dcm.class.getClassLoader(), new Class<?>[] { Dcm.class }, handler);
		Endpoint endpoint = Provider.provider().createEndpoint(null, Dcm.class, new Invoker() {
			public void inject(WebServiceContext context) {
			}

			public Object invoke(Method m, Object... args) throws IllegalAccessException, InvocationTargetException {
				return m.invoke(impl, args);
			}
		});
		endpoint.setProperties(Map.of(Endpoint.WSDL_SERVICE, new QName(NS, "Dcm"), Endpoint.WSDL_PORT, new QName(NS, "DcmPort")));
		endpoint.publish(url);
		return endpoint;
	}

	@Test
	void callReturnsItsValueAndAFaultArrivesAsExceptionException() throws java.lang.Exception {
		String url = "http://127.0.0.1:" + freePort() + "/DCMService/services/Dcm.DcmPort";
		Endpoint endpoint = publish((p, m, args) -> {
			if (m.getName().equals("getVersion")) {
				return "4.0";
			}
			Exception faultInfo = new Exception();
			faultInfo.setMessage("DcmIllegalIdException: Entity " + args[0] + " not found");
			throw new Exception_Exception(faultInfo.getMessage(), faultInfo);
		}, url);
		try {
			Dcm dcm = new Dcm_Service(new URL(url + "?wsdl"), new QName(NS, "Dcm")).getDcmPort();
			assertEquals("4.0", dcm.getVersion());
			Exception_Exception fault = assertThrows(Exception_Exception.class, () -> dcm.removeEntity(42, false));
			assertEquals("DcmIllegalIdException: Entity 42 not found", fault.getMessage());
			assertEquals("DcmIllegalIdException: Entity 42 not found", fault.getFaultInfo().getMessage());
		} finally {
			endpoint.stop();
		}
	}
}
