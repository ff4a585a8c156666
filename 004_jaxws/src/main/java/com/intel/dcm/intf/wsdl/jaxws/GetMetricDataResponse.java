/*
 * Response body for getMetricData, wrapping one EnumerationData as the unqualified return element
 * inside the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EnumerationData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMetricDataResponse {

    /**
     * Underscore because return is a Java keyword. A null value omits the element, since it is not
     * nillable.
     */
    @XmlElement(name = "return", namespace = "")
    private EnumerationData _return;

    public EnumerationData getReturn() {
        return _return;
    }

    public void setReturn(EnumerationData _return) {
        this._return = _return;
    }

}
