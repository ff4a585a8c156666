/*
 * Response body for getLatestPredictiveFanFailure, holding the result as an array of
 * PredictiveFanFailureInfo that JAXB binds straight from the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestPredictiveFanFailureResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestPredictiveFanFailureResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestPredictiveFanFailureResponse {

    /**
     * Each array entry becomes its own repeated return element, and nillable lets a null entry be
     * written as xsi:nil. The getter and setter pass the array reference through without copying,
     * so the caller and the bean share one array.
     */
    @XmlElement(name = "return", nillable = true, namespace = "")
    private PredictiveFanFailureInfo[] _return;

    public PredictiveFanFailureInfo[] getReturn() {
        return _return;
    }

    public void setReturn(PredictiveFanFailureInfo[] _return) {
        this._return = _return;
    }

}
