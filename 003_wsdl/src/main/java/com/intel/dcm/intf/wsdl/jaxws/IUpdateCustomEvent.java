package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for the iUpdateCustomEvent operation. Fields are bound directly, and propOrder sets the
 * element order clients must send. It has to list every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iUpdateCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "eventId",
    "threshold",
    "evalPeriod",
    "eventDescription",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "iUpdateCustomEvent", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IUpdateCustomEvent {

    // eventId, threshold and evalPeriod are primitives, so an absent element leaves them at 0. A
    // receiver cannot tell an omitted value from an explicit zero.
    @XmlElement(name = "eventId", namespace = "")
    private int eventId;
    @XmlElement(name = "threshold", namespace = "")
    private int threshold;
    @XmlElement(name = "evalPeriod", namespace = "")
    private int evalPeriod;
    // A null description is left out of the message, while an empty string is sent as an empty
    // element, so the two stay distinct.
    @XmlElement(name = "eventDescription", namespace = "")
    private String eventDescription;
    // Null signatures are omitted rather than sent as nil, since these elements are not nillable.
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
     *     returns int
     */
    public int getThreshold() {
        return this.threshold;
    }

    /**
     * 
     * @param threshold
     *     the value for the threshold property
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 
     * @return
     *     returns int
     */
    public int getEvalPeriod() {
        return this.evalPeriod;
    }

    /**
     * 
     * @param evalPeriod
     *     the value for the evalPeriod property
     */
    public void setEvalPeriod(int evalPeriod) {
        this.evalPeriod = evalPeriod;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getEventDescription() {
        return this.eventDescription;
    }

    /**
     * 
     * @param eventDescription
     *     the value for the eventDescription property
     */
    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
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
