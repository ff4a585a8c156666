/*
 * Wraps the byte result of exportHierarchy as the JAXB response element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "exportHierarchyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exportHierarchyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ExportHierarchyResponse {

    /**
     * A byte holds only -128 to 127, and an absent element unmarshals as 0, which can't be told
     * apart from a real zero.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return this._return;
    }

    public void setReturn(byte _return) {
        this._return = _return;
    }

}
