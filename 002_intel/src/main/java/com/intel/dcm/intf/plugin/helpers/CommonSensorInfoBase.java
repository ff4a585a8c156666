/*
 * Base for named sensor readings: holds the name and serial number, makes subclasses accept a
 * value of any type, and provides the array concatenation that append methods use.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.util.Arrays;

public abstract class CommonSensorInfoBase {
    public String name;
    public String serialNumber;

    public CommonSensorInfoBase() {
        this.name = null;
        this.serialNumber = null;
    }

    public CommonSensorInfoBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public abstract void setValue(Object value);

    /**
     * The result has sensors1's runtime array type, and its elements are the same objects, not
     * copies. A null sensors1 returns a clone of sensors2, or null if both are null, so callers
     * must handle a null result.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends CommonSensorInfoBase> T[] merge(T[] sensors1, T[] sensors2) {
        int c1 = (sensors1 == null ? 0 : sensors1.length);
        int c2 = (sensors2 == null ? 0 : sensors2.length);
        if (sensors1 == null) {
            return (sensors2 == null ? null : sensors2.clone());
        }
        T[] mergedSensors = Arrays.copyOf(sensors1, c1 + c2, (Class<T[]>)sensors1.getClass());
        for (int i = 0, j = c1; i < c2; ++i, ++j) {
            mergedSensors[j] = sensors2[i];
        }
        return mergedSensors;
    }
}
