/*
 * Carries an array of RealTimeSmartData as repeated return elements, bound through the field
 * rather than the accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimeSmartData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSmartDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealTimeSmartDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeSmartDataResponse {
    /**
     * The field cannot be named return, which is a Java keyword, so the annotation supplies the
     * element name. Null entries in the array are written as nil elements.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private RealTimeSmartData[] returnValue;

    public RealTimeSmartData[] getReturn() {
        return returnValue;
    }

    public void setReturn(RealTimeSmartData[] returnValue) {
        this.returnValue = returnValue;
    }
}
