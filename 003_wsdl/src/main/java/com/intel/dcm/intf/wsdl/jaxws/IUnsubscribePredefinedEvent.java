/*
 * Carries the arguments of the iUnsubscribePredefinedEvent XML message, which are an array of
 * predefined event types plus an old and a new DataSignature. JAXB binds the fields itself, and
 * the getters and setters only store and return the same references for Java code.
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
 * Field access makes JAXB read and write the private fields and skip the setters, so setter logic
 * never runs during unmarshalling. propOrder fixes the element order as eventTypes, oldSig,
 * newSig.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iUnsubscribePredefinedEvent", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "eventTypes",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "iUnsubscribePredefinedEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IUnsubscribePredefinedEvent {

    // Two event types marshal as two sibling eventTypes elements, and nillable allows a null entry
    // to appear as a nil element.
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
