/*
 * Response wrapper for isPolicyActive, carrying a boolean result under the return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "isPolicyActiveResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "isPolicyActiveResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class IsPolicyActiveResponse {

    /**
     * Primitive boolean, so a missing return element reads as false. The getter is named isReturn
     * in bean style, but JAXB binds through the field, so accessor names do not affect the XML.
     */
    @XmlElement(name = "return", namespace = "")
    private boolean _return;

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(boolean _return) {
        this._return = _return;
    }

}
