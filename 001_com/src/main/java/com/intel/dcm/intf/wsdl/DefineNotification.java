package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for defineNotification complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="defineNotification">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="eventType" type="{http://wsdl.intf.dcm.intel.com/}customEventType" minOccurs="0"/>
 *         &lt;element name="conditionOperator" type="{http://wsdl.intf.dcm.intel.com/}conditionOperator" minOccurs="0"/>
 *         &lt;element name="threshold" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="evalPeriod" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="notificationDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defineNotification", propOrder = {
    "entityId",
    "eventType",
    "conditionOperator",
    "threshold",
    "evalPeriod",
    "notificationDescription",
    "enabled"
})
public class DefineNotification {

    // Same shape as DefineCustomEvent except for notificationDescription. The ints are primitives
    // and always written; one never set is sent as 0. propOrder fixes the element order, so any
    // renamed or added field must be listed there as well.
    protected int entityId;
    // Nullable; a null eventType leaves the element out. The value is written as the enum's string
    // form, so renaming a constant changes the request.
    @XmlSchemaType(name = "string")
    protected CustomEventType eventType;
    @XmlSchemaType(name = "string")
    protected ConditionOperator conditionOperator;
    // Threshold and evalPeriod are taken as given; nothing here rejects 0 or negative values.
    protected int threshold;
    protected int evalPeriod;
    // Null leaves the element out; an empty string still writes an empty element.
    protected String notificationDescription;
    // A primitive that starts false, so a notification is sent disabled unless setEnabled(true) is
    // called.
    protected boolean enabled;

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
     * Gets the value of the eventType property.
     *
     * @return
     *     possible object is
     *     {@link CustomEventType }
     *
     */
    public CustomEventType getEventType() {
        return eventType;
    }

    /**
     * Sets the value of the eventType property.
     *
     * @param value
     *     allowed object is
     *     {@link CustomEventType }
     *
     */
    public void setEventType(CustomEventType value) {
        this.eventType = value;
    }

    /**
     * Gets the value of the conditionOperator property.
     *
     * @return
     *     possible object is
     *     {@link ConditionOperator }
     *
     */
    public ConditionOperator getConditionOperator() {
        return conditionOperator;
    }

    /**
     * Sets the value of the conditionOperator property.
     *
     * @param value
     *     allowed object is
     *     {@link ConditionOperator }
     *
     */
    public void setConditionOperator(ConditionOperator value) {
        this.conditionOperator = value;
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
     * Gets the value of the evalPeriod property.
     *
     */
    public int getEvalPeriod() {
        return evalPeriod;
    }

    /**
     * Sets the value of the evalPeriod property.
     *
     */
    public void setEvalPeriod(int value) {
        this.evalPeriod = value;
    }

    /**
     * Gets the value of the notificationDescription property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNotificationDescription() {
        return notificationDescription;
    }

    /**
     * Sets the value of the notificationDescription property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNotificationDescription(String value) {
        this.notificationDescription = value;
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

}
