/*
 * Response wrapper for getMeasurementDate that returns one MeasurementDate in the return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.global.MeasurementDate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getMeasurementDateResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getMeasurementDateResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetMeasurementDateResponse {

    /**
     * The reserved word return forces the field name _return. The value is null when no return
     * element arrives.
     */
    @XmlElement(name = "return", namespace = "")
    private MeasurementDate _return;

    /**
     * 
     * @return
     *     returns MeasurementDate
     */
    public MeasurementDate getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(MeasurementDate _return) {
        this._return = _return;
    }

}
