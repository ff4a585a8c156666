/*
 * Defines one shared string constant that names the electricity rate attribute.
 */
package com.intel.dcmcli.helper;

/**
 * Constants
 *
 */
public class Const {
    public static final String ELECTRICITY_RATE_ATTR = "electricityRate";
}
