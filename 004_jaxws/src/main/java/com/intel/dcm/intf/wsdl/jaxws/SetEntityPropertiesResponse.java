/*
 * JAXB bean for the setEntityProperties reply, holding a single byte result that is read and
 * written through its field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setEntityPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setEntityPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SetEntityPropertiesResponse {

    /**
     * The field is called `_return` because return is a Java keyword; it holds -128 to 127 and
     * stays 0 if the element is absent.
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
