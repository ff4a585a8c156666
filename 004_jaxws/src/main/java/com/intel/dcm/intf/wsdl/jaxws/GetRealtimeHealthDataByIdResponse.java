/*
 * Carries a single HealthData value under an unqualified return element, bound through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.HealthData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealtimeHealthDataByIdResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealtimeHealthDataByIdResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealtimeHealthDataByIdResponse {
    /**
     * Without nillable, null is expressed by leaving the return element out. Reading a message
     * that lacks it leaves returnValue null.
     */
    @XmlElement(name = "return", namespace = "")
    private HealthData returnValue;

    public HealthData getReturn() {
        return returnValue;
    }

    public void setReturn(HealthData returnValue) {
        this.returnValue = returnValue;
    }
}
