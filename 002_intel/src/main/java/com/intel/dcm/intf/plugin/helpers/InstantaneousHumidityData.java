/*
 * Carries one averaged humidity reading as a whole number.
 */
package com.intel.dcm.intf.plugin.helpers;

public class InstantaneousHumidityData {
    public int averageHumidity;
}
