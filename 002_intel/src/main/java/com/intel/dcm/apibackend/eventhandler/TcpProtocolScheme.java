/*
 * Registers this object as an OSGi URL stream handler service for the protocol names in
 * TcpStreamHandlerFactory's map. It opens a TcpConnection for URLs of those protocols, with or
 * without a proxy.
 */
package com.intel.dcm.apibackend.eventhandler;

import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.url.AbstractURLStreamHandlerService;
import org.osgi.service.url.URLStreamHandlerService;

public class TcpProtocolScheme extends AbstractURLStreamHandlerService {
	public void registerProtocol(BundleContext context) {
		Hashtable<String, String[]> properties = new Hashtable<String, String[]>();
		// The service property takes a String array of protocol names; with the shown map that is
		// only tcp.
		properties.put("url.handler.protocol", TcpStreamHandlerFactory.protocolsMap.keySet().toArray(new String[0]));
		
		context.registerService(URLStreamHandlerService.class.getName(), this, properties);
		
	}
	
	@Override
	public URLConnection openConnection(URL url) {
		return new TcpConnection(url);
	}


	@Override
	public URLConnection openConnection(URL url, Proxy proxy) {
		return new TcpConnection(url, proxy);
	}
}
