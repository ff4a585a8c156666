package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order entityId, delCollectedData, oldSig, newSig. A bound field
 * missing from this list makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iRemoveEntity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "delCollectedData",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "iRemoveEntity", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IRemoveEntity {

    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // delCollectedData is a primitive boolean, so a request that omits it binds as false, the same
    // as an explicit false.
    @XmlElement(name = "delCollectedData", namespace = "")
    private boolean delCollectedData;
    // oldSig and newSig may be null after unmarshalling when their elements are absent, while
    // entityId falls back to 0.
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
     *     returns boolean
     */
    public boolean isDelCollectedData() {
        return this.delCollectedData;
    }

    /**
     * 
     * @param delCollectedData
     *     the value for the delCollectedData property
     */
    public void setDelCollectedData(boolean delCollectedData) {
        this.delCollectedData = delCollectedData;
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
