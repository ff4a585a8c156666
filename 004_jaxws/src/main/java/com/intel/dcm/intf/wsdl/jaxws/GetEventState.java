/*
 * Binds the getEventState element to one int, eventId, sent as an unqualified child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getEventState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEventState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEventState {

    /**
     * As a primitive, eventId cannot be null, and a request without the eventId element unmarshals
     * to 0.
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
        // Any int is accepted, negatives included; no range check is made here.
        this.eventId = eventId;
    }

}
