/*
 * Request wrapper asking for the data behind one notification, identified by an int id in the
 * notificationId element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNotificationData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNotificationData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNotificationData {

    /**
     * The empty namespace keeps this child unqualified while the root carries the service
     * namespace. A missing element leaves the id at 0.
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
