/*
 * Response wrapper returning one int value from the observed-maximum-power call.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getObservedMaxPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getObservedMaxPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetObservedMaxPowerResponse {

    /**
     * A primitive int is always marshalled, so the return element appears even when the value is
     * 0.
     */
    @XmlElement(name = "return", namespace = "")
    private int _return;

    public int getReturn() {
        return this._return;
    }

    public void setReturn(int new_return)  {
        this._return = new_return;
    }

}
