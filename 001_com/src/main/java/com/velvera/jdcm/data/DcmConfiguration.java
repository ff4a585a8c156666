/*
 * Holds the application's global settings in one mutable bean and lets callers read or write each
 * of them either through a named getter or setter or through a GlobalProperty key.
 * getGlobalProperty and setGlobalProperty each walk an if-else chain with one branch per key, 26
 * in each, and delegate to the matching named accessor. Both paths therefore always act on the
 * same fields. Twenty-two settings are kept as raw strings with no parsing or range check, and
 * four are booleans that the key-based path turns to and from text.
 */
package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.GlobalProperty;

public class DcmConfiguration {

    /**
     * Text forms for the application log level. setAppLogLevel and
     * setGlobalProperty(APP_LOG_LEVEL, ...) accept any string, so nothing in this class holds
     * appLogLevel to one of these three values.
     */
    public static final String APP_LOG_LEVEL_INFO = "Info";
    public static final String APP_LOG_LEVEL_DEBUG = "Debug";
    public static final String APP_LOG_LEVEL_TRACE = "Trace";
    /**
     * String settings are kept exactly as given: null until set, and not trimmed, parsed or
     * range-checked. A value like "abc" for a sampling frequency is stored and returned unchanged,
     * so whoever consumes these values must parse and validate them.
     */
    private String nodePowerSamplingFrequency;
    private String nodeThermalSamplingFrequency;
    private String nodePowerMeasurementGranularity;
    private String nodeThermalMeasurementGranularity;
    private String nodeBmcSelMonitoringFrequency;
    private String nodeStatusMonitoringFrequency;
    private String actionLogBackTrackingPeriod;
    private String actionLogMaxItemCount;
    private String appLogMaxSize;
    private String appLogLevel;
    private String coolingMult;
    private String costPerKwHr;
    private String timeUntilDBCompression;
    private String timeUntilNodeDataCompression;
    private String timeUntilGroupDataCompression;
    private String maxNumRecordsInvolved;
    private String timeUntilDBDeletion;
    private String timeUntilNodeDataDeletion;
    private String timeUntilGroupDataDeletion;
    private String dbMaintenanceHour;
    private String idleServerThreshold;
    private String idleBladeThreshold;
    /**
     * These four flags start false until set. Through setGlobalProperty they become true only for
     * the text "true" in any letter case. Through getGlobalProperty they come back as "true" or
     * "false", never null.
     */
    private boolean dbStoreMeasurement;
    private boolean dbStoreTier2NodeDataInCentral;
    private boolean monitoringActive;
    private boolean enableSensorMonitoring;

    /**
     * Named getters return the field as stored, null for a string setting never set.
     * getGlobalProperty returns these same values, so both read paths always agree.
     */
    public String getActionLogBackTrackingPeriod() {
        return actionLogBackTrackingPeriod;
    }

    public String getActionLogMaxItemCount() {
        return actionLogMaxItemCount;
    }

    public String getAppLogLevel() {
        return appLogLevel;
    }

    public String getAppLogMaxSize() {
        return appLogMaxSize;
    }

    public String getCoolingMult() {
        return coolingMult;
    }

    public String getCostPerKwHr() {
        return costPerKwHr;
    }

    public String getDbMaintenanceHour() {
        return dbMaintenanceHour;
    }

    /**
     * Returns the setting for the key as text. It returns null when the key has no branch below,
     * and also when that string setting was never set or was set to null, so the result alone
     * cannot tell an unknown key from an unset value. The key must not be null: equals is called
     * on it, so a null key throws NullPointerException before any branch is tried.
     */
    public String getGlobalProperty(GlobalProperty globalProperty) {
        // Stays null when no branch below matches.
        String value = null;

        // The first branch whose constant equals the key wins and the rest are skipped. A key
        // added to GlobalProperty without a branch here falls through and yields null.
        if (globalProperty.equals(GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY)) {
            value = getNodePowerSamplingFrequency();
        } else if (globalProperty.equals(GlobalProperty.NODE_THERMAL_SAMPLING_FREQUENCY)) {
            value = getNodeThermalSamplingFrequency();
        } else if (globalProperty.equals(GlobalProperty.NODE_POWER_MEASUREMENT_GRANULARITY)) {
            value = getNodePowerMeasurementGranularity();
        } else if (globalProperty.equals(GlobalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY)) {
            value = getNodeThermalMeasurementGranularity();
        } else if (globalProperty.equals(GlobalProperty.NODE_BMC_SEL_MONITORING_FREQUENCY)) {
            value = getNodeBmcSelMonitoringFrequency();
        } else if (globalProperty.equals(GlobalProperty.NODE_STATUS_MONITORING_FREQUENCY)) {
            value = getNodeStatusMonitoringFrequency();
        } else if (globalProperty.equals(GlobalProperty.ACTION_LOG_BACK_TRACKING_PERIOD)) {
            value = getActionLogBackTrackingPeriod();
        } else if (globalProperty.equals(GlobalProperty.ACTION_LOG_MAX_ITEM_COUNT)) {
            value = getActionLogMaxItemCount();
        } else if (globalProperty.equals(GlobalProperty.APP_LOG_MAX_SIZE)) {
            value = getAppLogMaxSize();
        } else if (globalProperty.equals(GlobalProperty.APP_LOG_LEVEL)) {
            value = getAppLogLevel();
        } else if (globalProperty.equals(GlobalProperty.COOLING_MULT)) {
            value = getCoolingMult();
        } else if (globalProperty.equals(GlobalProperty.COST_PER_KW_HR)) {
            value = getCostPerKwHr();
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_DB_COMPRESSION)) {
            value = getTimeUntilDBCompression();
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION)) {
            value = getTimeUntilNodeDataCompression();
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION)) {
            value = getTimeUntilGroupDataCompression();
        } else if (globalProperty.equals(GlobalProperty.MAX_NUM_RECORDS_INVOLVED)) {
            value = getMaxNumRecordsInvolved();
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_DB_DELETION)) {
            value = getTimeUntilDBDeletion();
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_NODE_DATA_DELETION)) {
            value = getTimeUntilNodeDataDeletion();
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_GROUP_DATA_DELETION)) {
            value = getTimeUntilGroupDataDeletion();
        } else if (globalProperty.equals(GlobalProperty.DB_MAINTENANCE_HOUR)) {
            value = getDbMaintenanceHour();
        } else if (globalProperty.equals(GlobalProperty.DB_STORE_MEASUREMENT)) {
            // Boolean settings are turned into text with String.valueOf, giving "true" or "false".
            // A flag never set reads as "false", not null.
            value = String.valueOf(isDbStoreMeasurement());
        } else if (globalProperty.equals(GlobalProperty.DB_STORE_TIER_2_NODE_DATA_IN_CENTRAL)) {
            value = String.valueOf(isDbStoreTier2NodeDataInCentral());
        } else if (globalProperty.equals(GlobalProperty.MONITORING_ACTIVE)) {
            value = String.valueOf(isMonitoringActive());
        } else if (globalProperty.equals(GlobalProperty.ENABLE_SENSOR_MONITORING)) {
            value = String.valueOf(isEnableSensorMonitoring());
        } else if (globalProperty.equals(GlobalProperty.IDLE_SERVER_THRESHOLD)) {
            value = getIdleServerThreshold();
        } else if (globalProperty.equals(GlobalProperty.IDLE_BLADE_THRESHOLD)) {
            value = getIdleBladeThreshold();
        }
        // The value is whatever the chosen getter returned; no default is substituted for a null
        // string setting.
        return value;
    }

    public String getIdleBladeThreshold() {
        return idleBladeThreshold;
    }

    public String getIdleServerThreshold() {
        return idleServerThreshold;
    }

    public String getMaxNumRecordsInvolved() {
        return maxNumRecordsInvolved;
    }

    public String getNodeBmcSelMonitoringFrequency() {
        return nodeBmcSelMonitoringFrequency;
    }

    public String getNodePowerMeasurementGranularity() {
        return nodePowerMeasurementGranularity;
    }

    public String getNodePowerSamplingFrequency() {
        return nodePowerSamplingFrequency;
    }

    public String getNodeStatusMonitoringFrequency() {
        return nodeStatusMonitoringFrequency;
    }

    public String getNodeThermalMeasurementGranularity() {
        return nodeThermalMeasurementGranularity;
    }

    public String getNodeThermalSamplingFrequency() {
        return nodeThermalSamplingFrequency;
    }

    public String getTimeUntilDBCompression() {
        return timeUntilDBCompression;
    }

    public String getTimeUntilDBDeletion() {
        return timeUntilDBDeletion;
    }

    public String getTimeUntilGroupDataCompression() {
        return timeUntilGroupDataCompression;
    }

    public String getTimeUntilGroupDataDeletion() {
        return timeUntilGroupDataDeletion;
    }

    public String getTimeUntilNodeDataCompression() {
        return timeUntilNodeDataCompression;
    }

    public String getTimeUntilNodeDataDeletion() {
        return timeUntilNodeDataDeletion;
    }

    /**
     * Flag getters read the primitive fields directly, so each returns false until a setter or
     * setGlobalProperty stores true.
     */
    public boolean isDbStoreMeasurement() {
        return dbStoreMeasurement;
    }

    public boolean isDbStoreTier2NodeDataInCentral() {
        return dbStoreTier2NodeDataInCentral;
    }

    public boolean isEnableSensorMonitoring() {
        return enableSensorMonitoring;
    }

    public boolean isMonitoringActive() {
        return monitoringActive;
    }

    /**
     * Named setters overwrite the field with whatever is passed, null included. setGlobalProperty
     * routes every key through one of these setters, so changing a setter also changes what
     * key-based writes do.
     */
    public void setActionLogBackTrackingPeriod(String actionLogBackTrackingPeriod) {
        this.actionLogBackTrackingPeriod = actionLogBackTrackingPeriod;
    }

    public void setActionLogMaxItemCount(String actionLogMaxItemCount) {
        this.actionLogMaxItemCount = actionLogMaxItemCount;
    }

    /**
     * Stored without checking against the APP_LOG_LEVEL_* constants; for example "verbose" is kept
     * as is.
     */
    public void setAppLogLevel(String appLogLevel) {
        this.appLogLevel = appLogLevel;
    }

    public void setAppLogMaxSize(String appLogMaxSize) {
        this.appLogMaxSize = appLogMaxSize;
    }

    public void setCoolingMult(String coolingMult) {
        this.coolingMult = coolingMult;
    }

    public void setCostPerKwHr(String costPerKwHr) {
        this.costPerKwHr = costPerKwHr;
    }

    public void setDbMaintenanceHour(String dbMaintenanceHour) {
        this.dbMaintenanceHour = dbMaintenanceHour;
    }

    /**
     * Takes a real boolean; the key-based path reaches it only after Boolean.parseBoolean has
     * converted the text.
     */
    public void setDbStoreMeasurement(boolean dbStoreMeasurement) {
        this.dbStoreMeasurement = dbStoreMeasurement;
    }

    public void setDbStoreTier2NodeDataInCentral(boolean dbStoreTier2NodeDataInCentral) {
        this.dbStoreTier2NodeDataInCentral = dbStoreTier2NodeDataInCentral;
    }

    public void setEnableSensorMonitoring(boolean enableSensorMonitoring) {
        this.enableSensorMonitoring = enableSensorMonitoring;
    }

    /**
     * Stores a setting given as text under the key by calling the matching named setter. A key
     * with no branch below is ignored without any error, so such a write is lost and a later read
     * by that key returns null. A null key throws NullPointerException from the first equals call.
     * Example: (COST_PER_KW_HR, "0.12") stores "0.12", and getGlobalProperty(COST_PER_KW_HR) then
     * returns that same string.
     */
    public void setGlobalProperty(GlobalProperty globalProperty, String value) {
        // Keep this chain in step with the one in getGlobalProperty. If a key is handled in only
        // one of them, either a value can be written by key that reads back as null, or a value
        // can be read by key that cannot be written that way.
        if (globalProperty.equals(GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY)) {
            setNodePowerSamplingFrequency(value);
        } else if (globalProperty.equals(GlobalProperty.NODE_THERMAL_SAMPLING_FREQUENCY)) {
            setNodeThermalSamplingFrequency(value);
        } else if (globalProperty.equals(GlobalProperty.NODE_POWER_MEASUREMENT_GRANULARITY)) {
            setNodePowerMeasurementGranularity(value);
        } else if (globalProperty.equals(GlobalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY)) {
            setNodeThermalMeasurementGranularity(value);
        } else if (globalProperty.equals(GlobalProperty.NODE_BMC_SEL_MONITORING_FREQUENCY)) {
            setNodeBmcSelMonitoringFrequency(value);
        } else if (globalProperty.equals(GlobalProperty.NODE_STATUS_MONITORING_FREQUENCY)) {
            setNodeStatusMonitoringFrequency(value);
        } else if (globalProperty.equals(GlobalProperty.ACTION_LOG_BACK_TRACKING_PERIOD)) {
            setActionLogBackTrackingPeriod(value);
        } else if (globalProperty.equals(GlobalProperty.ACTION_LOG_MAX_ITEM_COUNT)) {
            setActionLogMaxItemCount(value);
        } else if (globalProperty.equals(GlobalProperty.APP_LOG_MAX_SIZE)) {
            setAppLogMaxSize(value);
        } else if (globalProperty.equals(GlobalProperty.APP_LOG_LEVEL)) {
            setAppLogLevel(value);
        } else if (globalProperty.equals(GlobalProperty.COOLING_MULT)) {
            setCoolingMult(value);
        } else if (globalProperty.equals(GlobalProperty.COST_PER_KW_HR)) {
            setCostPerKwHr(value);
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_DB_COMPRESSION)) {
            setTimeUntilDBCompression(value);
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION)) {
            setTimeUntilNodeDataCompression(value);
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION)) {
            setTimeUntilGroupDataCompression(value);
        } else if (globalProperty.equals(GlobalProperty.MAX_NUM_RECORDS_INVOLVED)) {
            setMaxNumRecordsInvolved(value);
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_DB_DELETION)) {
            setTimeUntilDBDeletion(value);
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_NODE_DATA_DELETION)) {
            setTimeUntilNodeDataDeletion(value);
        } else if (globalProperty.equals(GlobalProperty.TIME_UNTIL_GROUP_DATA_DELETION)) {
            setTimeUntilGroupDataDeletion(value);
        } else if (globalProperty.equals(GlobalProperty.DB_MAINTENANCE_HOUR)) {
            setDbMaintenanceHour(value);
        } else if (globalProperty.equals(GlobalProperty.DB_STORE_MEASUREMENT)) {
            // Boolean.parseBoolean yields true only for "true" ignoring case, so "TRUE" sets the
            // flag. "yes", "1" or null all give false instead of failing, so a malformed value
            // switches the flag off rather than leaving it unchanged.
            setDbStoreMeasurement(Boolean.parseBoolean(value));
        } else if (globalProperty.equals(GlobalProperty.DB_STORE_TIER_2_NODE_DATA_IN_CENTRAL)) {
            // Same conversion: any text other than "true" in some letter case stores false.
            setDbStoreTier2NodeDataInCentral(Boolean.parseBoolean(value));
        } else if (globalProperty.equals(GlobalProperty.MONITORING_ACTIVE)) {
            // A caller that sends "on" here turns monitoring off, because parseBoolean gives
            // false.
            setMonitoringActive(Boolean.parseBoolean(value));
        } else if (globalProperty.equals(GlobalProperty.ENABLE_SENSOR_MONITORING)) {
            setEnableSensorMonitoring(Boolean.parseBoolean(value));
        } else if (globalProperty.equals(GlobalProperty.IDLE_SERVER_THRESHOLD)) {
            setIdleServerThreshold(value);
        } else if (globalProperty.equals(GlobalProperty.IDLE_BLADE_THRESHOLD)) {
            // Last branch. An unmatched key leaves the chain here without changing any field.
            setIdleBladeThreshold(value);
        }
    }

    /**
     * Idle thresholds are stored as text like every other string setting, with no numeric check.
     * setGlobalProperty reaches these two setters through the IDLE_BLADE_THRESHOLD and
     * IDLE_SERVER_THRESHOLD keys.
     */
    public void setIdleBladeThreshold(String idleBladeThreshold) {
        this.idleBladeThreshold = idleBladeThreshold;
    }

    public void setIdleServerThreshold(String idleServerThreshold) {
        this.idleServerThreshold = idleServerThreshold;
    }

    /**
     * Kept as text; a value such as "100" is not converted to a number here.
     */
    public void setMaxNumRecordsInvolved(String maxNumRecordsInvolved) {
        this.maxNumRecordsInvolved = maxNumRecordsInvolved;
    }

    /**
     * Also reached from setGlobalProperty(MONITORING_ACTIVE, text) after the text has gone through
     * Boolean.parseBoolean.
     */
    public void setMonitoringActive(boolean monitoringActive) {
        this.monitoringActive = monitoringActive;
    }

    public void setNodeBmcSelMonitoringFrequency(String nodeBmcSelMonitoringFrequency) {
        this.nodeBmcSelMonitoringFrequency = nodeBmcSelMonitoringFrequency;
    }

    public void setNodePowerMeasurementGranularity(String nodePowerMeasurementGranularity) {
        this.nodePowerMeasurementGranularity = nodePowerMeasurementGranularity;
    }

    public void setNodePowerSamplingFrequency(String nodePowerSamplingFrequency) {
        this.nodePowerSamplingFrequency = nodePowerSamplingFrequency;
    }

    public void setNodeStatusMonitoringFrequency(String nodeStatusMonitoringFrequency) {
        this.nodeStatusMonitoringFrequency = nodeStatusMonitoringFrequency;
    }

    public void setNodeThermalMeasurementGranularity(String nodeThermalMeasurementGranularity) {
        this.nodeThermalMeasurementGranularity = nodeThermalMeasurementGranularity;
    }

    public void setNodeThermalSamplingFrequency(String nodeThermalSamplingFrequency) {
        this.nodeThermalSamplingFrequency = nodeThermalSamplingFrequency;
    }

    /**
     * The compression and deletion delays are six independent strings. Setting one never changes
     * or checks another, so keeping a compression delay and its matching deletion delay consistent
     * is up to the caller.
     */
    public void setTimeUntilDBCompression(String timeUntilDBCompression) {
        this.timeUntilDBCompression = timeUntilDBCompression;
    }

    public void setTimeUntilDBDeletion(String timeUntilDBDeletion) {
        this.timeUntilDBDeletion = timeUntilDBDeletion;
    }

    public void setTimeUntilGroupDataCompression(String timeUntilGroupDataCompression) {
        this.timeUntilGroupDataCompression = timeUntilGroupDataCompression;
    }

    public void setTimeUntilGroupDataDeletion(String timeUntilGroupDataDeletion) {
        this.timeUntilGroupDataDeletion = timeUntilGroupDataDeletion;
    }

    public void setTimeUntilNodeDataCompression(String timeUntilNodeDataCompression) {
        this.timeUntilNodeDataCompression = timeUntilNodeDataCompression;
    }

    /**
     * Last of the named setters; like the others it is also the target of one setGlobalProperty
     * branch, here TIME_UNTIL_NODE_DATA_DELETION.
     */
    public void setTimeUntilNodeDataDeletion(String timeUntilNodeDataDeletion) {
        this.timeUntilNodeDataDeletion = timeUntilNodeDataDeletion;
    }
}
