/*
 * Request wrapper for isPolicyActive, passing one policyId as an int. With a single field, no
 * propOrder is needed to fix element order.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "isPolicyActive",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "isPolicyActive",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class IsPolicyActive {

    /**
     * Primitive int, so a request without policyId unmarshals as 0, which cannot be told apart
     * from an explicit 0 sent by the caller.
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
