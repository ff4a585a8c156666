/*
 * Response wrapper that carries a CustomEventData result for a notification-data request back in
 * the return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.CustomEventData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNotificationDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNotificationDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNotificationDataResponse {

    /**
     * Not nillable: a null result produces no return element at all, and the receiver sees null.
     */
    @XmlElement(name = "return", namespace = "")
    private CustomEventData _return;

    public CustomEventData getReturn() {
        return this._return;
    }

    public void setReturn(CustomEventData new_return)  {
        this._return = new_return;
    }

}
