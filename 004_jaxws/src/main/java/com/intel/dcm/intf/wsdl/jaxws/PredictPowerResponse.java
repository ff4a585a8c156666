/*
 * Carries the double result of a predictPower call in a single return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "predictPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "predictPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PredictPowerResponse {

    // A double, rather than the byte used by the power command replies. The underscore avoids the
    // Java keyword, and an absent element leaves 0.0.
    @XmlElement(name = "return", namespace = "")
    private double _return;

    public double getReturn() {
        return _return;
    }

    public void setReturn(double _return) {
        this._return = _return;
    }

}
