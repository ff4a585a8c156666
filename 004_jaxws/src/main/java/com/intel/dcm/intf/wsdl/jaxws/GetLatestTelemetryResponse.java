/*
 * Response body for getLatestTelemetry, returning TelemetryData entries as repeated unqualified
 * return elements under the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.TelemetryData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestTelemetryResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestTelemetryResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestTelemetryResponse {

    /**
     * nillable lets null entries appear as xsi:nil. The array reference is stored and handed back
     * as is, so later changes the caller makes show up in the bean.
     */
    @XmlElement(name = "return", nillable = true, namespace = "")
    private TelemetryData[] _return;

    public TelemetryData[] getReturn() {
        return _return;
    }

    public void setReturn(TelemetryData[] _return) {
        this._return = _return;
    }

}
