/*
 * Wraps the list of SEL records sent back by the service. JAXB fills the field directly, and
 * callers reach it only through a getter that never hands back null.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSELInTextResponse", propOrder = {
    "_return"
})
public class GetSELInTextResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<SelData> _return;

    // Creates an empty list on first use and returns the live list itself, so callers add or
    // remove records in place; there is no setter.
    public List<SelData> getReturn() {
        if (_return == null) {
            _return = new ArrayList<SelData>();
        }
        return this._return;
    }

}
