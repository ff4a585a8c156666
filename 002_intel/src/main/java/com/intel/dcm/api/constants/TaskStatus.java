/*
 * Five named task status values with no fields or methods, Null first.
 */
package com.intel.dcm.api.constants;

public enum TaskStatus {
    Null, Critical, OK, Warning, Terminated
}
