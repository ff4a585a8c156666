/*
 * Reads serialized event objects from an input stream, one per loop pass, until reading fails.
 */
package com.intel.dcm.infrastructure;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.EventObject;

public class TranscieverThread implements Runnable {
  InputStream evIn = null;
  OutputStream evOut = null;
  
  protected TranscieverThread(InetAddress local, int port) {
    
  }
    
  EventObject receiveEvent() throws IOException {
    // A new ObjectInputStream built on each call reads a fresh stream header, so each event must
    // arrive with its own header.
    ObjectInputStream oin = new ObjectInputStream(evIn);
    oin.setObjectInputFilter(info -> {
      Class<?> cls = info.serialClass();
      // Depth 1 is the root object: a root that is not an EventObject is rejected, while nested
      // objects are left undecided.
      if (cls != null && info.depth() == 1 && !EventObject.class.isAssignableFrom(cls)) {
        return ObjectInputFilter.Status.REJECTED;
      }
      return ObjectInputFilter.Status.UNDECIDED;
    });
    EventObject ev = null;
    try {
      ev = (EventObject)oin.readObject();
    } catch (ClassCastException | ClassNotFoundException e) {}
    
    // Null when readObject hit an unknown class or a failed cast; filter rejections are
    // IOExceptions and propagate to the caller.
    return ev;
  }

  public void run() {
    Thread.currentThread().setName(this.getClass().getSimpleName());
    
    while (true) {
      EventObject e = null;
      
      try {
        e = receiveEvent();        
      } catch (IOException e1) {
        return;
      }
    }
  }
}
