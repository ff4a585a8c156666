/*
 * Holds the single byte result of the iUpdateCustomEventResponse message, carried as an
 * unqualified child element named return.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iUpdateCustomEventResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iUpdateCustomEventResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IUpdateCustomEventResponse {

    /**
     * The underscore is needed because return is a Java keyword. As a primitive byte, the field
     * reads 0 when the element is missing.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    /**
     * 
     * @return
     *     returns byte
     */
    public byte getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(byte _return) {
        this._return = _return;
    }

}
