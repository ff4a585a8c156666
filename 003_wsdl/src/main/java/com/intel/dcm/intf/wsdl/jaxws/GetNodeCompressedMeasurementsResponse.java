/*
 * Reply wrapper for getNodeCompressedMeasurements, holding MeasurementData results that JAXB maps
 * straight from the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.global.MeasurementData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "getNodeCompressedMeasurementsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNodeCompressedMeasurementsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNodeCompressedMeasurementsResponse {

    /**
     * The array is written as repeated return elements, one per entry; the field is named result
     * because return is a Java keyword.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private MeasurementData[] result;

    /**
     * 
     * @return
     *     returns MeasurementData[]
     */
    public MeasurementData[] getReturn() {
        return this.result;
    }

    /**
     * 
     * @param result
     *     the value for the result property
     */
    public void setReturn(MeasurementData[] result) {
        // Stores the caller's array reference as is, without copying it.
        this.result = result;
    }

}
