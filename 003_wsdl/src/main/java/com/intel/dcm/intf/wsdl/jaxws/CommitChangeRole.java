/*
 * Request wrapper for commitChangeRole, pairing a managed flag with a DataSignature, both mapped
 * by JAXB to unqualified child elements. propOrder fixes the element order to managed and then
 * signature, so reordering it changes the message layout both ends expect.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "commitChangeRole",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "commitChangeRole",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "managed",
        "signature"
    }
)
public class CommitChangeRole {

    // Primitive, so a message without a managed element leaves this false rather than null.
    @XmlElement(name = "managed", namespace = "")
    private boolean managed;
    // Reference field that stays null when the signature element is missing, so readers must check
    // it before use.
    @XmlElement(name = "signature", namespace = "")
    private DataSignature signature;

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isManaged() {
        return this.managed;
    }

    /**
     * 
     * @param managed
     *     the value for the managed property
     */
    public void setManaged(boolean managed) {
        this.managed = managed;
    }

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
