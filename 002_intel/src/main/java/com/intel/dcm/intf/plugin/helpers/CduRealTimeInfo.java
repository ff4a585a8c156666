/*
 * Holds one set of real-time CDU readings: flow, pressure and pump speed sensor arrays on top of
 * the inherited temperature, humidity, status and time. toRealTimeCduData converts all of them
 * into a single RealTimeCduData.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.helpers.RealTimeCduData;

public class CduRealTimeInfo extends RealTimeInfoBase {
    /**
     * The arrays start empty rather than null, so the conversion yields zero-length arrays and the
     * append methods merge onto a real array when nothing has been collected yet.
     */
    protected CommonSensorInfo[] flow = new CommonSensorInfo[0];
    protected CommonSensorInfo[] pressure = new CommonSensorInfo[0];
    protected CommonSensorInfo[] pumpRpm = new CommonSensorInfo[0];

    public RealTimeCduData toRealTimeCduData() {
        return new RealTimeCduData(
            CommonSensorInfo.toCommonSensorDatas(temperature),
            CommonSensorInfo.toCommonSensorDatas(humidity),
            CommonSensorInfo.toCommonSensorDatas(flow),
            CommonSensorInfo.toCommonSensorDatas(pressure),
            CommonSensorInfo.toCommonSensorDatas(pumpRpm),
            CommonStatusSensorInfo.toCommonStatusSensorDatas(status),
            time
        );
    }

    public CommonSensorInfo[] getFlow() {
        return flow;
    }

    public void setFlow(CommonSensorInfo[] flow) {
        this.flow = flow;
    }

    public CommonSensorInfo[] getPressure() {
        return pressure;
    }

    public void setPressure(CommonSensorInfo[] pressure) {
        this.pressure = pressure;
    }

    public CommonSensorInfo[] getPumpRpm() {
        return pumpRpm;
    }

    public void setPumpRpm(CommonSensorInfo[] pumpRpm) {
        this.pumpRpm = pumpRpm;
    }

    /**
     * Each append builds a new array with the old readings followed by the new ones, e.g. 2
     * existing and 3 new give 5; if both sides are null the field becomes null.
     */
    public void appendFlow(CommonSensorInfo[] newFlow) {
        flow = CommonSensorInfo.merge(flow, newFlow);
    }

    public void appendPressure(CommonSensorInfo[] newPressure) {
        pressure = CommonSensorInfo.merge(pressure, newPressure);
    }

    public void appendPumpRpm(CommonSensorInfo[] newPumpRpm) {
        pumpRpm = CommonSensorInfo.merge(pumpRpm, newPumpRpm);
    }
}
