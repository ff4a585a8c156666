/*
 * Binds the removeEntity root element of the service namespace through JAXB, and carries two child
 * elements with no namespace: an int entityId and a boolean delCollectedData.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removeEntity", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeEntity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "delCollectedData"
})
public class RemoveEntity {

    // JAXB sets this field directly under FIELD access; if the element is absent, the value stays
    // 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // A primitive boolean, so if the element is absent the value is false rather than null.
    @XmlElement(name = "delCollectedData", namespace = "")
    private boolean delCollectedData;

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

}
