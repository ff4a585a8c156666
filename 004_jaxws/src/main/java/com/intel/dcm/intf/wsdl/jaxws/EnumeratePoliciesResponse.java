/*
 * Holds the reply of enumeratePolicies, whose int array JAXB binds through the field rather than
 * the accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumeratePoliciesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumeratePoliciesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumeratePoliciesResponse {

    /**
     * Marshalled as repeated unqualified return elements, one per entry; null or empty yields
     * none.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    public int[] getReturn() {
        return _return;
    }

    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
