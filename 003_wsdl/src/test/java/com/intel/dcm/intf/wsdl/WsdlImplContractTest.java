package com.intel.dcm.intf.wsdl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.ws.soap.SOAPBinding;

import org.junit.jupiter.api.Test;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.api.server.DocumentAddressResolver;
import com.sun.xml.ws.api.server.Invoker;
import com.sun.xml.ws.api.server.PortAddressResolver;
import com.sun.xml.ws.api.server.SDDocument;
import com.sun.xml.ws.api.server.WSEndpoint;
import com.sun.xml.ws.api.server.WSWebServiceContext;

/**
 * Builds the JAX-WS RI endpoint of WsdlImpl as SoapServer publishes it, without an instance (its
 * constructor needs the server's RMI registry), and reads the description it serves at ?wsdl.
 */
class WsdlImplContractTest {

	@Test
	void dcmPortTypeHasTheClientsOperationsWithTheirParameters() throws Exception {
		Invoker unused = new Invoker() {
			@Override
			public void start(WSWebServiceContext context, WSEndpoint endpoint) {
			}

			@Override
			public Object invoke(Packet packet, Method method, Object... args) {
				throw new UnsupportedOperationException();
			}
		};
		WSEndpoint<?> endpoint = WSEndpoint.create(WsdlImpl.class, false, unused, null, null, null,
				BindingID.parse(SOAPBinding.SOAP11HTTP_BINDING).createBinding(), null, null, null, true);
		PortAddressResolver address = new PortAddressResolver() {
			@Override
			public String getAddressFor(QName service, String port) {
				return "http://127.0.0.1:8688/DCMService/services/Dcm.DcmPort";
			}
		};
		DocumentAddressResolver schemaAddress = (current, referenced) -> "xsd";
		StringBuilder text = new StringBuilder();
		for (SDDocument document : endpoint.getServiceDefinition()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.writeTo(address, schemaAddress, out);
			text.append(out.toString("UTF-8"));
		}
		String all = text.toString();
		Matcher portType = Pattern.compile("<portType name=\"Dcm\">(.*?)</portType>", Pattern.DOTALL).matcher(all);
		assertTrue(portType.find(), all);
		for (String operation : new String[] { "getVersion", "addEntity", "enumerateEntities", "getEntityProperties",
				"getQueryData", "getEntityInventory", "pullHierarchy" }) {
			assertTrue(portType.group(1).contains("<operation name=\"" + operation + "\">"), operation);
		}
		// the wire names the client sends, typos included
		assertTrue(all.matches("(?s).*<xs:complexType name=\"provisionFirmware\">\\s*<xs:sequence>\\s*"
				+ "<xs:element name=\"entityProvisioningOptions\"[^>]*/>\\s*<xs:element name=\"imageFolder\"[^>]*/>\\s*"
				+ "</xs:sequence>.*"));
		assertTrue(all.matches("(?s).*<xs:complexType name=\"rankServersForMigration\">\\s*<xs:sequence>\\s*"
				+ "<xs:element name=\"scr\".*"));
		// JAXB binds only HierarchyInfo's entities and links
		assertTrue(all.matches("(?s).*<xs:complexType name=\"hierarchyInfo\">\\s*<xs:sequence>\\s*"
				+ "<xs:element name=\"entities\"[^>]*/>\\s*<xs:element name=\"links\"[^>]*/>\\s*</xs:sequence>.*"));
	}
}
