/*
 * JAXB request wrapper for setPolicy, carrying a full policy definition for one entity: a
 * PolicyType, an integer threshold, a text description, an enabled flag and two int arrays of
 * priority entries. propOrder fixes these seven elements in the listed order, so adding or
 * renaming a field needs a matching change there. The primitive fields fall back to 0 or false
 * when their elements are absent, while the type, the description and the arrays stay null.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PolicyType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setPolicy", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPolicy", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId", "policyType", "threshold", "policyDescription", "enabled", "lowPriorityList",
        "highPriorityList"
})
public class SetPolicy {

    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    // The XML form of PolicyType comes from that type's own binding; a null value omits the
    // element.
    @XmlElement(name = "policyType", namespace = "")
    private PolicyType policyType;

    // No unit or range is checked here; any int is accepted and passed on as it is.
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;

    // Not nillable, so a null description is left out of the message instead of being sent empty.
    @XmlElement(name = "policyDescription", namespace = "")
    private String policyDescription;

    @XmlElement(name = "enabled", namespace = "")
    private boolean enabled;

    // Each int becomes its own repeated lowPriorityList element, so a null array and an empty
    // array both write no elements at all.
    @XmlElement(name = "lowPriorityList", namespace = "", nillable = true)
    private int[] lowPriorityList;

    // This is bound the same way as lowPriorityList: one highPriorityList element per entry, in
    // array order.
    @XmlElement(name = "highPriorityList", namespace = "", nillable = true)
    private int[] highPriorityList;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public PolicyType getPolicyType() {
        return policyType;
    }

    public void setPolicyType(PolicyType policyType) {
        this.policyType = policyType;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getPolicyDescription() {
        return policyDescription;
    }

    public void setPolicyDescription(String policyDescription) {
        this.policyDescription = policyDescription;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // This returns the stored array itself rather than a copy, so editing it changes this request.
    public int[] getLowPriorityList() {
        return lowPriorityList;
    }

    public void setLowPriorityList(int[] lowPriorityList) {
        this.lowPriorityList = lowPriorityList;
    }

    public int[] getHighPriorityList() {
        return highPriorityList;
    }

    public void setHighPriorityList(int[] highPriorityList) {
        this.highPriorityList = highPriorityList;
    }

}
