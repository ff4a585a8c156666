/*
 * Carries the int result of a defineNotification call as a root element in the service namespace;
 * JAXB binds the private field directly, so the accessors serve only Java callers.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "defineNotificationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defineNotificationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DefineNotificationResponse {

    /**
     * If the element is absent on unmarshal, this primitive keeps its default of 0.
     */
    @XmlElement(name = "return", namespace = "")
    private int _return;

    /**
     *
     * @return
     *     returns int
     */
    public int getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(int _return) {
        this._return = _return;
    }

}
