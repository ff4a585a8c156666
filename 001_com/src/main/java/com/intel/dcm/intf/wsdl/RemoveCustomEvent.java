/*
 * JAXB request bean for removeCustomEvent, carrying a single int eventId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeCustomEvent", propOrder = {
    "eventId"
})
public class RemoveCustomEvent {

    // A primitive int, so it defaults to 0 and is always written.
    protected int eventId;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int value) {
        this.eventId = value;
    }

}
