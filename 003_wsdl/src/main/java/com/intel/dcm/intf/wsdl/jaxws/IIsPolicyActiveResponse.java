/*
 * Response wrapper for iIsPolicyActive, whose one boolean result JAXB reads and writes directly
 * through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iIsPolicyActiveResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iIsPolicyActiveResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IIsPolicyActiveResponse {
    /**
     * A primitive boolean, so a reply without a return element reads as false. The getter follows
     * the isX bean form used for booleans.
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
