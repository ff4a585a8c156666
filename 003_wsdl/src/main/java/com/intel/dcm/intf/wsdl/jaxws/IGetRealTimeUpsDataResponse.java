/*
 * Wraps the iGetRealTimeUpsData reply; its one field carries the RealTimeUpsData result that JAXB
 * reads and writes directly.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimeUpsData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetRealTimeUpsDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetRealTimeUpsDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetRealTimeUpsDataResponse {
    /**
     * Called _return since return is reserved in Java, yet marshalled as an unqualified return
     * element. It is null until set or unmarshalled.
     */
    @XmlElement(name = "return", namespace = "")
    private RealTimeUpsData _return;

    /**
     * 
     * @return
     *     returns RealTimeUpsData
     */
    public RealTimeUpsData getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(RealTimeUpsData _return) {
        this._return = _return;
    }

}
