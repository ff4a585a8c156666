/*
 * Response body for getLatestUnhealthyEntityData, carrying an array of HealthData that JAXB writes
 * field by field under the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.HealthData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestUnhealthyEntityDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestUnhealthyEntityDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestUnhealthyEntityDataResponse {

    /**
     * Each entry is a separate unqualified return element, and a null entry is written as xsi:nil
     * because of nillable. The array itself is shared with the caller, not copied.
     */
    @XmlElement(name = "return", nillable = true, namespace = "")
    private HealthData[] _return;

    public HealthData[] getReturn() {
        return _return;
    }

    public void setReturn(HealthData[] _return) {
        this._return = _return;
    }

}
