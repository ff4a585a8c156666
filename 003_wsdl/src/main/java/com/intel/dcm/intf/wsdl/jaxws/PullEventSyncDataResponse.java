/*
 * Holds the result of the pullEventSyncData message as one EventSyncData object under an
 * unqualified return element. JAXB sets the field directly, and the getter returns that same
 * reference.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.eventsmanager.EventSyncData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullEventSyncDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "pullEventSyncDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PullEventSyncDataResponse {

    /**
     * The name is _return because return is a Java keyword. If the element is missing, the field
     * stays null, so getReturn can yield null.
     */
    @XmlElement(name = "return", namespace = "")
    private EventSyncData _return;

    /**
     * 
     * @return
     *     returns EventSyncData
     */
    public EventSyncData getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(EventSyncData _return) {
        this._return = _return;
    }

}
