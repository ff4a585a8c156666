/*
 * Returns a single int under an unqualified return element, bound through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTemperatureRiseResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getTemperatureRiseResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetTemperatureRiseResponse {
    /**
     * As a primitive, this value is never nil. When unset, 0 is written, and 0 is read back when
     * the element is missing, so it cannot be told apart from a real 0.
     */
    @XmlElement(name = "return", namespace = "")
    private int returnValue;

    public int getReturn() {
        return returnValue;
    }

    public void setReturn(int value) {
        this.returnValue = value;
    }
}
