/*
 * Wraps the utilization metrics list returned by the service, bound by field and read through a
 * getter that creates the list on demand.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUtilizationMetricsResponse", propOrder = {
    "_return"
})
public class GetUtilizationMetricsResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<UtilizationMetric> _return;

    // Returns the live list after creating it if needed, so callers fill it with add rather than
    // through a setter.
    public List<UtilizationMetric> getReturn() {
        if (_return == null) {
            _return = new ArrayList<UtilizationMetric>();
        }
        return this._return;
    }

}
