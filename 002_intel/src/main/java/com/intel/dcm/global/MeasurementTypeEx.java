/*
 * Lists eight measurement kinds, from power and thermal readings to cap values and airflow.
 */
package com.intel.dcm.global;

public enum MeasurementTypeEx {
	POWER, CPU_POWER, THERMAL, POWER_CAP_ACTUAL, POWER_CAP_REQUESTED, THERMAL_TRIGGER, OUTLET_THERMAL, AIRFLOW
}
