/*
 * Carries the one health record a realtime health query returns, as a JAXB-bound object whose
 * single field maps to the XML element named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealtimeHealthDataByIdResponse", propOrder = {
    "_return"
})
public class GetRealtimeHealthDataByIdResponse {

    // The field needs the leading underscore because return is a Java keyword; the annotation
    // keeps the plain element name on the wire.
    @XmlElement(name = "return")
    protected HealthData _return;

    public HealthData getReturn() {
        return _return;
    }

    public void setReturn(HealthData value) {
        this._return = value;
    }

}
