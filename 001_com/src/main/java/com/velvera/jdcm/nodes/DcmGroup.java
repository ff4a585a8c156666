/*
 * Group node for the DCM hierarchy that holds a managing server id, descriptive text and power
 * settings, and turns them into labelled text rows. The base class keeps the node's type as an
 * int. That int is read back as an EntityType by indexing EntityType.values(), so both copy and
 * getElements need it to be a valid ordinal, or the lookup throws ArrayIndexOutOfBoundsException.
 * copy pulls state from another DcmGroup field by field. getElements emits "key,value" strings
 * whose set depends on whether the type is RACK, LOGICAL_GROUP or anything else.
 */
package com.velvera.jdcm.nodes;

import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.EntityType;
import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;

public class DcmGroup extends Group {

    /**
     * Id of the managing DCM server; it stays 0 until set or copied, and it appears in every set
     * of rows that getElements builds.
     */
    private int managementDcmServerId;
    /**
     * The string fields start empty rather than null, so getElements prints an empty value instead
     * of the text "null"; passing null to a setter brings "null" back through string
     * concatenation.
     */
    private String description = "";
    private String location = "";
    private String dimension = "";
    private String nameplatePwrUnmngdEqpmnt = "";
    private String pduPwrLimit = "";
    /**
     * Defaults to false; it is written out for RACK and for other types, but not for
     * LOGICAL_GROUP.
     */
    private boolean pduPwrAsItEqpmntPwr;

    public DcmGroup() {

    }

    public DcmGroup(String name) {
        super(name);
    }

    @Override
    public void copy(INode node) {
        // The cast throws ClassCastException when node is not a DcmGroup, before any field is
        // assigned, so a failed copy leaves this node unchanged.
        DcmGroup dcmGroup = (DcmGroup)node;
        setId(dcmGroup.getId());
        setName(dcmGroup.getName());
        setType(dcmGroup.getType());
        managementDcmServerId = dcmGroup.getManagementDcmServerId();
        description = dcmGroup.getDescription();
        location = dcmGroup.getLocation();
        // Dimension is taken only when this node's type, already copied from the source two lines
        // up, is RACK; for any other type this node keeps its own dimension.
        if (EntityType.values()[getType()].equals(EntityType.RACK)) {
            dimension = dcmGroup.getDimension();
        }
        nameplatePwrUnmngdEqpmnt = dcmGroup.getNameplatePwrUnmngdEqpmnt();
        pduPwrLimit = dcmGroup.getPduPwrLimit();
        pduPwrAsItEqpmntPwr = dcmGroup.isPduPwrAsItEqpmntPwr();
    }

    public String getDescription() {
        return description;
    }

    public String getDimension() {
        return dimension;
    }

    @Override
    public Object[] getElements() {
        Object[] elements = null;
        // The type is resolved once here and then picks the row set; for example, a RACK with id 7
        // yields "Id,7" as its first entry and ten entries in all.
        EntityType entityType = EntityType.values()[getType()];
        if (entityType.equals(EntityType.RACK)) {
            // Each entry joins a property label and its value with one comma, and the boolean flag
            // renders as true or false.
            elements = (new Object[]{"Id" + "," + String.valueOf(getId()),
                EntityProperty.DCM_SERVER_ID + "," + getManagementDcmServerId(),
                EntityProperty.NAME + "," + getName(),
                EntityProperty.DESCRIPTION + "," + getDescription(),
                EntityProperty.LOCATION + "," + getLocation(),
                EntityProperty.DIMENSION + "," + getDimension(),
                EntityProperty.ENTITY_TYPE + "," + entityType,
                EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + "," + getNameplatePwrUnmngdEqpmnt(),
                EntityProperty.PDU_PWR_LIMIT + "," + getPduPwrLimit(),
                EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR + "," + isPduPwrAsItEqpmntPwr()});
        } else if (entityType.equals(EntityType.LOGICAL_GROUP)) {
            // Logical groups give eight entries, leaving out both the dimension and the
            // PDU-power-as-IT-equipment flag.
            elements = (new Object[]{"Id" + "," + String.valueOf(getId()),
                EntityProperty.DCM_SERVER_ID + "," + getManagementDcmServerId(),
                EntityProperty.NAME + "," + getName(),
                EntityProperty.DESCRIPTION + "," + getDescription(),
                EntityProperty.LOCATION + "," + getLocation(),
                EntityProperty.ENTITY_TYPE + "," + entityType,
                EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + "," + getNameplatePwrUnmngdEqpmnt(),
                EntityProperty.PDU_PWR_LIMIT + "," + getPduPwrLimit()});
        } else {
            // Every other type gives nine entries: the rack set without the dimension.
            elements = (new Object[]{"Id" + "," + String.valueOf(getId()),
                EntityProperty.DCM_SERVER_ID + "," + getManagementDcmServerId(),
                EntityProperty.NAME + "," + getName(),
                EntityProperty.DESCRIPTION + "," + getDescription(),
                EntityProperty.LOCATION + "," + getLocation(),
                EntityProperty.ENTITY_TYPE + "," + entityType,
                EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + "," + getNameplatePwrUnmngdEqpmnt(),
                EntityProperty.PDU_PWR_LIMIT + "," + getPduPwrLimit(),
                EntityProperty.PDU_PWR_AS_IT_EQPMNT_PWR + "," + isPduPwrAsItEqpmntPwr()});
        }
        return elements;
    }

    public String getLocation() {
        return location;
    }

    public int getManagementDcmServerId() {
        return managementDcmServerId;
    }

    public String getNameplatePwrUnmngdEqpmnt() {
        return nameplatePwrUnmngdEqpmnt;
    }

    public String getPduPwrLimit() {
        return pduPwrLimit;
    }

    public boolean isPduPwrAsItEqpmntPwr() {
        return pduPwrAsItEqpmntPwr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setManagementDcmServerId(int managementDcmServerId) {
        this.managementDcmServerId = managementDcmServerId;
    }

    public void setNameplatePwrUnmngdEqpmnt(String nameplatePwrUnmngdEqpmnt) {
        this.nameplatePwrUnmngdEqpmnt = nameplatePwrUnmngdEqpmnt;
    }

    public void setPduPwrAsItEqpmntPwr(boolean pduPwrAsItEqpmntPwr) {
        this.pduPwrAsItEqpmntPwr = pduPwrAsItEqpmntPwr;
    }

    public void setPduPwrLimit(String pduPwrLimit) {
        this.pduPwrLimit = pduPwrLimit;
    }
}
