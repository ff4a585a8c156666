/*
 * Carries the ServerScore array sent in reply to rankServersForWorkload, shaped like
 * RankServersForMigrationResponse.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.ServerScore;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rankServersForWorkloadResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "rankServersForWorkloadResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RankServersForWorkloadResponse {

    // Each score appears as a repeated return element. The field is _return only because return is
    // a Java keyword, and the getter and setter pass the array by reference.
    @XmlElement(name = "return", namespace = "", nillable = true)
    private ServerScore[] _return;

    public ServerScore[] getReturn() {
        return _return;
    }

    public void setReturn(ServerScore[] _return) {
        this._return = _return;
    }

}
