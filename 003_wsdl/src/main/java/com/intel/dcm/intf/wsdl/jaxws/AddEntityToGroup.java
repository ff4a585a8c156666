package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for addEntityToGroup. The root element is in the service namespace, and the
 * children, declared with namespace "", are unqualified. Both must match the WSDL exactly.
 */
@XmlRootElement(
    name = "addEntityToGroup",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "addEntityToGroup",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "groupId",
        "entityId",
        "oldSig",
        "newSig"
    }
)
public class AddEntityToGroup {

    // propOrder lists field names, not XML names, and fixes the element sequence. Every mapped
    // field must appear in it or the JAXB context fails to build. An absent groupId reads as 0.
    @XmlElement(name = "groupId", namespace = "")
    private int groupId;
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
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
     *     the value for the groupId property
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
