package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;

import java.util.Properties;

/**
 * structure that describes an entity from an imported XML file.
 */
class ImportEntity
{
    /**
     * Fields are public and all start as null.
     */
    public String xmlId = null;
    public String serverRefId = null;
    public Properties properties = null;
    public EntityType type;
}
