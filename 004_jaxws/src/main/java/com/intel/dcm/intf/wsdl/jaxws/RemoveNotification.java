/*
 * Binds the removeNotification root element of the service namespace through JAXB, and carries one
 * int notificationId as a child element with no namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removeNotification", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeNotification", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemoveNotification {

    /**
     * JAXB fills notificationId directly because access is FIELD; if incoming XML omits the
     * element, the field keeps its default of 0.
     */
    @XmlElement(name = "notificationId", namespace = "")
    private int notificationId;

    /**
     * 
     * @return
     *     returns int
     */
    public int getNotificationId() {
        return this.notificationId;
    }

    /**
     * 
     * @param notificationId
     *     the value for the notificationId property
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

}
