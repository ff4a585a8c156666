/*
 * JAXB request wrapper for setEventState that pairs an event id with an enable flag; propOrder
 * puts eventId before enable in the XML sequence. Both fields are primitives, so missing elements
 * leave them at 0 and false.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setEventState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setEventState", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "eventId", "enable"
})
public class SetEventState {

    @XmlElement(name = "eventId", namespace = "")
    private int eventId;

    // Because false is also the default, an omitted enable element reads the same as a request to
    // disable.
    @XmlElement(name = "enable", namespace = "")
    private boolean enable;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
