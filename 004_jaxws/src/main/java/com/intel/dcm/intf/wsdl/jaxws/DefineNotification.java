package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for defineNotification. It has the same fields and order as DefineCustomEvent,
 * except that the description element is named notificationDescription.
 */
@XmlRootElement(name = "defineNotification", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defineNotification", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "eventType",
    "conditionOperator",
    "threshold",
    "evalPeriod",
    "notificationDescription",
    "enabled"
})
public class DefineNotification {

    // Child elements are unqualified because the namespace is empty. Only the root element uses
    // the service namespace.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // eventType and conditionOperator are null when their elements are missing, and a null is
    // omitted when marshalling.
    @XmlElement(name = "eventType", namespace = "")
    private CustomEventType eventType;
    @XmlElement(name = "conditionOperator", namespace = "")
    private ConditionOperator conditionOperator;
    // threshold, evalPeriod and entityId default to 0 and enabled to false when absent. Missing
    // input therefore looks like explicit zero or false.
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;
    @XmlElement(name = "evalPeriod", namespace = "")
    private int evalPeriod;
    @XmlElement(name = "notificationDescription", namespace = "")
    private String notificationDescription;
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
    public String getNotificationDescription() {
        return this.notificationDescription;
    }

    /**
     *
     * @param notificationDescription
     *     the value for the notificationDescription property
     */
    public void setNotificationDescription(String notificationDescription) {
        this.notificationDescription = notificationDescription;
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
