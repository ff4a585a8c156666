/*
 * Response of the updateWorkloadIntensity operation, carrying one byte result in an unqualified
 * return element under the namespaced root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateWorkloadIntensityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "updateWorkloadIntensityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class UpdateWorkloadIntensityResponse {
    /**
     * Named _return because return is a Java keyword; as a primitive it reads as 0 when the
     * element is missing.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return this._return;
    }

    public void setReturn(byte _return) {
        this._return = _return;
    }
}
