/*
 * Request wrapper for fetching policy data, carrying one int policyId under the operation-named
 * root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getPolicyData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyData {

    /**
     * The policyId element is unqualified. Its absence leaves the field at 0, which a receiver
     * cannot tell from an explicit 0.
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
