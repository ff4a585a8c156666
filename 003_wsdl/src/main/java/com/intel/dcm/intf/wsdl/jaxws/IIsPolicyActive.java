/*
 * Request wrapper for iIsPolicyActive, carrying one policyId that JAXB maps through the field to
 * an unqualified child element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iIsPolicyActive", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iIsPolicyActive", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IIsPolicyActive {
    /**
     * Unlike the entityId-based wrappers, this keys on policyId. A missing element unmarshals to
     * the int default 0.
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
