package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateEntity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "newProperties",
    "forceSetting",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "updateEntity", namespace = "http://wsdl.intf.dcm.intel.com/")
public class UpdateEntity {

    // propOrder fixes the wire order as entityId, newProperties, forceSetting, oldSig, newSig. A
    // missing entityId element unmarshals as 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // Each Property becomes one repeated newProperties element, and null entries are written as
    // xsi:nil. A null array and an empty array both send no elements.
    @XmlElement(name = "newProperties", namespace = "", nillable = true)
    private Property[] newProperties;
    // An absent forceSetting element unmarshals as false, the same as sending false.
    @XmlElement(name = "forceSetting", namespace = "")
    private boolean forceSetting;
    // Neither signature is nillable, so a null oldSig or newSig is omitted from the message.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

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
     *     returns Property[]
     */
    public Property[] getNewProperties() {
        // Returns the bound array itself, so changes the caller makes show up in the next marshal.
        return this.newProperties;
    }

    /**
     *
     * @param newProperties
     *     the value for the newProperties property
     */
    public void setNewProperties(Property[] newProperties) {
        this.newProperties = newProperties;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean isForceSetting() {
        return this.forceSetting;
    }

    /**
     *
     * @param forceSetting
     *     the value for the forceSetting property
     */
    public void setForceSetting(boolean forceSetting) {
        this.forceSetting = forceSetting;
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
