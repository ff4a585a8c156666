/*
 * Unlike the byte-valued responses, this holds an int array: the syncLogicalGroupsResponse root
 * element contains one unqualified "return" element per array entry.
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
@XmlType(name = "syncLogicalGroupsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "syncLogicalGroupsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SyncLogicalGroupsResponse {

    /**
     * Each int becomes its own return element, so an array of 3 values marshals to three sibling
     * return elements. The getter and setter pass the stored reference without copying.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    /**
     *
     * @return
     *     returns int[]
     */
    public int[] getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
