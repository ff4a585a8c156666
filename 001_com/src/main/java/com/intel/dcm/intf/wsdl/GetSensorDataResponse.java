/*
 * Carries the sensor readings returned for a request, binding the SensorData field to the XML
 * element named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSensorDataResponse", propOrder = {
    "_return"
})
public class GetSensorDataResponse {

    // Underscored because return is a Java keyword; with no element the field stays null.
    @XmlElement(name = "return")
    protected SensorData _return;

    public SensorData getReturn() {
        return _return;
    }

    public void setReturn(SensorData value) {
        this._return = value;
    }

}
