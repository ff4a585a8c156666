/*
 * Carries the byte result of associateEntity as the return child of associateEntityResponse, bound
 * through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "associateEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "associateEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AssociateEntityResponse {

    /**
     * The field is named result because return is a Java keyword. As a byte it holds only -128 to
     * 127, and a missing element leaves 0.
     */
    @XmlElement(name = "return", namespace = "")
    private byte result;

    /**
     *
     * @return
     *     returns byte
     */
    public byte getReturn() {
        return this.result;
    }

    /**
     *
     * @param result
     *     the value for the return property
     */
    public void setReturn(byte result) {
        this.result = result;
    }

}
