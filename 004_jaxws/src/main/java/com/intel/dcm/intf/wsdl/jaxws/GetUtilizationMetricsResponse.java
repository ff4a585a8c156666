/*
 * Response wrapper for getUtilizationMetrics, returning an array of UtilizationMetric objects
 * under repeated return elements.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.UtilizationMetric;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getUtilizationMetricsResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getUtilizationMetricsResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetUtilizationMetricsResponse {

    /**
     * The underscore only avoids the reserved word return. Each array entry is marshalled as its
     * own return element, and nillable allows a nil marker in the schema.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private UtilizationMetric[] _return;

    /**
     * 
     * @return
     *     returns UtilizationMetric[]
     */
    public UtilizationMetric[] getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(UtilizationMetric[] _return) {
        this._return = _return;
    }

}
