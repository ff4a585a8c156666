package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the defineCustomEvent operation. Field access means JAXB reads and writes
 * the fields directly, so the getters and setters play no part in marshalling.
 */
@XmlRootElement(name = "defineCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defineCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "eventType",
    "conditionOperator",
    "threshold",
    "evalPeriod",
    "eventDescription",
    "enabled"
})
public class DefineCustomEvent {

    // An empty namespace leaves every child element unqualified. Only the root element carries the
    // service namespace.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // The enum fields stay null when their element is absent, and a null value is left out of the
    // XML.
    @XmlElement(name = "eventType", namespace = "")
    private CustomEventType eventType;
    @XmlElement(name = "conditionOperator", namespace = "")
    private ConditionOperator conditionOperator;
    // threshold and evalPeriod are primitive ints. A missing element leaves them at 0, so an
    // absent value cannot be told apart from an explicit 0.
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;
    @XmlElement(name = "evalPeriod", namespace = "")
    private int evalPeriod;
    @XmlElement(name = "eventDescription", namespace = "")
    private String eventDescription;
    // Primitive boolean, so a missing element reads as false.
    @XmlElement(name = "enabled", namespace = "")
    private boolean enabled;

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

}
