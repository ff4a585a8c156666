/*
 * Binds the removeCustomEvent root element of the service namespace through JAXB, and carries one
 * int eventId as a child element with no namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removeCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemoveCustomEvent {

    /**
     * Under FIELD access JAXB sets eventId directly rather than through setEventId; when the
     * element is missing, the field is left at 0.
     */
    @XmlElement(name = "eventId", namespace = "")
    private int eventId;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEventId() {
        return this.eventId;
    }

    /**
     * 
     * @param eventId
     *     the value for the eventId property
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

}
