/*
 * Holds the result of the pullPolicyData message as an array of PolicySyncData. JAXB sets the
 * array field directly, and the getter returns that same array rather than a copy.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.policycontrol.PolicySyncData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullPolicyDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "pullPolicyDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PullPolicyDataResponse {

    /**
     * Each array entry is written as its own unqualified return element, so two entries give two
     * sibling return elements. nillable lets a null entry appear as a nil element.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private PolicySyncData[] _return;

    /**
     * 
     * @return
     *     returns PolicySyncData[]
     */
    public PolicySyncData[] getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(PolicySyncData[] _return) {
        this._return = _return;
    }

}
