/*
 * Extension points, each holding the set of entity types it supports; support checks membership in
 * that set, and each constant lists exactly one type.
 */
package com.intel.dcm.api.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum ExtendPoint {
    NODE_MGMT(EntityType.NODE),
    ENCLOSURE_MGMT(EntityType.ENCLOSURE),
    DCM_SERVER_MGMT(EntityType.DCM_SERVER);

    private Set<EntityType> supportedEntityType;

    private ExtendPoint(EntityType... supportedEntityTypes) {
        // The varargs are copied into a HashSet, so duplicate types collapse, and
        // setSupportedEntityType can later replace the whole set.
        setSupportedEntityType(new HashSet<EntityType>(Arrays.asList(supportedEntityTypes)));
    }

    public void setSupportedEntityType(Set<EntityType> supportedEntityType) {
        this.supportedEntityType = supportedEntityType;
    }

    public Set<EntityType> getSupportedEntityType() {
        return supportedEntityType;
    }

    public boolean support(EntityType entityType) {
        return supportedEntityType.contains(entityType);
    }
}
