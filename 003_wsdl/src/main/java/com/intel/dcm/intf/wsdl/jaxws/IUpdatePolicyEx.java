package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for iUpdatePolicyEx. Fields bind directly, and propOrder sets the eight-element
 * sequence. It must list every bound field, so a new field needs an entry here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iUpdatePolicyEx", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "policyId",
    "threshold",
    "reserveBudget",
    "policyDescription",
    "updatePriorityLists",
    "priorityList",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "iUpdatePolicyEx", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IUpdatePolicyEx {

    // policyId, threshold and reserveBudget are primitives, so an absent element unmarshals to 0
    // and cannot be told apart from a sent zero.
    @XmlElement(name = "policyId", namespace = "")
    private int policyId;
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;
    @XmlElement(name = "reserveBudget", namespace = "")
    private int reserveBudget;
    @XmlElement(name = "policyDescription", namespace = "")
    private String policyDescription;
    // A missing element reads as false. Nothing in this class ties updatePriorityLists to
    // priorityList; both are sent whatever their values.
    @XmlElement(name = "updatePriorityLists", namespace = "")
    private boolean updatePriorityLists;
    // Each entry becomes one repeated element, and because the element is nillable a null entry is
    // sent as nil. A null array and an empty one both produce no elements.
    @XmlElement(name = "priorityList", namespace = "", nillable = true)
    private EntityPriority[] priorityList;
    // Signatures are not nillable, so a null one is left out of the message.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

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

    /**
     * 
     * @return
     *     returns int
     */
    public int getThreshold() {
        return this.threshold;
    }

    /**
     * 
     * @param threshold
     *     the value for the threshold property
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 
     * @return
     *     returns int
     */
    public int getReserveBudget() {
        return this.reserveBudget;
    }

    /**
     * 
     * @param reserveBudget
     *     the value for the reserveBudget property
     */
    public void setReserveBudget(int reserveBudget) {
        this.reserveBudget = reserveBudget;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getPolicyDescription() {
        return this.policyDescription;
    }

    /**
     * 
     * @param policyDescription
     *     the value for the policyDescription property
     */
    public void setPolicyDescription(String policyDescription) {
        this.policyDescription = policyDescription;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isUpdatePriorityLists() {
        return this.updatePriorityLists;
    }

    /**
     * 
     * @param updatePriorityLists
     *     the value for the updatePriorityLists property
     */
    public void setUpdatePriorityLists(boolean updatePriorityLists) {
        this.updatePriorityLists = updatePriorityLists;
    }

    /**
     * 
     * @return
     *     returns EntityPriority[]
     */
    public EntityPriority[] getPriorityList() {
        // Returns the stored array itself, not a copy, so changes made through it alter this
        // request.
        return this.priorityList;
    }

    /**
     * 
     * @param priorityList
     *     the value for the priorityList property
     */
    public void setPriorityList(EntityPriority[] priorityList) {
        this.priorityList = priorityList;
    }

    /**
     * 
     * @return
     *     returns DataSignature
     */
    public DataSignature getOldSig() {
        return this.oldSig;
    }

    /**
     * 
     * @param oldSig
     *     the value for the oldSig property
     */
    public void setOldSig(DataSignature oldSig) {
        this.oldSig = oldSig;
    }

    /**
     * 
     * @return
     *     returns DataSignature
     */
    public DataSignature getNewSig() {
        return this.newSig;
    }

    /**
     * 
     * @param newSig
     *     the value for the newSig property
     */
    public void setNewSig(DataSignature newSig) {
        this.newSig = newSig;
    }

}
