/*
 * Response body for getLatestMetricData, carrying a single RawPtData as the unqualified element
 * named return inside the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RawPtData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestMetricDataResponse {

    /**
     * The leading underscore is needed because return is a Java keyword. The element is not
     * nillable, so a null value is simply left out of the XML.
     */
    @XmlElement(name = "return", namespace = "")
    private RawPtData _return;

    public RawPtData getReturn() {
        return _return;
    }

    public void setReturn(RawPtData _return) {
        this._return = _return;
    }

}
