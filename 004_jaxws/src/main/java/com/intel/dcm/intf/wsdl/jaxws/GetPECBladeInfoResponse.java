/*
 * Response wrapper returning one PECBladeInfo, a type taken from the plugin helpers package rather
 * than the api helpers package used by the neighbouring responses.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getPECBladeInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPECBladeInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPECBladeInfoResponse {

    /**
     * Not nillable, so a null result omits the return element and unmarshals back as null.
     */
    @XmlElement(name = "return", namespace = "")
    private PECBladeInfo _return;

    public PECBladeInfo getReturn() {
        return this._return;
    }

    public void setReturn(PECBladeInfo new_return)  {
        this._return = new_return;
    }

}
