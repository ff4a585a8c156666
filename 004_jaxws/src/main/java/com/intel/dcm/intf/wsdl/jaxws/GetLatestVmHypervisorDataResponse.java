/*
 * Response body for getLatestVmHypervisorData, wrapping a single VmHypervisorData object as the
 * unqualified return element in the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.VmHypervisorData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestVmHypervisorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestVmHypervisorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestVmHypervisorDataResponse {

    /**
     * Named with an underscore because return is reserved in Java. Not nillable, so a null result
     * drops the element from the XML.
     */
    @XmlElement(name = "return", namespace = "")
    private VmHypervisorData _return;

    public VmHypervisorData getReturn() {
        return _return;
    }

    public void setReturn(VmHypervisorData _return) {
        this._return = _return;
    }

}
