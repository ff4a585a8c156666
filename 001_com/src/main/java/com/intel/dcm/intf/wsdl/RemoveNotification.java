/*
 * JAXB request bean for removeNotification, carrying a single int notificationId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeNotification", propOrder = {
    "notificationId"
})
public class RemoveNotification {

    // A primitive int, so it defaults to 0 and is always marshalled.
    protected int notificationId;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int value) {
        this.notificationId = value;
    }

}
