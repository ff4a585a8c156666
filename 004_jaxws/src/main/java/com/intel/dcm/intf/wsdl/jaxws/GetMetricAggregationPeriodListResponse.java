/*
 * Response body for getMetricAggregationPeriodList, returning AggregationPeriod entries as
 * repeated unqualified return elements.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.AggregationPeriod;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricAggregationPeriodListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getMetricAggregationPeriodListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMetricAggregationPeriodListResponse {

    /**
     * nillable allows a null entry to be written as xsi:nil. The getter and setter hand over the
     * array reference itself, so the caller and the bean share it.
     */
    @XmlElement(name = "return", nillable = true, namespace = "")
    private AggregationPeriod[] _return;

    public AggregationPeriod[] getReturn() {
        return _return;
    }

    public void setReturn(AggregationPeriod[] _return) {
        this._return = _return;
    }

}
