package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sends eventId, oldSig and newSig in that order. Every bound field must appear in it,
 * or JAXB fails when it creates the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iRemoveCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "eventId",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "iRemoveCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IRemoveCustomEvent {

    @XmlElement(name = "eventId", namespace = "")
    private int eventId;
    // oldSig and newSig are object references and stay null when their elements are absent.
    // eventId instead falls back to 0.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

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
