package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for defineCustomEvent complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="defineCustomEvent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="eventType" type="{http://wsdl.intf.dcm.intel.com/}customEventType" minOccurs="0"/>
 *         &lt;element name="conditionOperator" type="{http://wsdl.intf.dcm.intel.com/}conditionOperator" minOccurs="0"/>
 *         &lt;element name="threshold" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="evalPeriod" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="eventDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "defineCustomEvent", propOrder = {
    "entityId",
    "eventType",
    "conditionOperator",
    "threshold",
    "evalPeriod",
    "eventDescription",
    "enabled"
})
public class DefineCustomEvent {

    // Primitive fields are always marshalled, so a value never set goes out as 0 rather than being
    // left out. Field order on the wire follows propOrder, not declaration order; a renamed or
    // added field must be changed there too.
    protected int entityId;
    // Optional in the schema; left null, the element is omitted. The enum travels as its string
    // form, so a rename of its constants changes what the server receives.
    @XmlSchemaType(name = "string")
    protected CustomEventType eventType;
    @XmlSchemaType(name = "string")
    protected ConditionOperator conditionOperator;
    // No range is checked here; a negative threshold or evalPeriod is sent exactly as set.
    protected int threshold;
    protected int evalPeriod;
    // A null description is omitted, while an empty string is sent as an empty element; the two
    // are not the same on the wire.
    protected String eventDescription;
    // Defaults to false, so an event built without setEnabled(true) is sent disabled.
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
     * Gets the value of the eventDescription property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEventDescription() {
        return eventDescription;
    }

    /**
     * Sets the value of the eventDescription property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEventDescription(String value) {
        this.eventDescription = value;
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
