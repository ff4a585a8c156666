package com.intel.dcm.intf.wsdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
class DcmServiceTest {

	static final String NS = "http://wsdl.intf.dcm.intel.com/";

	@Test
	void callReturnsItsValueAndAFaultArrivesAsExceptionException() throws java.lang.Exception {
		Dcm impl = (Dcm) Proxy.newProxyInstance(Dcm.class.getClassLoader(), new Class<?>[] { Dcm.class }, (p, m, args) -> {
			if (m.getName().equals("getVersion")) {
				return "4.0";
			}
			Exception faultInfo = new Exception();
			faultInfo.setMessage("DcmIllegalIdException: Entity " + args[0] + " not found");
			throw new Exception_Exception(faultInfo.getMessage(), faultInfo);
		});
		Endpoint endpoint = Provider.provider().createEndpoint(null, Dcm.class, new Invoker() {
			public void inject(WebServiceContext context) {
			}

			public Object invoke(Method m, Object... args) throws IllegalAccessException, InvocationTargetException {
				return m.invoke(impl, args);
			}
		});
		endpoint.setProperties(Map.of(Endpoint.WSDL_SERVICE, new QName(NS, "Dcm"), Endpoint.WSDL_PORT, new QName(NS, "DcmPort")));
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String url = "http://127.0.0.1:" + port + "/DCMService/services/Dcm.DcmPort";
		endpoint.publish(url);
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
