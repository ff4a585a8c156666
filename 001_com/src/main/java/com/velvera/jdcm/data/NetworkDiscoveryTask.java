/*
 * Holds the settings and progress of a network discovery: IP range, netmask, protocol, properties,
 * a status string, the discovered entity info list and the onlyDiscoverVelvera flag. getProperty
 * looks up one property by name in the stored list.
 */
package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.EntityDiscoverInfo;
import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.Property;
import com.intel.dcm.intf.wsdl.ProtocolType;

import java.util.List;

public class NetworkDiscoveryTask {
    private long id;
    private String startIP;
    private String endIP;
    private String netMask;
    private ProtocolType protocolType;
    private List<Property> properties;
    private String status;
    private List<EntityDiscoverInfo> entityDiscoverInfos;
    private boolean onlyDiscoverVelvera;
    
    
    public String getEndIP() {
        return endIP;
    }
    
    public List<EntityDiscoverInfo> getEntityDiscoverInfos() {
        // Returns the stored list reference, which is null until setEntityDiscoverInfos is called.
        return entityDiscoverInfos;
    }
    
    public long getId() {
        return id;
    }
    
    public String getNetMask() {
        return netMask;
    }
    
    public List<Property> getProperties() {
        return properties;
    }
    
    public Property getProperty(EntityProperty name) {
        // Scans properties in order and returns the first whose name equals the given one, so with
        // duplicate names the earlier entry wins. A null properties list makes the loop throw
        // NullPointerException.
        for(Property property: properties){
            if(property.getName().equals(name))
                return property;
        }
        // When nothing matches, returns a new empty Property that is not added to the list, so
        // callers never get null but changes made to it are not kept.
        return new Property();
    }
    
    public ProtocolType getProtocolType() {
        return protocolType;
    }
    
    public String getStartIP() {
        return startIP;
    }
    
    public String getStatus() {
        return status;
    }

    public boolean isOnlyDiscoverVelvera() {
        return onlyDiscoverVelvera;
    }

    public void setEndIP(String endIP) {
        this.endIP = endIP;
    }

    public void setEntityDiscoverInfos(
            List<EntityDiscoverInfo> entityDiscoverInfos) {
        this.entityDiscoverInfos = entityDiscoverInfos;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public void setOnlyDiscoverVelvera(boolean onlyDiscoverVelvera) {
        this.onlyDiscoverVelvera = onlyDiscoverVelvera;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
