/*
 * Entity kinds, each flagged connectable or not; NODE, ENCLOSURE and DCM_SERVER start connectable,
 * and the rest use the no-argument constructor and start false.
 */
package com.intel.dcm.api.constants;

public enum EntityType {
    NODE(true),
    ENCLOSURE(true),
    RACK,
    ROW,
    ROOM,
    DATACENTER,
    VM,
    LOGICAL_GROUP,
    VM_GROUP,
    DCM_SERVER(true);

    private boolean connectable;

    public boolean isConnectable() {
        return connectable;
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    private EntityType(boolean connectable) {
        this.connectable = connectable;
    }

    private EntityType() {
        connectable = false;
    }
}
