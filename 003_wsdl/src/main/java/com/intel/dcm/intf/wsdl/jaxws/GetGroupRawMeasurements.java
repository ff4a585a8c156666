/*
 * Request wrapper for getGroupRawMeasurements, carrying a MeasurementType and a point in time as
 * unqualified child elements. propOrder fixes the order to mType and then time, so changing it
 * alters the wire layout.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.datalogic.MeasurementType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getGroupRawMeasurements",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getGroupRawMeasurements",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "mType",
        "time"
    }
)
public class GetGroupRawMeasurements {

    // The element name mType and the accessor names getMType and setMType must stay in step with
    // the propOrder entry above.
    @XmlElement(name = "mType", namespace = "")
    private MeasurementType mType;
    // java.util.Date is mapped to an xs:dateTime element. The field stays null when the time
    // element is missing.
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
