/*
 * Two plain server states with no data: NORMAL and DB_LOST_CONNECTION.
 */
package com.intel.dcm.api.constants;

public enum DcmServerStatus {
    NORMAL,
    DB_LOST_CONNECTION
}
