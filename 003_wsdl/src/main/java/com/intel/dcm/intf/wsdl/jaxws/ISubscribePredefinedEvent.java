/*
 * Carries the arguments of the iSubscribePredefinedEvent XML message, which are an array of
 * predefined event types plus an old and a new DataSignature. JAXB fills and reads the three
 * fields directly, and the accessors pass the same references to Java callers without checks or
 * copying.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB binds the private fields and bypasses the setters, so logic added to a
 * setter would not run on unmarshalling. propOrder fixes the children as eventTypes, oldSig,
 * newSig.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSubscribePredefinedEvent", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "eventTypes",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "iSubscribePredefinedEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISubscribePredefinedEvent {

    // Each array entry becomes its own repeated eventTypes element, and nillable lets a null entry
    // be written as a nil element.
    @XmlElement(name = "eventTypes", namespace = "", nillable = true)
    private PredefinedEventType[] eventTypes;
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

    /**
     * 
     * @return
     *     returns PredefinedEventType[]
     */
    public PredefinedEventType[] getEventTypes() {
        return this.eventTypes;
    }

    /**
     * 
     * @param eventTypes
     *     the value for the eventTypes property
     */
    public void setEventTypes(PredefinedEventType[] eventTypes) {
        this.eventTypes = eventTypes;
    }

    /**
     * 
     * @return
     *     returns DataSignature
     */
    public DataSignature getOldSig() {
        return this.oldSig;
    }

    /**
     * 
     * @param oldSig
     *     the value for the oldSig property
     */
    public void setOldSig(DataSignature oldSig) {
        this.oldSig = oldSig;
    }

    /**
     * 
     * @return
     *     returns DataSignature
     */
    public DataSignature getNewSig() {
        return this.newSig;
    }

    /**
     * 
     * @param newSig
     *     the value for the newSig property
     */
    public void setNewSig(DataSignature newSig) {
        this.newSig = newSig;
    }

}
