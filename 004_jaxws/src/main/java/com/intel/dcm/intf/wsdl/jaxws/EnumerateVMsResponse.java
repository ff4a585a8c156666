/*
 * Carries the enumerateVMs result as a JAXB-bound wrapper whose single array field becomes a
 * sequence of return elements.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.VmDetailedInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "enumerateVMsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateVMsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateVMsResponse {

    /**
     * Each array item is written as its own unqualified return element, and nillable lets a null
     * item appear as an xsi:nil element instead of being dropped.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private VmDetailedInfo[] _return;

    public VmDetailedInfo[] getReturn() {
        return this._return;
    }

    public void setReturn(VmDetailedInfo[] _return) {
        this._return = _return;
    }

}
