/*
 * Carries the discovery information returned when an entity is identified by protocol, bound to
 * the XML element named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identifyEntityByProtocolResponse", propOrder = {
    "_return"
})
public class IdentifyEntityByProtocolResponse {

    // Underscored because return is a Java keyword; null when no element arrives.
    @XmlElement(name = "return")
    protected EntityDiscoverInfo _return;

    public EntityDiscoverInfo getReturn() {
        return _return;
    }

    public void setReturn(EntityDiscoverInfo value) {
        this._return = value;
    }

}
