/*
 * Wraps the iGetStaticCUPSData reply, whose single StaticCUPSData result JAXB binds directly
 * through the private field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetStaticCUPSDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetStaticCUPSDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetStaticCUPSDataResponse {
    /**
     * Java cannot use return as a name, so the field is _return while the element is return with
     * no namespace. It is null when absent.
     */
    @XmlElement(name = "return", namespace = "")
    private StaticCUPSData _return;

    /**
     * 
     * @return
     *     returns StaticCUPSData
     */
    public StaticCUPSData getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(StaticCUPSData _return) {
        this._return = _return;
    }

}
