/*
 * Carries one RealTimeUpsData object, not an array, under an unqualified return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimeUpsData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeUpsDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealTimeUpsDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeUpsDataResponse {
    /**
     * The element is not nillable, so a null returnValue writes no return element, and a message
     * without one unmarshals to null. The field has another name because return is a Java keyword.
     */
    @XmlElement(name = "return", namespace = "")
    private RealTimeUpsData returnValue;

    public RealTimeUpsData getReturn() {
        return returnValue;
    }

    public void setReturn(RealTimeUpsData returnValue) {
        this.returnValue = returnValue;
    }
}
