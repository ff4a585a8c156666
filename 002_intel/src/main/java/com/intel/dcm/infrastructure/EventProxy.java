/*
 * Event that wraps another event, taking over its source and keeping a reference to it.
 */
package com.intel.dcm.infrastructure;

public class EventProxy extends Event {
  
  private static final long serialVersionUID = -6149743003892353919L;
  
  protected Event localEvent;
  
  protected EventProxy(Event local) {
    super(local.getSource());
    this.localEvent = local;
  }
}
