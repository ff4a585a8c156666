package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.global.MeasurementDateWithId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetLatestMeasurementDateResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetLatestMeasurementDateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetLatestMeasurementDateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetLatestMeasurementDateResponse {

    /**
     * Each result is a repeated return element, and a null entry is written with xsi:nil. The
     * underscore avoids the Java keyword return.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private MeasurementDateWithId[] _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link MeasurementDateWithId }
     *     
     */
    public MeasurementDateWithId[] getReturn() {
        // Hands out the stored array, so edits made by the caller change this response.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link MeasurementDateWithId }
     */
    public void setReturn(MeasurementDateWithId[] value) {
        this._return = value;
    }

}
