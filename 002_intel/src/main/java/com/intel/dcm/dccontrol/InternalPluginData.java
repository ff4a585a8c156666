/*
 * Bundles a plugin's property names and default values, the names of its hidden properties, and
 * its management interface. toString lists both name sets and shows each default value beside its
 * property name.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.intf.plugin.PluginMgmt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class InternalPluginData
{
    // plugin property names with their default values

    protected HashMap<String, String> allProperties = null;

    // names of the properties flagged as "hidden" (write-only)
    protected HashSet<String> writeOnlyProperties = null;

    // management interface of the plugin
    protected PluginMgmt pluginMgmt;

    public InternalPluginData(HashMap<String, String> pluginAllProperties, HashSet<String> pluginWriteOnlyProperties, PluginMgmt pluginMgmt)
    {
        // Keeps the caller's maps by reference, so later changes to them show here.
        this.allProperties = pluginAllProperties;
        this.writeOnlyProperties = pluginWriteOnlyProperties;
        this.pluginMgmt = pluginMgmt;
    }

    @Override
    public String toString()
    {
        // For properties {port=623, user=null} and hidden {password}, the result is "plug-in
        // properties:[ port(623) user], hidden:[ password]". The entry order follows the hash
        // sets.
        StringBuffer str = new StringBuffer("plug-in properties:[");
        // A null map prints as empty brackets instead of failing.
        if(allProperties != null)
        {
            for(Map.Entry<String, String> entry : allProperties.entrySet())
            {
                str.append(" ");
                str.append(entry.getKey());
                String defaultValue = entry.getValue();
                // A property with no default prints as its bare name.
                if(defaultValue != null)
                {
                    str.append("(");
                    str.append(defaultValue);
                    str.append(")");
                }
            }
        }
        str.append("], hidden:[");
        if(writeOnlyProperties != null)
        {
            for(String i : writeOnlyProperties)
            {
                str.append(" ");
                str.append(i);
            }
        }
        str.append("]");
        return str.toString();
    }

}
