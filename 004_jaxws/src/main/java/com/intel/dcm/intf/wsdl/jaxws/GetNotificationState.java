/*
 * Request wrapper for querying a notification's state, sent with a single int notificationId under
 * the operation-named root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNotificationState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNotificationState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNotificationState {

    /**
     * Unqualified element. A primitive field cannot be null, so an absent element unmarshals as id
     * 0.
     */
    @XmlElement(name = "notificationId", namespace = "")
    private int notificationId;

    public int getNotificationId() {
        return this.notificationId;
    }

    public void setNotificationId(int newNotificationId)  {
        this.notificationId = newNotificationId;
    }

}
