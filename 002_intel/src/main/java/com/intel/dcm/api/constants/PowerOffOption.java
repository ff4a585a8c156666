/*
 * Two ways to power off, SOFT_OFF and HARD_OFF, with no data.
 */
package com.intel.dcm.api.constants;

public enum PowerOffOption {
    SOFT_OFF,
    HARD_OFF
}
