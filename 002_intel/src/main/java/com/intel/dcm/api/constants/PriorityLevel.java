package com.intel.dcm.api.constants;

import com.intel.dcm.api.exceptions.DcmEnumerationException;

/**
 *
 * Enum PriorityLevel
 * <ul>
 * <li>LOW
 * <li>MEDIUM
 * <li>HIGH
 * <li>CRITICAL
 * </ul>
 */
public enum PriorityLevel implements Comparable<PriorityLevel> {

    /**
     * Values do not follow declaration order: MEDIUM is 0 and LOW is 1. The enum's built-in
     * compareTo uses declaration order, so LOW sorts below MEDIUM there but above it by
     * getValue().
     */
    LOW(1),
    MEDIUM(0),
    HIGH(2),
    CRITICAL(3);

    /** The value. */
    protected int value;

    /**
     * Instantiates a new priority level using the given priority ID.
     *
     * @param value
     *            the value
     */
    PriorityLevel(int value) {
        this.value = value;
    }

    /**
     * Getter.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Setter.
     *
     * @param value
     *            the new value
     */
    public void setValue(int value) {
        // Changes the shared constant for all users, and so changes what getType matches.
        this.value = value;
    }

    /**
     * Gets the type.
     *
     * @param intValue
     *            the int value
     * @return Type matching integer value
     * @throws DcmEnumerationException
     *             "Thrown in case of receiving invalid input."
     */
    public static PriorityLevel getType(int intValue) throws DcmEnumerationException {
        for (PriorityLevel type : values()) {
            if (type.value == intValue) {
                return type;
            }
        }

        final String msg = String.format("Failed to convert %1$s to PriorityLevel", intValue); //$NON-NLS-1$
        throw new DcmEnumerationException(
                msg,
                DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
    }
}
