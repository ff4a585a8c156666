/*
 * Binds the getEventHandlerResponse element to a single String in an unqualified return child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element name and namespace here, not the class name, decide which XML this class matches, so
 * both must stay as they are for existing messages to parse.
 */
@XmlRootElement(name = "getEventHandlerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEventHandlerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEventHandlerResponse {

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
