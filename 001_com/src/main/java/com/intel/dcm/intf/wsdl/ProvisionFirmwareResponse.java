/*
 * JAXB binding for the provisionFirmwareResponse XML type. It carries a list of
 * EntityProvisioningResult items, each written as a repeated element named return.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provisionFirmwareResponse", propOrder = {
    "_return"
})
public class ProvisionFirmwareResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<EntityProvisioningResult> _return;

    // The list is created empty on the first call, so callers never get null. There is no setter,
    // so callers change this live list in place.
    public List<EntityProvisioningResult> getReturn() {
        if (_return == null) {
            _return = new ArrayList<EntityProvisioningResult>();
        }
        return this._return;
    }

}
