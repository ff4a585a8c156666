/*
 * Carries the byte result of the syncHierarchyResponse root element in an unqualified "return"
 * child, bound through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syncHierarchyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "syncHierarchyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SyncHierarchyResponse {

    /**
     * Because of field access, JAXB reads and fills this underscore-prefixed field, not getReturn
     * or setReturn; an absent element leaves it at 0.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    /**
     *
     * @return
     *     returns byte
     */
    public byte getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(byte _return) {
        this._return = _return;
    }

}
