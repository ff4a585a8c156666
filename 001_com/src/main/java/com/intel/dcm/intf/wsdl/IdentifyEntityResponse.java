/*
 * Carries the discovery information returned for an identify request, bound to the XML element
 * named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identifyEntityResponse", propOrder = {
    "_return"
})
public class IdentifyEntityResponse {

    // The underscore avoids the return keyword; the field stays null if the element is absent.
    @XmlElement(name = "return")
    protected EntityDiscoverInfo _return;

    public EntityDiscoverInfo getReturn() {
        return _return;
    }

    public void setReturn(EntityDiscoverInfo value) {
        this._return = value;
    }

}
