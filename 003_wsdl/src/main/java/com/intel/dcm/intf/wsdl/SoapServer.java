package com.intel.dcm.intf.wsdl;

import com.intel.dcm.configuration.InternalProperty;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.xml.ws.Endpoint;

/**
 * Start of the SOAP server: publishes WsdlImpl with the JAX-WS RI HTTP server at
 * http://WEB_SERVICE_ADDRESS:WEB_SERVICE_PORT/DCMService/services/Dcm.DcmPort, both read from
 * ./conf/user.config.xml, the file WsdlImpl reads its RMI settings from. Runs until stopped.
 */
public class SoapServer {

	public static void main(String[] args) throws Exception {
		Properties prop = new Properties();
		try (FileInputStream configStream = new FileInputStream("conf/user.config.xml")) {
			prop.loadFromXML(configStream);
		} catch (IOException e) {
			System.err.println("Failed to read conf/user.config.xml, using defaults: " + e.getMessage());
		}
		String address = prop.getProperty(InternalProperty.WEB_SERVICE_ADDRESS.toString(),
				InternalProperty.WEB_SERVICE_ADDRESS.getDefaultValue());
		String port = prop.getProperty(InternalProperty.WEB_SERVICE_PORT.toString(),
				InternalProperty.WEB_SERVICE_PORT.getDefaultValue());
		String url = "http://" + address + ":" + port + "/DCMService/services/Dcm.DcmPort";
		Endpoint.publish(url, new WsdlImpl());
		System.out.println("SOAP server listening at " + url);
	}
}
