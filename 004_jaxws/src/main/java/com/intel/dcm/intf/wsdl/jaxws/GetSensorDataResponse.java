/*
 * Carries one SensorData object under an unqualified return element. The real-time sensor
 * response, by contrast, returns an array of GenericSensorData.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.SensorData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSensorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getSensorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSensorDataResponse {
    /**
     * The element is not nillable, so a null value is left out of the output rather than written
     * as nil.
     */
    @XmlElement(name = "return", namespace = "")
    private SensorData returnValue;

    public SensorData getReturn() {
        return returnValue;
    }

    public void setReturn(SensorData returnValue) {
        this.returnValue = returnValue;
    }
}
