/*
 * Binds the removePolicy root element of the service namespace through JAXB, and carries one int
 * policyId as a child element with no namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removePolicy", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePolicy", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemovePolicy {

    /**
     * Under FIELD access JAXB sets policyId directly rather than through setPolicyId; an absent
     * element leaves 0.
     */
    @XmlElement(name = "policyId", namespace = "")
    private int policyId;

    /**
     * 
     * @return
     *     returns int
     */
    public int getPolicyId() {
        return this.policyId;
    }

    /**
     * 
     * @param policyId
     *     the value for the policyId property
     */
    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

}
