/*
 * JAXB request wrapper for setNotificationState that pairs a notification id with an enable flag;
 * propOrder writes notificationId first, then enable. Field access lets JAXB set both fields
 * directly.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setNotificationState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setNotificationState", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "notificationId", "enable"
})
public class SetNotificationState {

    // A primitive int, so a message that lacks notificationId unmarshals with an id of 0.
    @XmlElement(name = "notificationId", namespace = "")
    private int notificationId;

    // Defaults to false when its element is absent, so a missing flag reads as disable.
    @XmlElement(name = "enable", namespace = "")
    private boolean enable;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
