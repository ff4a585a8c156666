/*
 * Binds the getInletTemperatureDistributionResponse element to one MeasurementDistributionInfo
 * object in an unqualified return child; that type's own JAXB mapping decides its nested content.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getInletTemperatureDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInletTemperatureDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetInletTemperatureDistributionResponse {

    /**
     * The element is not nillable. Marshalling a null value leaves out the return element, and
     * unmarshalling a response without it gives a null field, so getReturn may yield null.
     */
    @XmlElement(name = "return", namespace = "")
    private com.intel.dcm.api.helpers.MeasurementDistributionInfo _return;

    /**
     *
     * @return
     * returns MeasurementDistributionInfo
     */
    public com.intel.dcm.api.helpers.MeasurementDistributionInfo getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     * the value for the _return property
     */
    public void setReturn(com.intel.dcm.api.helpers.MeasurementDistributionInfo _return) {
        // Stores the reference given.
        this._return = _return;
    }

}
