/*
 * RMI client socket factory that ignores the host argument and always connects to loopback on the
 * given port; it is Serializable so RMI can send it along with remote stubs.
 */
package com.intel.dcm.infrastructure.security;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMISocketFactory;

public class LocalRMIClientSocketFactory implements RMIClientSocketFactory, Serializable {
  private static final long serialVersionUID = 7065242397198226519L;
  private final String localhost = "127.0.0.1";
  
  @Override
  public Socket createSocket(final String host, final int port) throws IOException {
    return RMISocketFactory.getDefaultSocketFactory().createSocket(localhost, port);
  }

}
