/*
 * Maps protocol names to URLStreamHandler classes and, for a known name, builds a fresh handler
 * through its public no-argument constructor. An unknown name or a failed instantiation yields
 * null, so URL uses its other handler lookups instead.
 */
package com.intel.dcm.apibackend.eventhandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Hashtable;

/**
 * Provides tcp url protocol handler to be able to create tcp URI.
 */
public class TcpStreamHandlerFactory implements URLStreamHandlerFactory {

    /**
     * TcpProtocolScheme also reads this table's keys to choose the protocols it registers.
     */
    protected static Hashtable<String, Class<? extends URLStreamHandler>> protocolsMap = 
            new Hashtable<String, Class<? extends URLStreamHandler>>();
    
    static{
        protocolsMap.put("tcp", TcpStreamHandler.class);
    }

    public URLStreamHandler createURLStreamHandler(String protocol) {
        Class<? extends URLStreamHandler> handlerClass = protocolsMap.get(protocol);

        if(handlerClass!=null){
            try {
                return handlerClass.getConstructor().newInstance();
            } catch (Exception e) {
                return null;
            } 
        }
        return null;
    }

}
