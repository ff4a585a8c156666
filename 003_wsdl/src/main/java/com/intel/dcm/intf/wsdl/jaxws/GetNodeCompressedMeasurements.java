/*
 * Request wrapper for getNodeCompressedMeasurements, carrying a measurement type and a point in
 * time as two unqualified child elements. With field access JAXB binds the fields, so the getters
 * and setters serve only Java callers.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.datalogic.MeasurementType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "getNodeCompressedMeasurements", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNodeCompressedMeasurements", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"mType", "time"})
public class GetNodeCompressedMeasurements {

    @XmlElement(name = "mType", namespace = "")
    private MeasurementType mType;
    // The Date is written as an xs:dateTime value, and a null time leaves the element out.
    @XmlElement(name = "time", namespace = "")
    private Date time;

    /**
     * 
     * @return
     *     returns MeasurementType
     */
    public MeasurementType getMType() {
        return this.mType;
    }

    /**
     * 
     * @param mType
     *     the value for the mType property
     */
    public void setMType(MeasurementType mType) {
        this.mType = mType;
    }

    /**
     * 
     * @return
     *     returns Date
     */
    public Date getTime() {
        return this.time;
    }

    /**
     * 
     * @param time
     *     the value for the time property
     */
    public void setTime(Date time) {
        this.time = time;
    }

}
