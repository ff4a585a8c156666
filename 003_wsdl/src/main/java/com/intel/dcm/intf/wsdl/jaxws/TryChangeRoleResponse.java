/*
 * Represents the tryChangeRoleResponse root element, whose unqualified "return" child carries text
 * rather than the byte used by most sibling responses here.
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
@XmlType(name = "tryChangeRoleResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "tryChangeRoleResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class TryChangeRoleResponse {

    /**
     * A reference type, so it can be null: a null value is left out of the XML, and a missing
     * element unmarshals to null.
     */
    @XmlElement(name = "return", namespace = "")
    private String _return;

    /**
     *
     * @return
     *     returns String
     */
    public String getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(String _return) {
        this._return = _return;
    }

}
