package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper. The root element name starts with a lowercase "i" and must match the operation
 * name exactly.
 */
@XmlRootElement( name = "iAddEntity", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iAddEntity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityType", "properties", "forceAddition", "existingPlatformIds", "oldSig", "newSig"})
public class IAddEntity {

    @XmlElement(name = "entityType", namespace = "")
    private EntityType entityType;
    // nillable lets a null properties array be sent as an explicit nil element.
    @XmlElement(name = "properties", namespace = "", nillable = true)
    private Property[] properties;
    // A primitive boolean cannot be null, so a missing element reads as false.
    @XmlElement(name = "forceAddition", namespace = "")
    private boolean forceAddition;
    // nillable lets a null id array be sent as an explicit nil element rather than dropped.
    @XmlElement(name = "existingPlatformIds", namespace = "", nillable = true)
    private String[] existingPlatformIds;
    // oldSig and newSig are not nillable, so a null signature is omitted from the message rather
    // than sent as nil.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

    /**
     * 
     * @return
     *     returns EntityType
     */
    public EntityType getEntityType() {
        return this.entityType;
    }

    /**
     * 
     * @param entityType
     *     the value for the entityType property
     */
    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    /**
     * 
     * @return
     *     returns Property[]
     */
    public Property[] getProperties() {
        return this.properties;
    }

    /**
     * 
     * @param properties
     *     the value for the properties property
     */
    public void setProperties(Property[] properties) {
        this.properties = properties;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isForceAddition() {
        return this.forceAddition;
    }

    /**
     * 
     * @param forceAddition
     *     the value for the forceAddition property
     */
    public void setForceAddition(boolean forceAddition) {
        this.forceAddition = forceAddition;
    }

    /**
     * 
     * @return
     *     returns String[]
     */
    public String[] getExistingPlatformIds() {
        return this.existingPlatformIds;
    }

    /**
     * 
     * @param existingPlatformIds
     *     the value for the existingPlatformIds property
     */
    public void setExistingPlatformIds(String[] existingPlatformIds) {
        this.existingPlatformIds = existingPlatformIds;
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
