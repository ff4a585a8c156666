/*
 * Callback that the dispatcher runs on a pool thread for each matching event.
 */
package com.intel.dcm.infrastructure;

public interface EventListener extends java.util.EventListener {
  void execute(Event event);
}
