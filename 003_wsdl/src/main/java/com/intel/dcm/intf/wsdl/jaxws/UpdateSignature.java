/*
 * Wraps a single DataSignature as the updateSignature root element, marshalled as an unqualified
 * signature child through field access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateSignature", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "updateSignature", namespace = "http://wsdl.intf.dcm.intel.com/")
public class UpdateSignature {

    /**
     * Not nillable: a null signature is omitted on output, and input without the element leaves
     * the field null, so callers of getSignature should expect null.
     */
    @XmlElement(name = "signature", namespace = "")
    private DataSignature signature;

    /**
     *
     * @return
     *     returns DataSignature
     */
    public DataSignature getSignature() {
        return this.signature;
    }

    /**
     *
     * @param signature
     *     the value for the signature property
     */
    public void setSignature(DataSignature signature) {
        this.signature = signature;
    }

}
