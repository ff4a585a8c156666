/*
 * Returns an array of TemperatureHealthSensorData, written as one unqualified return element per
 * entry. The root element annotation spans two lines but gives the same name as the XML type.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.TemperatureHealthSensorData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerComponentTemperatureHealthStatusResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getServerComponentTemperatureHealthStatusResponse", 
    namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetServerComponentTemperatureHealthStatusResponse {
    /**
     * A null array writes no return elements. Because the element is nillable, a null entry is
     * sent as a nil element.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private TemperatureHealthSensorData[] returnValue;

    public TemperatureHealthSensorData[] getReturn() {
        return returnValue;
    }

    public void setReturn(TemperatureHealthSensorData[] returnValue) {
        this.returnValue = returnValue;
    }
}
