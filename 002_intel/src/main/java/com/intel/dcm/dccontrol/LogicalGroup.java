package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;

import java.util.Properties;

/**
 * Always non-virtual with type LOGICAL_GROUP.
 */
public class LogicalGroup extends Group
{
    public LogicalGroup()
    {
        super(EntityType.LOGICAL_GROUP, false);
    }

    @Override
    protected void addEntity(Entity entity)
    {
        //save configuration to DB
        saveConfiguration();
        super.addEntity(entity);
    }

    /**
     * saveConfiguration runs before the membership check, so it runs even when super.removeEntity
     * throws for a non-member.
     */
    @Override
    public void removeEntity(Entity entity)
    {
        //save configuration to DB
        saveConfiguration();
        super.removeEntity(entity);
    }

    /**
     * Returns the inherited properties minus DCM_SERVER_ID, which is removed from the returned
     * object.
     */
    @Override
    public Properties getEntityProperties(boolean retrieveFromSubServer)
    {
        Properties properties = super.getEntityProperties(retrieveFromSubServer);
        // For logical groups the parent dcm server id is not reported.
        // remove it from the list.
        properties.remove(EntityProperty.DCM_SERVER_ID.toString());
        return properties;
    }
}
