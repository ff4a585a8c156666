package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.datalogic.MeasurementType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetLatestMeasurementDate complex type.
 * 
 */
@XmlRootElement(name = "iGetLatestMeasurementDate", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetLatestMeasurementDate", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = { "entityIds",
        "measurementType", "timeSpan" })
public class IGetLatestMeasurementDate {

    // propOrder fixes the order entityIds, measurementType, timeSpan in the message, and every
    // mapped field must be listed there. Each id is sent as a repeated entityIds element.
    @XmlElement(name = "entityIds", namespace = "", nillable = true)
    private int[] entityIds;
    // The element is not nillable, so a null value omits it.
    @XmlElement(name = "measurementType", namespace = "")
    private MeasurementType measurementType;
    // This is a primitive int, so an absent timeSpan unmarshals as 0.
    @XmlElement(name = "timeSpan", namespace = "")
    private int timeSpan;

    /**
     * Gets the value of the entityIds property.
     * 
     */
    public int[] getEntityIds() {
        // Returns the stored array, not a copy.
        return entityIds;
    }

    /**
     * Sets the value of the entityIds property.
     * 
     */
    public void setEntityIds(int[] value) {
        // Keeps the caller's array by reference.
        this.entityIds = value;
    }

    /**
     * Gets the value of the measurementType property.
     * 
     * @return
     *     possible object is
     *     {@link MeasurementType }
     *     
     */
    public MeasurementType getMeasurementType() {
        return measurementType;
    }

    /**
     * Sets the value of the measurementType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MeasurementType }
     *     
     */
    public void setMeasurementType(MeasurementType value) {
        this.measurementType = value;
    }

    /**
     * Gets the value of the timeSpan property.
     * 
     */
    public int getTimeSpan() {
        return timeSpan;
    }

    /**
     * Sets the value of the timeSpan property.
     * 
     */
    public void setTimeSpan(int value) {
        this.timeSpan = value;
    }

}
