
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for genericSensorData complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="genericSensorData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="readingType" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="sensorName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="sensorType" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "genericSensorData", propOrder = {
    "readingType",
    "sensorName",
    "sensorType"
})
public class GenericSensorData {

    protected int readingType;
    protected String sensorName;
    protected int sensorType;

    /**
     * Gets the value of the readingType property.
     * 
     */
    public int getReadingType() {
        return readingType;
    }

    /**
     * Sets the value of the readingType property.
     * 
     */
    public void setReadingType(int value) {
        this.readingType = value;
    }

    /**
     * Gets the value of the sensorName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSensorName() {
        return sensorName;
    }

    /**
     * Sets the value of the sensorName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSensorName(String value) {
        this.sensorName = value;
    }

    /**
     * Gets the value of the sensorType property.
     * 
     */
    public int getSensorType() {
        return sensorType;
    }

    /**
     * Sets the value of the sensorType property.
     * 
     */
    public void setSensorType(int value) {
        this.sensorType = value;
    }

}
