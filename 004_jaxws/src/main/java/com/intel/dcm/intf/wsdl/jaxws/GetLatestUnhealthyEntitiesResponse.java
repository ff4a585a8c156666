/*
 * Response body for getLatestUnhealthyEntities, whose result is a plain int array written as one
 * unqualified return element per value.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestUnhealthyEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestUnhealthyEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestUnhealthyEntitiesResponse {

    /**
     * The getter and setter pass this array reference through unchanged, so the caller and the
     * bean share the same array.
     */
    @XmlElement(name = "return", nillable = true, namespace = "")
    private int[] _return;

    public int[] getReturn() {
        return _return;
    }

    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
