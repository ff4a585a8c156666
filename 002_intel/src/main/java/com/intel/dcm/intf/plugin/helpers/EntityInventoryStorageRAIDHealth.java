/*
 * Holds a RAID card's health and state text together with a status that says whether that text is
 * valid. The default constructor yields an INVALID entry with null texts. The other constructors
 * and the setters replace those values.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/*
 * This data type represents a group of parameters in the Storage category
 */
public class EntityInventoryStorageRAIDHealth implements Serializable {
    private static final long serialVersionUID = 6237484889210739191L;
    
    private String raidHealth;
    private String raidState;
    /**
     * INVALID in the default object, so an entry with no collected data can be told apart from
     * real data.
     */
    private EntityInventoryItemStatus raidInformationStatus;

    // set default values
    public EntityInventoryStorageRAIDHealth() {
        this.raidInformationStatus = EntityInventoryItemStatus.INVALID;
        this.raidHealth = null;
        this.raidState = null;
    }
    
    public EntityInventoryStorageRAIDHealth(EntityInventoryItemStatus raidInformationStatus,
                                            String raidHealth,
                                            String raidState) {
        super();
        this.raidInformationStatus = raidInformationStatus;
        this.raidHealth = raidHealth;
        this.raidState = raidState;
    }
    
    // deep copy constructor
    public EntityInventoryStorageRAIDHealth(EntityInventoryStorageRAIDHealth other) {
        // Health and state are immutable Strings and the status is an enum constant, so the copy
        // changes independently of the source. A null argument throws NullPointerException.
        this.raidInformationStatus = other.raidInformationStatus;
        this.raidHealth = other.raidHealth;
        this.raidState = other.raidState;
    }
    
    public EntityInventoryItemStatus getRAIDInformationStatus() {
        return raidInformationStatus;
    }

    /**
     * Stores the given status as is, including null.
     */
    public void setRAIDInformationStatus(EntityInventoryItemStatus raidiInformationStatus) {
        this.raidInformationStatus = raidiInformationStatus;
    }

    public String getRAIDHealth() {
        return raidHealth;
    }
    
    public void setRAIDHealth(String raidHealth) {
        this.raidHealth = raidHealth;
    }
    
    public String getRAIDState() {
        return raidState;
    }
    
    public void setRAIDState(String raidState) {
        this.raidState = raidState;
    }
}
