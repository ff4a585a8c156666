package com.intel.dcm.api.constants;

/**
 * Types of measurement data a client can query for an entity (power, thermal, utilization).
 */
public enum QueryType {
    // power
    MAX_PWR,
    AVG_PWR,
    MIN_PWR,
    INS_PWR,
    TOTAL_MAX_PWR,
    TOTAL_AVG_PWR,
    TOTAL_MIN_PWR,
    MAX_AVG_PWR,
    MIN_AVG_PWR,
    TOTAL_MAX_PWR_CAP,
    MAX_AVG_PWR_CAP,
    TOTAL_AVG_PWR_CAP,
    MAX_CPU_PWR,
    AVG_CPU_PWR,
    MIN_CPU_PWR,
    MAX_MEM_PWR,
    AVG_MEM_PWR,
    MIN_MEM_PWR,
    MIC_PWR,
    PDU_PWR,
    OBSV_MAX_PDU_PWR,
    ESTIMATED_PWR,
    // thermal
    MAX_INLET_TEMP,
    AVG_INLET_TEMP,
    MIN_INLET_TEMP,
    AVG_OUTLET_TEMP,
    AIRFLOW,
    HUMIDITY,
    // utilization
    CPU_USED,
    MEMORY_USED,
    IO_USED,
    NETWORK_USED,
    ESTIMATED_CPU_USED,
    ESTIMATED_MEMORY_USED,
    ESTIMATED_DISK_USED,
    CUPS,
    CPU_UTIL,
    DISK_IO
}
