package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EntityInventoryStorageRAIDHealth;

import java.io.Serializable;

/**
 * Class containing storage RAID health static information for inventory classes.
 */
public class InventoryStorageRAIDHealthInformation implements Serializable {

    /**
     * Serializable version uid.
     */
    private static final long serialVersionUID = 8175427389246285723L;
    /**
     * RAID health information status.
     */
    private InventoryInformationItemStatus raidInformationStatus;
    /**
     * RAID health.
     */
    private String raidHealth;
    /**
     * RAID state.
     */
    private String raidState;

    /**
     * Constructor.
     */
    public InventoryStorageRAIDHealthInformation() {
        // A fresh object holds no data: status INVALID, and health and state null.
        raidInformationStatus = InventoryInformationItemStatus.INVALID;
        raidHealth = null;
        raidState = null;
    }

    /**
     * Constructor.
     * @param raidInformationStatus RAID health information status.
     * @param raidHealth RAID health.
     * @param raidState RAID state.
     */
    public InventoryStorageRAIDHealthInformation(final InventoryInformationItemStatus raidInformationStatus,
                                                 final String raidHealth,
                                                 final String raidState) {
        this.raidInformationStatus = raidInformationStatus;
        this.raidHealth = raidHealth;
        this.raidState = raidState;
    }

    /**
     * Constructor.
     * Creates a deep copy of the passed object information.
     * @param entityInventoryStorageRaidHealth the EntityInventoryStorageRaidHealth object to duplicate.
     */
    public InventoryStorageRAIDHealthInformation(final EntityInventoryStorageRAIDHealth entityInventoryStorageRaidHealth) {
        // The status is matched by enum constant name. valueOf throws IllegalArgumentException if
        // the entity's name has no counterpart here, and a null status throws
        // NullPointerException.
        this.raidInformationStatus
                = InventoryInformationItemStatus.valueOf(
                        entityInventoryStorageRaidHealth.getRAIDInformationStatus().name());
        this.raidHealth = entityInventoryStorageRaidHealth.getRAIDHealth();
        this.raidState = entityInventoryStorageRaidHealth.getRAIDState();
    }

    /**
     * Constructor.
     * Make deep copy of the object.
     */
    public InventoryStorageRAIDHealthInformation(final InventoryStorageRAIDHealthInformation other) {
        // All three fields are immutable (an enum and two Strings), so copying the fields gives a
        // full deep copy.
        this.raidInformationStatus = other.raidInformationStatus;
        this.raidHealth = other.raidHealth;
        this.raidState = other.raidState;
    }

    /**
     * Get RAID information status.
     * @return RAID information status.
     */
    public InventoryInformationItemStatus getRAIDInformationStatus() {
        return raidInformationStatus;
    }

    /**
     * Set RAID information status.
     * @param raidInformationStatus storage information status to set.
     */
    public void setRAIDInformationStatus(final InventoryInformationItemStatus raidInformationStatus) {
        this.raidInformationStatus = raidInformationStatus;
    }

    /**
     * Get RAID health.
     * @return RAID health.
     */
    public String getRAIDHealth() {
        return raidHealth;
    }

    /**
     * Set RAID health.
     * @param raidHealth RAID health.
     */
    public void setRAIDHealth(final String raidHealth) {
        this.raidHealth = raidHealth;
    }

    /**
     * Get RAID state.
     * @return RAID state.
     */
    public String getRAIDState() {
        return raidState;
    }

    /**
     * Set RAID state.
     * @param raidState RAID state.
     */
    public void setRAIDState(final String raidState) {
        this.raidState = raidState;
    }

}
