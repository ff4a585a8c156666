package com.intel.dcm.apibackend.eventhandler;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * A URL handler for tcp protocol.
 * URL will have the following format:
 * tcp://tcp-server:port/uri
 *
 */
public class TcpStreamHandler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return new TcpConnection(u);
    }
    
    @Override
    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
        return new TcpConnection(u, p);
    }
}
