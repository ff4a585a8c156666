/*
 * Seventeen named task states with no fields or methods, starting at Null.
 */
package com.intel.dcm.api.constants;

public enum TaskState {
    Null, Cancelled, Cancelling, Completed, Exception, Interrupted, Killed, New, Pending, Running, Service, Starting, Stopping, Suspended, Accepted,
    Error, Queue
}
