/*
 * Maps each predefined event kind to a fixed integer code plus two flags: a bubble flag and a
 * default-subscription flag, both set by the constructors below when the constants are built.
 * Callers turn a stored or received code back into a constant with getType, which scans the
 * constants for a matching code. The code and flags live in fields of the single shared instance
 * of each constant, so the setters change them for every caller in the running JVM.
 */
package com.intel.dcm.api.constants;

import com.intel.dcm.api.exceptions.DcmEnumerationException;

public enum PredefinedEventType {

    /**
     * Each constant's first argument is its code. A second argument of true marks it as a bubble
     * event, and leaving it out, as in CANT_SET_NODE_EVENT(12), leaves the flag false.
     */
    IPMI_PWR_UNIT(0, true),
    @Deprecated
    SNMP_PWR_UNIT(1, true),
    IPMI_PWR_SUPPLY(2, true),
    IPMI_PROCESSOR_THERMAL_TRIP(3, true),
    IPMI_FAN(4, true),
    BMC_SEL_REACHING_FULL_CAPACITY(5, true),
    BMC_SEL_AT_FULL_CAPACITY(6, true),
    ENTITY_PROPERTY_CHANGED(7, true),
    COMMUNICATION_WITH_NODE_FAILED(8, true),
    COMMUNICATION_WITH_NODE_RESTORED(9, true),
    INSUFFICIENT_NODE_PERMISSION(10, true),
    CONTROL_POLICY_CANNOT_BE_MAINTAINED(11, true),
    CANT_SET_NODE_EVENT(12),
    CONTROL_POLICY_APPLIED(13, true),
    CONTROL_POLICY_ENDED(14, true),
    INTERNAL_ERROR(15, true),
    CONFIGURATION_CHANGED(16),
    HIERARCHY_CHANGED(17),
    CONTROL_POLICY_CHANGED(18),
    CUSTOM_EVENT_CHANGED(19),
    EVENT_EVALUATION_FAILURE(20, true),
    COLLECTION_STATE_CHANGED(21),
    IMPORTHIERARCHY_COMPLETED(22),
    DB_MAINTENANCE_STARTING(23, true),
    DB_MAINTENANCE_ENDED(24, true),
    DB_CONNECTION_FAILED(25, true),
    DB_CONNECTION_RESTORED(26, true),
    CONTROL_POLICY_PRIORITY_CONFLICT(27),
    DCM_SERVER_CONNECTION_FAILED(28),
    DCM_SERVER_CONNECTION_RESTORED(29),
    CLOCK_NOT_SYNCHRONIZED(30),
    POWER_ON_MACHINE_FAILED(31, true),
    POWER_OFF_MACHINE_FAILED(32, true),
    DCM_SERVER_CONFLICT(33),
    CRITICAL_DATA_SYNCHRONIZATION_STARTING(34),
    CRITICAL_DATA_SYNCHRONIZATION_ENDED(35),
    NOTIFICATION_CHANGED(36),
    NOTIFICATION(37,true),
    SET_POLICY_TO_ENTITY_FAILED(38,true),
    REMOVE_POLICY_FROM_ENTITY_FAILED(39,true),
    COMMUNICATION_WITH_ENCLOSURE_FAILED(40, true),
    COMMUNICATION_WITH_ENCLOSURE_RESTORED(41, true),
    UPS_BAD_BATTERY(42, true),
    UPS_LOW_BATTERY(43, true),
    UPS_BAD_TEMPERATURE(44, true),
    UPS_BAD_INPUT(45, true),
    UPS_BAD_OUTPUT(46, true),
    UPS_OVERLOAD(47, true),
    UPS_ON_BYPASS(48, true),
    UPS_BAD_BYPASS(49, true),
    UPS_SHUTDOWN(50, true),
    UPS_CHARGE_FAILURE(51, true),
    UPS_FAN_FAILURE(52, true),
    UPS_COMMUNICATION_LOST(53, true),
    ENTITY_WITH_DUPLICATED_PLATFORMID(54, true),
    PDU_LOW_LOAD(55, true),
    PDU_HIGH_LOAD(56, true),
    PDU_OVERLOAD(57, true),
    PDU_OUTLET_ON(58, true),
    PDU_OUTLET_OFF(59, true),
    ENTITY_CAPABILITIES_CHANGED(60, true),
    PDU_OUTLET_LOW_LOAD(61, true),
    PDU_OUTLET_HIGH_LOAD(62, true),
    PDU_OUTLET_OVERLOAD(63,true),
    PLATFORM_OPERATION_FAILED(64, true),
    IPMI_TEST_EVENT(65, true),
    CMC_SNMP_EVENT(66, true),
    IDRAC_SNMP_EVENT(67, true),
    SERVER_COMPONENT_HIGH_TEMPERATURE(68, true),
    PDU_SENSOR_EVENT(69, true),
    COOLING_ANOMALY(70, true),
    /**
     * This is the only constant built with the three-argument constructor, so it is the only one
     * whose subscribeByDefault starts false. Its code 73 is listed ahead of 71 and 72; getType
     * compares codes, not positions, so the order does not change lookup.
     */
    SNMP_EVENT(73, true, false),
    PREDICTIVE_FAN_FAILURE(71, true),
    DEVICE_COMPONENT_FAULT(72, true),
    DISCONNECTED_FOR_A_PERIOD(74, true),
    ASSET_CHANGED(75, true),
    RULE_MATCHED_SEL(76, true),
    NETWORK_DEVICE_PORT_DOWN(77 , true),
    CONTACT_SENSOR_ALARMED(78, true)
    ;

    private boolean bubbleEvent;
    private int _value;
    private boolean subscribeByDefault;

    /**
     * Returns whether an event of this type is a bubble event
     */
    public boolean isBubbleEvent() {
        return this.bubbleEvent;
    }

    /**
     * Getter for inner value
     */
    public int get_value() {
        return _value;
    }

    /**
     * Setter for inner value
     */
    public void set_value(int value) {
        this._value = value;
    }

    /**
     * Getter for default subscription indicator
     */
    public boolean isSubscribeByDefault() {
        return subscribeByDefault;
    }

    /**
     * Setter for default subscription indicator
     */
    public void setSubscribeByDefault(boolean subscribeByDefault) {
        this.subscribeByDefault = subscribeByDefault;
    }

    PredefinedEventType() {
        this(-1, false);
    }

    PredefinedEventType(int value) {
        this(value, false);
    }

    PredefinedEventType(boolean bubbleEvent) {
        this(-1, bubbleEvent);
    }

    /**
     * Every constant except SNMP_EVENT ends up here, with or without the bubble flag, and gets
     * subscribeByDefault set to true. For example, IPMI_FAN(4, true) ends with code 4, bubble true
     * and subscribe true.
     */
    PredefinedEventType(int value, boolean bubbleEvent) {
        this._value = value;
        this.bubbleEvent = bubbleEvent;
        this.subscribeByDefault = true;
        
    }


    PredefinedEventType(int value, boolean bubbleEvent, boolean subscribeByDefault) {
        this._value = value;
        this.bubbleEvent = bubbleEvent;
        this.subscribeByDefault = subscribeByDefault;
    }

    /**
     * Returns the same field as get_value; getType matches against this.
     */
    @SuppressWarnings("javadoc")
    public int value() {
        return _value;
    }

    /**
     * Helper method to get predefined event type matching int value
     *
     * @param intValue       - predefined event type value
     * @return Predefined event type matching integer value
     * @throws DcmEnumerationException "Thrown in case of receiving an invalid input."
     */
    public static PredefinedEventType getType(int intValue) throws DcmEnumerationException {
        // Linear scan over values() in declaration order. The listed codes are distinct, so at
        // most one constant matches; for example, getType(73) returns SNMP_EVENT.
        for (PredefinedEventType type : values()) {
            if (type.value() == intValue) {
                return type;
            }
        }

        // Reached only when no constant carries the code, such as 79. A DcmEnumerationException
        // with the generic enumeration reason is then thrown instead of returning null.
        final String msg = String.format("Failed to convert %1$s to CustomEventType", intValue); //$NON-NLS-1$
        throw new DcmEnumerationException(
                msg,
                DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
    }

}
