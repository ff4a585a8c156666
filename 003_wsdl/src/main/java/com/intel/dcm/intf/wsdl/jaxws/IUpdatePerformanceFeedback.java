/*
 * Carries the arguments of the iUpdatePerformanceFeedback message, an integer entity id and a
 * boolean feedback flag, written in that order as unqualified child elements. JAXB binds the
 * fields directly, so the accessors are plain pass-throughs for Java code.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iUpdatePerformanceFeedback", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "feedback"
})
@XmlRootElement(name = "iUpdatePerformanceFeedback", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IUpdatePerformanceFeedback {

    // Both fields are primitives, so a message that omits an element yields entityId 0 or feedback
    // false rather than null. This cannot be told apart from an explicit 0 or false.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "feedback", namespace = "")
    private boolean feedback;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     * 
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isFeedback() {
        return this.feedback;
    }

    /**
     * 
     * @param feedback
     *     the value for the feedback property
     */
    public void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }

}
