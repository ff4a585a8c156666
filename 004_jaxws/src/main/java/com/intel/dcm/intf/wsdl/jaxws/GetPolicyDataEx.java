/*
 * Request wrapper with the same shape as GetPolicyData, so the two requests differ on the wire
 * only by their root and type names.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getPolicyDataEx", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyDataEx", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyDataEx {

    /**
     * The same policyId contract applies: an unqualified int that defaults to 0 when its element
     * is missing.
     */
    @XmlElement(name = "policyId", namespace = "")
    private int policyId;

    public int getPolicyId() {
        return this.policyId;
    }

    public void setPolicyId(int newPolicyId)  {
        this.policyId = newPolicyId;
    }

}
