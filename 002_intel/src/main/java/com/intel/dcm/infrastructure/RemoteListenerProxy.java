/*
 * Listener tied to a remote subscriber's address; the constructor keeps only the address and drops
 * the port argument.
 */
package com.intel.dcm.infrastructure;

import java.net.InetAddress;

public class RemoteListenerProxy implements EventListener {
  
  InetAddress remoteSubscriberAddress;
  
  protected RemoteListenerProxy(InetAddress destAddr, int destPort) {
    this.remoteSubscriberAddress = destAddr;
  }

  @Override
  public void execute(Event event) {
  }
}
