/*
 * Holds the request body of the updatePolicyExHastily operation as a JAXB-bound bean: a policy id,
 * a threshold, a reserve budget, a description, a flag and an array of entity priorities. Field
 * access makes JAXB read and write the private fields directly, so the getters and setters serve
 * Java callers only. propOrder fixes the XML element order to the listed sequence. The root
 * element sits in the service namespace, while namespace = "" leaves every child element
 * unqualified.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityPriority;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updatePolicyExHastily", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"policyId", "threshold", "reserveBudget", "policyDescription", "updatePriorityLists", "priorityList"})
@XmlRootElement(name = "updatePolicyExHastily", namespace = "http://wsdl.intf.dcm.intel.com/")
public class UpdatePolicyExHastily {

    // Primitive int fields default to 0, so an element missing from an incoming message unmarshals
    // as 0 rather than failing.
    @XmlElement(name = "policyId", namespace = "")
    private int policyId;
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;
    @XmlElement(name = "reserveBudget", namespace = "")
    private int reserveBudget;
    @XmlElement(name = "policyDescription", namespace = "")
    private String policyDescription;
    @XmlElement(name = "updatePriorityLists", namespace = "")
    private boolean updatePriorityLists;
    // Each array entry becomes one repeated priorityList element, and nillable lets the element
    // carry xsi:nil.
    @XmlElement(name = "priorityList", nillable = true, namespace = "")
    private EntityPriority[] priorityList;

    public int getPolicyId() {
        return this.policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getReserveBudget() {
        return this.reserveBudget;
    }

    public void setReserveBudget(int reserveBudget) {
        this.reserveBudget = reserveBudget;
    }

    public String getPolicyDescription() {
        return this.policyDescription;
    }

    public void setPolicyDescription(String policyDescription) {
        this.policyDescription = policyDescription;
    }

    public boolean isUpdatePriorityLists() {
        return this.updatePriorityLists;
    }

    public void setUpdatePriorityLists(boolean updatePriorityLists) {
        this.updatePriorityLists = updatePriorityLists;
    }

    // Returns the stored array itself, not a copy, so edits by the caller change what is
    // marshalled.
    public EntityPriority[] getPriorityList() {
        return this.priorityList;
    }

    public void setPriorityList(EntityPriority[] priorityList) {
        this.priorityList = priorityList;
    }
}
