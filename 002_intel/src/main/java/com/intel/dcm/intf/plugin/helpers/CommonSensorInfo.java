/*
 * Carries one numeric sensor reading with its name, serial number and a divisor for the value
 * unit, and converts arrays of these readings into PduSensorData.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.helpers.PduSensorData;

public class CommonSensorInfo extends CommonSensorInfoBase {
    /**
     * -1 marks a reading with no valid value; setValue(Object) also falls back to it for null or
     * non-integer input.
     */
    public int value = -1;
    public int valueUnitDivisor = 1;

    public CommonSensorInfo() {
    }

    public CommonSensorInfo(String name, int value, int divisor) {
        super(name);
        this.value = value;
        this.valueUnitDivisor = divisor;
    }

    /**
     * A null array gives a zero-length result, and each null element becomes a default
     * PduSensorData, so the output length always equals the input length.
     */
    public static PduSensorData[] toCommonSensorDatas(CommonSensorInfo[] sensorInfos) {
        int infoLen = sensorInfos == null ? 0 : sensorInfos.length;
        PduSensorData[] sensorDatas = new PduSensorData[infoLen];
        for (int i = 0; i < infoLen; ++i) {
            CommonSensorInfo sInfo = sensorInfos[i];
            sensorDatas[i] = (sInfo == null) ? new PduSensorData() : sInfo.toCommonSensorData();
        }
        return sensorDatas;
    }

    private PduSensorData toCommonSensorData() {
        return new PduSensorData(name, value, valueUnitDivisor, serialNumber);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void setValue(Object value) {
        if (value == null) {
            this.value = -1;
        } else if (value instanceof Integer) {
            this.value = (Integer) value;
        } else if (value instanceof Long) {
            // A Long keeps only its low 32 bits, so 4294967297L becomes 1.
            this.value = ((Long) value).intValue();
        } else {
            this.value = -1;
        }
    }

    public int getValueUnitDivisor() {
        return valueUnitDivisor;
    }

    public void setValueUnitDivisor(int valueUnitDivisor) {
        this.valueUnitDivisor = valueUnitDivisor;
    }
}
