package com.intel.dcm.policycontrol;

import com.intel.dcm.infrastructure.Event;

/**
 * Event carrying the id of an entity whose power limit is concerned.
 *
 */
public class PowerPolicyLimitEvent extends Event {

    private static final long serialVersionUID = 3849378642036562235L;
    
    
    private int entityId;

    public PowerPolicyLimitEvent(Object src, int entityId) {
        super(src);
        
        this.entityId = entityId;
    }

    /**
     * @return the entityId
     */
    public int getEntityId() {
        return entityId;
    }
}
