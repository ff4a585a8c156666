/*
 * Response wrapper returning a RealTimePSUData object for the requested entity in the return
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimePSUData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getPSUPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPSUPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPSUPowerResponse {

    /**
     * A null result is not written, because the element is not nillable. Field access bypasses the
     * accessors during binding.
     */
    @XmlElement(name = "return", namespace = "")
    private RealTimePSUData _return;

    public RealTimePSUData getReturn() {
        return this._return;
    }

    public void setReturn(RealTimePSUData new_return)  {
        this._return = new_return;
    }

}
