package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.helpers.CommonStatusSensorData;

/** a sensor that reports a status text (e.g. a contact, leak or reservoir level sensor) instead of a number. */
public class CommonStatusSensorInfo extends CommonSensorInfoBase {
    /**
     * null marks a status that is unset.
     */
    public String value = null;

    public static CommonStatusSensorData[] toCommonStatusSensorDatas(CommonStatusSensorInfo[] sensorInfos) {
        int infoLen = sensorInfos == null ? 0 : sensorInfos.length;
        CommonStatusSensorData[] sensorDatas = new CommonStatusSensorData[infoLen];
        for (int i = 0; i < infoLen; ++i) {
            CommonStatusSensorInfo sInfo = sensorInfos[i];
            sensorDatas[i] = (sInfo == null) ? new CommonStatusSensorData() : sInfo.toCommonStatusSensorData();
        }
        return sensorDatas;
    }

    private CommonStatusSensorData toCommonStatusSensorData() {
        return new CommonStatusSensorData(name, value, serialNumber);
    }

    @Override
    public void setValue(Object value) {
        this.value = (value == null) ? null : value.toString();
    }
}
