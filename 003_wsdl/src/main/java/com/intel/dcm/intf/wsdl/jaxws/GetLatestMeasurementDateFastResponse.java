/*
 * Response wrapper for getLatestMeasurementDateFast that carries one MeasurementDate in its return
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.global.MeasurementDate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getLatestMeasurementDateFastResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getLatestMeasurementDateFastResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetLatestMeasurementDateFastResponse {

    /**
     * Bound directly under FIELD access to the unqualified return element. It is null when the
     * server sends no return element.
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
