/*
 * Carries an array of SnmpVariable, written as one unqualified return element per entry and bound
 * through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.SnmpVariable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSnmpWalkDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealTimeSnmpWalkDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeSnmpWalkDataResponse {
    /**
     * A null array produces no return elements at all. Because the element is nillable, null
     * entries inside the array are written as nil elements.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private SnmpVariable[] returnValue;

    public SnmpVariable[] getReturn() {
        return returnValue;
    }

    public void setReturn(SnmpVariable[] returnValue) {
        this.returnValue = returnValue;
    }
}
