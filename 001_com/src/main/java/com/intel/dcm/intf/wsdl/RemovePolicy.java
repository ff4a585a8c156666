/*
 * JAXB request bean for removePolicy, carrying a single int policyId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePolicy", propOrder = {
    "policyId"
})
public class RemovePolicy {

    // A primitive int, so it defaults to 0 and is always written.
    protected int policyId;

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int value) {
        this.policyId = value;
    }

}
