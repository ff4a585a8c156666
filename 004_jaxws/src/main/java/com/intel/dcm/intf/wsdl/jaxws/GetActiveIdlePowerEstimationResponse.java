/*
 * Wraps the int result of getActiveIdlePowerEstimation as the JAXB response element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "getActiveIdlePowerEstimationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getActiveIdlePowerEstimationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetActiveIdlePowerEstimationResponse {

    /**
     * Always marshalled because an int can't be null; a missing element on unmarshal yields 0, the
     * same as a real zero result.
     */
    @XmlElement(name = "return", namespace = "")
    private int _return;

    public int getReturn() {
        return this._return;
    }

    public void setReturn(int _return) {
        this._return = _return;
    }

}
