package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeFromGroup", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "groupId",
    "entityId",
    "checkGroupCapability",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "removeFromGroup", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemoveFromGroup {

    // Element order on the wire is set by propOrder: groupId, entityId, checkGroupCapability,
    // oldSig, newSig. Renaming a field leaves the wire name alone, but changing a name attribute
    // breaks peers built on the same schema.
    @XmlElement(name = "groupId", namespace = "")
    private int groupId;
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // An absent checkGroupCapability element unmarshals as false, so leaving it out reads the same
    // as sending false.
    @XmlElement(name = "checkGroupCapability", namespace = "")
    private boolean checkGroupCapability;
    // Neither signature is nillable, so a null oldSig or newSig is left out of the message rather
    // than sent as nil.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

    /**
     *
     * @return
     *     returns int
     */
    public int getGroupId() {
        return this.groupId;
    }

  /**
   *
   * @param groupId
   *   the value for the groupId property
   */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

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
    public boolean isCheckGroupCapability() {
        return this.checkGroupCapability;
    }

    /**
     *
     * @param checkGroupCapability
     *     the value for the checkGroupCapability property
     */
    public void setCheckGroupCapability(boolean checkGroupCapability) {
        this.checkGroupCapability = checkGroupCapability;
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
