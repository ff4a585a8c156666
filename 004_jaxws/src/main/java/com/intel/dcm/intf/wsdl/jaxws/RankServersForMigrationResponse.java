/*
 * Carries the ServerScore array sent in reply to rankServersForMigration, in the same shape as
 * RankServersForWorkloadResponse.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.ServerScore;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rankServersForMigrationResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "rankServersForMigrationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RankServersForMigrationResponse {

    // Each score is written as its own repeated return element. The underscore only avoids the
    // Java keyword, and the array is shared by reference.
    @XmlElement(name = "return", namespace = "", nillable = true)
    private ServerScore[] _return;

    public ServerScore[] getReturn() {
        return _return;
    }

    public void setReturn(ServerScore[] _return) {
        this._return = _return;
    }

}
