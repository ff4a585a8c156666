package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetPolicyEx complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetPolicyEx", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityId", "policyType", "threshold", "reserveBudget", "policyDescription", "enabled", "priorityList", "oldSig", "newSig" })
@XmlRootElement(name = "iSetPolicyEx", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetPolicyEx {

    // Element order follows propOrder, not field order, and every name listed there must match a
    // bound field, or creating the JAXB context fails.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "policyType", namespace = "")
    private PolicyType policyType;
    // threshold and reserveBudget are primitives, so an absent element reads back as 0 and cannot
    // be told apart from an explicit zero.
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;
    @XmlElement(name = "reserveBudget", namespace = "")
    private int reserveBudget;
    // A null description is left out of the message rather than sent empty.
    @XmlElement(name = "policyDescription", namespace = "")
    private String policyDescription;
    // enabled falls back to false when the element is missing.
    @XmlElement(name = "enabled", namespace = "")
    private boolean enabled;
    // Null entries in priorityList are written as nil elements; a null array produces no
    // priorityList elements and unmarshals back to null.
    @XmlElement(name = "priorityList", namespace = "", nillable = true)
    private EntityPriority[] priorityList;
    // Both signatures come last on the wire, oldSig before newSig, as propOrder lists them; a null
    // one is omitted.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

    /**
     * Gets the value of the entityId property.
     * 
     */
    public int getEntityId() {
        return entityId;
    }

    /**
     * Sets the value of the entityId property.
     * 
     */
    public void setEntityId(int value) {
        this.entityId = value;
    }

    /**
     * Gets the value of the policyType property.
     * 
     * @return possible object is {@link PolicyType }
     * 
     */
    public PolicyType getPolicyType() {
        // Returns null when the request carried no policyType element.
        return policyType;
    }

    /**
     * Sets the value of the policyType property.
     * 
     * @param value allowed object is {@link PolicyType }
     * 
     */
    public void setPolicyType(PolicyType value) {
        this.policyType = value;
    }

    /**
     * Gets the value of the threshold property.
     * 
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * Sets the value of the threshold property.
     * 
     */
    public void setThreshold(int value) {
        this.threshold = value;
    }

    /**
     * Gets the value of the reserveBudget property.
     * 
     */
    public int getReserveBudget() {
        return reserveBudget;
    }

    /**
     * Sets the value of the reserveBudget property.
     * 
     */
    public void setReserveBudget(int value) {
        this.reserveBudget = value;
    }

    /**
     * Gets the value of the policyDescription property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPolicyDescription() {
        return policyDescription;
    }

    /**
     * Sets the value of the policyDescription property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPolicyDescription(String value) {
        this.policyDescription = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the priorityList property.
     * 
     */
    public EntityPriority[] getPriorityList() {
        return priorityList;
    }

    /**
     * Sets the value of the priorityList property.
     * 
     */
    public void setPriorityList(EntityPriority[] value) {
        this.priorityList = value;
    }

    /**
     * Gets the value of the oldSig property.
     * 
     */
    public DataSignature getOldSig() {
        return oldSig;
    }

    /**
     * Sets the value of the oldSig property.
     * 
     */
    public void setOldSig(DataSignature value) {
        this.oldSig = value;
    }

    /**
     * Gets the value of the newSig property.
     * 
     */
    public DataSignature getNewSig() {
        return newSig;
    }

    /**
     * Sets the value of the newSig property.
     * 
     */
    public void setNewSig(DataSignature value) {
        this.newSig = value;
    }

}
