/*
 * Response wrapper for iGetRealTimePduData, wrapping one RealTimePduData result under a root
 * element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimePduData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetRealTimePduDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetRealTimePduDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetRealTimePduDataResponse {
    /**
     * Keyword-safe Java name for the return element. FIELD access binds it directly, and it is
     * null if the reply carries no such element.
     */
    @XmlElement(name = "return", namespace = "")
    private RealTimePduData _return;

    /**
     * 
     * @return
     *     returns RealTimePduData
     */
    public RealTimePduData getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(RealTimePduData _return) {
        this._return = _return;
    }

}
