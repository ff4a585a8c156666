/*
 * Binds the getEventMessageAuthenticationKeyResponse element to one String held in an unqualified
 * return child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getEventMessageAuthenticationKeyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEventMessageAuthenticationKeyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEventMessageAuthenticationKeyResponse {

    /**
     * The field is named _return because return is a Java keyword; the annotation maps it back to
     * the element name return.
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
        // Stores the value unchecked; a null drops the return element when marshalled.
        this._return = _return;
    }

}
