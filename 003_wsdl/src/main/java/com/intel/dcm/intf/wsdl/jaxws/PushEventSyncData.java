package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.eventsmanager.EventSyncData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pushEventSyncData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "clientId",
    "eventSyncData"
})
@XmlRootElement(name = "pushEventSyncData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PushEventSyncData {

    // Field access makes JAXB bind these annotated fields directly and ignore the getters and
    // setters. The empty namespace keeps the child elements unqualified, and propOrder always
    // writes clientId before eventSyncData.
    @XmlElement(name = "clientId", namespace = "")
    private int clientId;
    // A null eventSyncData is left out of the message. A missing clientId element unmarshals as 0.
    @XmlElement(name = "eventSyncData", namespace = "")
    private EventSyncData eventSyncData;

    /**
     *
     * @return
     *     returns int
     */
    public int getClientId() {
        return this.clientId;
    }

    /**
     *
     * @param clientId
     *     the value for the clientId property
     */
    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    /**
     *
     * @return
     *     returns EventSyncData
     */
    public EventSyncData getEventSyncData() {
        return this.eventSyncData;
    }

    /**
     *
     * @param eventSyncData
     *     the value for the eventSyncData property
     */
    public void setEventSyncData(EventSyncData eventSyncData) {
        this.eventSyncData = eventSyncData;
    }

}
