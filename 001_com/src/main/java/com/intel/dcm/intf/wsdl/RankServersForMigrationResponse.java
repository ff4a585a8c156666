/*
 * JAXB wrapper for rankServersForMigrationResponse. It holds a list of ServerScore entries as
 * repeated return elements.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rankServersForMigrationResponse", propOrder = {
    "_return"
})
public class RankServersForMigrationResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<ServerScore> _return;

    // Creates an empty list on the first call, so the result is never null. Callers add to this
    // live list, because no setter exists.
    public List<ServerScore> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ServerScore>();
        }
        return this._return;
    }

}
