/*
 * Request wrapper for disableCore, carrying two ints that JAXB binds straight from the fields;
 * propOrder fixes entityId before disableCoreNumber in the XML, so reordering the fields in Java
 * does not change the message.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "disableCore", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "disableCore", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "disableCoreNumber"
})
public class DisableCore {

    // Both ints default to 0 when their element is missing on unmarshal, so a missing value cannot
    // be told apart from an explicit 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "disableCoreNumber", namespace = "")
    private int disableCoreNumber;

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
     *     returns int
     */
    public int getDisableCoreNumber() {
        return this.disableCoreNumber;
    }

    /**
     *
     * @param disableCoreNumber
     *     the value for the disableCoreNumber property
     */
    public void setDisableCoreNumber(int disableCoreNumber) {
        this.disableCoreNumber = disableCoreNumber;
    }

}
