package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for selData complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="selData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="recordNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="severity" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="time" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selData", propOrder = {
        "recordNumber",
        "severity",
        "time",
        "description"
})
public class SelData {

    // recordNumber is required and primitive, so it reads 0 when the element is missing and is
    // always written on marshal.
    protected int recordNumber;
    // Optional in the schema: null when the element is absent. A null value is left out on marshal
    // rather than written as an empty element.
    protected String severity;
    // Bound as xs:dateTime. When the text carries no offset, the timezone field is undefined, and
    // toGregorianCalendar then falls back to the default time zone. Callers converting this value
    // must allow for that.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar time;
    protected String description;

    /**
     * Gets the value of the recordNumber property.
     *
     */
    public int getRecordNumber() {
        return recordNumber;
    }

    /**
     * Sets the value of the recordNumber property.
     *
     */
    public void setRecordNumber(int value) {
        this.recordNumber = value;
    }

    /**
     * Gets the value of the severity property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getSeverity() {
        return severity;
    }

    /**
     * Sets the value of the severity property.
     *
     * @param value
     *        allowed object is
     *        {@link String }
     *
     */
    public void setSeverity(String value) {
        this.severity = value;
    }

    /**
     * Gets the value of the time property.
     *
     * @return possible object is
     *         {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getTime() {
        // Returns the stored object itself. XMLGregorianCalendar is mutable, so changing the
        // result changes this record.
        return time;
    }

    /**
     * Sets the value of the time property.
     *
     * @param value
     *        allowed object is
     *        {@link XMLGregorianCalendar }
     *
     */
    public void setTime(XMLGregorianCalendar value) {
        this.time = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *        allowed object is
     *        {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

}
