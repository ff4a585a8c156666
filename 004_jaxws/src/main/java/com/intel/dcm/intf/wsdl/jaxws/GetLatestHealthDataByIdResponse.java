/*
 * Binds the getLatestHealthDataByIdResponse element to a HealthData array, with each item sent as
 * its own unqualified return child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getLatestHealthDataByIdResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestHealthDataByIdResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestHealthDataByIdResponse {

    /**
     * nillable lets a null array item still be sent as a return element marked xsi:nil, so {a,
     * null, b} marshals as three return elements, the middle one nil.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private com.intel.dcm.api.helpers.HealthData[] _return;

    /**
     * 
     * @return 
     *     returns HealthData[]
     */
    public com.intel.dcm.api.helpers.HealthData[] getReturn() {
        // Returns the stored array itself.
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(com.intel.dcm.api.helpers.HealthData[] _return) {
        this._return = _return;
    }

}
