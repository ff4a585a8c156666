package com.intel.dcm.apibackend.eventhandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

/**
 * A connection for tcp://host:port/uri URLs: a plain socket to host and port, leased from
 * TcpSocketPool. disconnect hands the socket back to the pool, which keeps it only while it is
 * still open (closing either stream closes it).
 */
public class TcpConnection extends URLConnection {

    private final Proxy proxy;
    private Socket socket;

    public TcpConnection(URL url) {
        this(url, Proxy.NO_PROXY);
    }

    public TcpConnection(URL url, Proxy proxy) {
        super(url);
        this.proxy = proxy;
    }

    @Override
    public void connect() throws IOException {
        if (connected) {
            return;
        }
        socket = TcpSocketPool.lease(proxy, url, getConnectTimeout());
        connected = true;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        connect();
        return socket.getOutputStream();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        connect();
        return socket.getInputStream();
    }

    public void disconnect() throws IOException {
        if (socket != null) {
            TcpSocketPool.release(proxy, url, socket);
            socket = null;
        }
        connected = false;
    }
}
