/*
 * Wraps the iGetPSUPower reply, carrying one RealTimePSUData result that JAXB fills through the
 * field when the reply is unmarshalled.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimePSUData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetPSUPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetPSUPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetPSUPowerResponse {
    /**
     * Named _return because return is a Java keyword, while the XML element keeps the name return.
     * It stays null when the reply lacks that element.
     */
    @XmlElement(name = "return", namespace = "")
    private RealTimePSUData _return;

    /**
     * 
     * @return
     *     returns RealTimePSUData
     */
    public RealTimePSUData getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(RealTimePSUData _return) {
        this._return = _return;
    }

}
