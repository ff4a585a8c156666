/*
 * Wraps an array of PolicySyncData as the setSubPolicyUnit root element. It uses the same element
 * type as PushPolicyData's table, here under the name subPolicyDataTable, with each entry written
 * as a repeated element.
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
@XmlType(name = "setSubPolicyUnit", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name="setSubPolicyUnit", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SetSubPolicyUnit {

    /**
     * With nillable set, null slots in the array survive marshalling as nil elements instead of
     * vanishing.
     */
    @XmlElement(name = "subPolicyDataTable", namespace = "", nillable = true)
    private PolicySyncData[] subPolicyDataTable;

    /**
     *
     * @return
     *     returns PolicySyncData[]
     */
    public PolicySyncData[] getSubPolicyDataTable() {
        // Returns the live array reference, not a copy.
        return this.subPolicyDataTable;
    }

    /**
     *
     * @param subPolicyDataTable
     *     the value for the subPolicyDataTable property
     */
    public void setSubPolicyDataTable(PolicySyncData[] subPolicyDataTable) {
        this.subPolicyDataTable = subPolicyDataTable;
    }

}
