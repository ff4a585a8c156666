/*
 * Response wrapper for dumpMeasurementData that returns a single EnumerationRawData object inside
 * a namespaced root element, marshalled by JAXB straight from the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EnumerationRawData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "dumpMeasurementDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dumpMeasurementDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DumpMeasurementDataResponse {

    /**
     * Unlike the array responses in this package, this element is not nillable, so a null result
     * is omitted and the root is sent empty.
     */
    @XmlElement(name = "return", namespace = "")
    private EnumerationRawData _return;

    /**
     *
     * @return
     *     returns EnumerationRawData
     */
    public EnumerationRawData getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(EnumerationRawData _return) {
        this._return = _return;
    }

}
