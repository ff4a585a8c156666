/*
 * Response body for getMultipleLatestMetricData, returning LatestMetricData entries as repeated
 * unqualified return elements under the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.LatestMetricData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleLatestMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getMultipleLatestMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMultipleLatestMetricDataResponse {

    /**
     * nillable lets null entries be sent as xsi:nil. The array reference is stored and returned as
     * is, so the caller and the bean share one array.
     */
    @XmlElement(name = "return", nillable = true, namespace = "")
    private LatestMetricData[] _return;

    public LatestMetricData[] getReturn() {
        return _return;
    }

    public void setReturn(LatestMetricData[] _return) {
        this._return = _return;
    }

}
