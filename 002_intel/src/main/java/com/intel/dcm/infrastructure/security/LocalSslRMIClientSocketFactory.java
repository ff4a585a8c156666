/*
 * SSL variant that swaps any requested host for the loopback address before the inherited SSL
 * socket creation, keeping the given port.
 */
package com.intel.dcm.infrastructure.security;

import java.io.IOException;
import java.net.Socket;

import javax.rmi.ssl.SslRMIClientSocketFactory;

public class LocalSslRMIClientSocketFactory extends SslRMIClientSocketFactory {
  private static final long serialVersionUID = -2338159358916967934L;
  private final String localhost = "127.0.0.1";
  
  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return super.createSocket(localhost, port);
  }

}
