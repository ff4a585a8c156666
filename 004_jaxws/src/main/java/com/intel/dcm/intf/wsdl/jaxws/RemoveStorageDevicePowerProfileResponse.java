/*
 * JAXB bean holding the one-byte result of the removeStorageDevicePowerProfile call. Because
 * access is by field, JAXB reads and writes `_return` directly, and the getter and setter serve
 * only Java callers.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removeStorageDevicePowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeStorageDevicePowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemoveStorageDevicePowerProfileResponse {

    /**
     * The underscore is there because return is a Java keyword; the XML element is still named
     * return and sits in no namespace.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return this._return;
    }

    public void setReturn(byte new_return) {
        this._return = new_return;
    }

}
