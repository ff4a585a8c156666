/*
 * Event object that records whether the dispatcher delivered it through a blocking dispatch, so
 * listeners can tell the two delivery modes apart.
 */
package com.intel.dcm.infrastructure;

import java.util.EventObject;

public class Event extends EventObject {
  
  private static final long serialVersionUID = -2996069377767365443L;
  protected boolean synchronizedEvent;

  public Event(Object src) {
    super(src);
  }
  
  public boolean isSynchronizedEvent() {
    return synchronizedEvent;
  }

  public void setSynchronizedEvent(boolean synchronizedEvent) {
    this.synchronizedEvent = synchronizedEvent;
  }
}
