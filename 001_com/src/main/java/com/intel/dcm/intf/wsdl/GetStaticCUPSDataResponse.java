/*
 * Carries the static CUPS data returned for an entity, mapped from the XML element named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStaticCUPSDataResponse", propOrder = {
    "_return"
})
public class GetStaticCUPSDataResponse {

    // The underscore avoids the return keyword; the field stays null when the response has no such
    // element.
    @XmlElement(name = "return")
    protected StaticCUPSData _return;

    public StaticCUPSData getReturn() {
        return _return;
    }

    public void setReturn(StaticCUPSData value) {
        this._return = value;
    }

}
