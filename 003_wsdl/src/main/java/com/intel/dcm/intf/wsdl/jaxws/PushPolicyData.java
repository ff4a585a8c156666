/*
 * Wraps an array of PolicySyncData as the pushPolicyData root element, with each array entry
 * written as its own repeated policyTable element through direct field access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.policycontrol.PolicySyncData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pushPolicyData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name="pushPolicyData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PushPolicyData {

    /**
     * Because nillable is set, a null entry in the array is written as an explicit nil element
     * rather than dropped.
     */
    @XmlElement(name = "policyTable", namespace = "", nillable = true)
    private PolicySyncData[] policyTable;

    /**
     *
     * @return
     *     returns PolicySyncData[]
     */
    public PolicySyncData[] getPolicyTable() {
        // Returns the stored array itself, so changes made through it alter this wrapper.
        return this.policyTable;
    }

    /**
     *
     * @param policyTable
     *     the value for the policyTable property
     */
    public void setPolicyTable(PolicySyncData[] policyTable) {
        this.policyTable = policyTable;
    }

}
