package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for fanFailureModelStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fanFailureModelStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="builtTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="state" type="{http://localhost/}fanFailureModelState" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fanFailureModelStatus", propOrder = {
    "builtTime",
    "state"
})
public class FanFailureModelStatus {

    // Both elements are optional, so null leaves each out independently. builtTime is written as
    // an xs:dateTime value.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar builtTime;
    // state is written as the constant's name, the same string FanFailureModelState.value()
    // returns.
    @XmlSchemaType(name = "string")
    protected FanFailureModelState state;

    /**
     * Gets the value of the builtTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getBuiltTime() {
        return builtTime;
    }

    /**
     * Sets the value of the builtTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setBuiltTime(XMLGregorianCalendar value) {
        this.builtTime = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link FanFailureModelState }
     *     
     */
    public FanFailureModelState getState() {
        // This can be null even when builtTime is set, since the two fields are set independently
        // and both are optional.
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link FanFailureModelState }
     *     
     */
    public void setState(FanFailureModelState value) {
        this.state = value;
    }

}
