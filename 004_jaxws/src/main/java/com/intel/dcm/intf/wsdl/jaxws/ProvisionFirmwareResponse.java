/*
 * Carries the reply to provisionFirmware as an array of EntityProvisioningResult objects in the
 * return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityProvisioningResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provisionFirmwareResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "provisionFirmwareResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ProvisionFirmwareResponse {

    // Named _return to avoid the Java keyword. Each array entry is written as its own return
    // element, and the getter hands back the stored array without copying it.
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityProvisioningResult[] _return;

    public EntityProvisioningResult[] getReturn() {
        return _return;
    }

    public void setReturn(EntityProvisioningResult[] _return) {
        this._return = _return;
    }

}
