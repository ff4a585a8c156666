/*
 * Response wrapper holding the boolean result of the notification-state request.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNotificationStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNotificationStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNotificationStateResponse {

    /**
     * A primitive boolean cannot be null, so an absent return element unmarshals as false. The
     * getter follows the boolean isX convention, which field access makes irrelevant to binding.
     */
    @XmlElement(name = "return", namespace = "")
    private boolean _return;

    public boolean isReturn() {
        return this._return;
    }

    public void setReturn(boolean new_return)  {
        this._return = new_return;
    }

}
