/*
 * RMI server socket factory that binds SSL listeners to the loopback interface only, applying the
 * configured cipher suites, protocols and client-auth setting to each socket.
 */
package com.intel.dcm.infrastructure.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.rmi.ssl.SslRMIServerSocketFactory;

public class LocalSslRMIServerSocketFactory extends SslRMIServerSocketFactory {
  /**
   * Taken once from the default SSL context; if that context cannot be obtained, the class fails
   * to initialize.
   */
  private final static SSLServerSocketFactory sslServerSocketFactory;
  private final String localhost = "127.0.0.1";

  static {
    SSLContext sslContext;
    try {
      sslContext = SSLContext.getDefault();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    sslServerSocketFactory = sslContext.getServerSocketFactory();
  }

  public LocalSslRMIServerSocketFactory(String[] enabledCipherSuites, String[] enabledProtocols,
      boolean needClientAuth) throws IllegalArgumentException {
    // A null context is passed to the superclass, but createServerSocket uses the static factory
    // instead.
    super(null, enabledCipherSuites, enabledProtocols, needClientAuth);
  }

  @Override
  public ServerSocket createServerSocket(int port) throws IOException {
    // A backlog of 0 asks for the implementation's default queue length.
    SSLServerSocket serverSocket = (SSLServerSocket) sslServerSocketFactory
        .createServerSocket(port, 0, InetAddress.getByName(localhost));

    // Null settings leave the socket's own defaults in place.
    if (this.getEnabledCipherSuites() != null) {
      serverSocket.setEnabledCipherSuites(this.getEnabledCipherSuites());
    }
    if (this.getEnabledProtocols() != null) {
      serverSocket.setEnabledProtocols(this.getEnabledProtocols());
    }
    serverSocket.setNeedClientAuth(this.getNeedClientAuth());

    return serverSocket;
  }
}
