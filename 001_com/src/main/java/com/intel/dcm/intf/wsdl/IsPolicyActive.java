/*
 * Request body carrying one policy id; the int is bound by field and reads 0 if the element is
 * missing.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isPolicyActive", propOrder = {
    "policyId"
})
public class IsPolicyActive {

    protected int policyId;

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int value) {
        this.policyId = value;
    }

}
