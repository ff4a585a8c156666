package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for setEventState complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="setEventState">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="eventId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="enable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setEventState", propOrder = {
        "eventId",
        "enable"
})
public class SetEventState {

    // Both elements are required by the schema but bound to primitives. Unless the unmarshaller
    // validates against a schema, a request missing eventId or enable yields 0 or false rather
    // than an error. Elements are written in propOrder: eventId, then enable.
    protected int eventId;
    protected boolean enable;

    /**
     * Gets the value of the eventId property.
     *
     */
    public int getEventId() {
        return eventId;
    }

    /**
     * Sets the value of the eventId property.
     *
     */
    public void setEventId(int value) {
        this.eventId = value;
    }

    /**
     * Gets the value of the enable property.
     *
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Sets the value of the enable property.
     *
     */
    public void setEnable(boolean value) {
        this.enable = value;
    }

}
