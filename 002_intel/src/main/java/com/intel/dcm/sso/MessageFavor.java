/*
 * Plain enum of five constants, UNKNOWN through CONTENT_WRITE, carrying no data.
 */
package com.intel.dcm.sso;

public enum MessageFavor {
    UNKNOWN,
    BYPASS,
    HEADER,
    CONTENT_READ,
    CONTENT_WRITE
}
