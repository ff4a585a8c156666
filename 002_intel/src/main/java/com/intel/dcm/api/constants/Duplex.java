/*
 * Three lowercase constants; Enum.valueOf is case-sensitive, so text parsed with it must be
 * lowercase too.
 */
package com.intel.dcm.api.constants;

public enum Duplex {
    unknown,
    half,
    full
}
