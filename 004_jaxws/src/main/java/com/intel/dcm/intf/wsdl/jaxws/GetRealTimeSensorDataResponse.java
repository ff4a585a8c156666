/*
 * Holds an array of GenericSensorData for the caller as an XML root element. With field access,
 * JAXB reads and writes the returnValue field directly, so the getter and setter take no part in
 * the XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.GenericSensorData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSensorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealTimeSensorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeSensorDataResponse {
    /**
     * Each array entry becomes its own unqualified return element, with no wrapper around them.
     * Because the element is nillable, a null entry is written as a nil element.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private GenericSensorData[] returnValue;

    public GenericSensorData[] getReturn() {
        return returnValue;
    }

    public void setReturn(GenericSensorData[] returnValue) {
        this.returnValue = returnValue;
    }
}
