package com.intel.dcm.infrastructure.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Server sockets bound to the loopback address only. Instances are equal, so the RMI runtime can
 * share one listening port among objects exported with this factory.
 */
public class LocalRMIServerSocketFactory implements RMIServerSocketFactory {
  private final String localhost = "127.0.0.1";

  @Override
  public ServerSocket createServerSocket(final int port) throws IOException {
    return new ServerSocket(port, 0, InetAddress.getByName(localhost));
  }

  @Override
  public boolean equals(Object obj) {
    return obj != null && obj.getClass() == getClass();
  }

  @Override
  public int hashCode() {
    return getClass().hashCode();
  }
}
