package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for iDefineCustomEvent. The root element name and namespace must match the
 * operation in the service contract.
 */
@XmlRootElement( name = "iDefineCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iDefineCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityId", "eventType", "conditionOperator", "threshold", "evalPeriod", "eventDescription", "enabled", "oldSig", "newSig"})
public class IDefineCustomEvent {

    // All child elements are in the empty namespace, so they are unqualified while the root is
    // qualified.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "eventType", namespace = "")
    private CustomEventType eventType;
    @XmlElement(name = "conditionOperator", namespace = "")
    private ConditionOperator conditionOperator;
    // threshold and evalPeriod are primitive ints, so missing elements leave both at 0 rather than
    // null.
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;
    @XmlElement(name = "evalPeriod", namespace = "")
    private int evalPeriod;
    // Not nillable, so a null description is omitted from the message rather than sent as nil.
    @XmlElement(name = "eventDescription", namespace = "")
    private String eventDescription;
    // A primitive boolean, so a missing element reads as false.
    @XmlElement(name = "enabled", namespace = "")
    private boolean enabled;
    // Neither signature is nillable, so a null value is left out of the message.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     * 
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * 
     * @return
     *     returns CustomEventType
     */
    public CustomEventType getEventType() {
        return this.eventType;
    }

    /**
     * 
     * @param eventType
     *     the value for the eventType property
     */
    public void setEventType(CustomEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * 
     * @return
     *     returns ConditionOperator
     */
    public ConditionOperator getConditionOperator() {
        return this.conditionOperator;
    }

    /**
     * 
     * @param conditionOperator
     *     the value for the conditionOperator property
     */
    public void setConditionOperator(ConditionOperator conditionOperator) {
        this.conditionOperator = conditionOperator;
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
    public int getEvalPeriod() {
        return this.evalPeriod;
    }

    /**
     * 
     * @param evalPeriod
     *     the value for the evalPeriod property
     */
    public void setEvalPeriod(int evalPeriod) {
        this.evalPeriod = evalPeriod;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getEventDescription() {
        return this.eventDescription;
    }

    /**
     * 
     * @param eventDescription
     *     the value for the eventDescription property
     */
    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * 
     * @param enabled
     *     the value for the enabled property
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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
