/*
 * Describes one connector plugin by name, type, display name, version, description, extension
 * points and supported vendors, and decides whether it fits a vendor hint. Matching runs in three
 * layers: the instance method walks the connector's vendors, the static array overload walks the
 * hint, and the private pair check treats null or Vendor.ANY on either side as a wildcard before
 * requiring the same vendor. Neither constructor sets vendors, so it stays null until setVendors
 * is called, and a null vendors array matches every hint. Arrays are stored as given, without
 * copying.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.ExtendPoint;
import com.intel.dcm.intf.plugin.helpers.Vendor;

import java.io.Serializable;
import java.util.Arrays;

/**
 *
 * Provides an individual plugin description.
 */
public class ConnectorInfo implements Serializable {

    private static final long serialVersionUID = 5040180010707882341L;
    protected String uname;
    protected String type;
    protected String displayName;
    protected String version;
    protected String description;
    protected ExtendPoint[] extendPoints;
    protected Vendor[] vendors;

    public ConnectorInfo(String uname, String type, String displayName, String version, String description,
			 ExtendPoint[] extendPoints) {
        this.uname = uname;
        this.type = type;
        this.displayName = displayName;
        this.version = version;
        this.description = description;
        this.extendPoints = extendPoints;
    }

    public ConnectorInfo() {
        uname = null;
        type = null;
        displayName = null;
        version = null;
        description = null;
        extendPoints = null;
    }

    public String getUname() {
        return uname;
    }

    public String getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public ExtendPoint[] getExtendPoints() {
        return extendPoints;
    }

    public Vendor[] getVendors() {
        return vendors;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtendPoints(ExtendPoint[] extendPoints) {
        this.extendPoints = extendPoints;
    }

    public void setVendors(Vendor[] vendors) {
        this.vendors = vendors;
    }

    /**
     * If either side is null or ANY, the pair matches; otherwise the two must be the same
     * reference.
     */
    private static boolean matchesHint(Vendor vendor, Vendor hint) {
        if (hint == null || hint == Vendor.ANY) {
            return true;
        }
        if (vendor == null || vendor == Vendor.ANY) {
            return true;
        }
        return (hint == vendor);
    }

    public static boolean matchesHint(Vendor vendor, Vendor[] hint) {
        // A null or empty hint places no restriction.
        if (hint == null || hint.length <= 0) {
            return true;
        }
        for (Vendor hintVendor : hint) {
            if (matchesHint(vendor, hintVendor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, vendors {X} with hint {Y, ANY} match through ANY, while with hint {Y} they fail
     * unless X is Y.
     */
    public boolean matchesHint(Vendor[] hint) {
        if (vendors == null || vendors.length <= 0) {
            return true;
        }
        for (Vendor vendor : vendors) {
            if (matchesHint(vendor, hint)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public String toString()
    {
        // Produces text such as "u: type=t; displayName=d; version=v; description=s;
        // extendPoints=[...]; vendors=[X,Y]". Null fields print as null, and a null vendors array
        // gives vendors=[].
        StringBuilder sb = new StringBuilder();
        sb.append(uname);
        sb.append(": ");
        sb.append("type=");
        sb.append(type);
        sb.append("; displayName=");
        sb.append(displayName);
        sb.append("; version=");
        sb.append(version);
        sb.append("; description=");
        sb.append(description);
        sb.append("; extendPoints=");
        sb.append(Arrays.toString(extendPoints));
        sb.append("; vendors=[");
        
        if (vendors != null)
        {
            boolean notFirst = false;
            for(Vendor v:vendors)
            {
                // The comma goes before every name except the first, so no trailing separator is
                // left.
                if (notFirst)
                {
                    sb.append(",");
                }
                sb.append(v.name());
                notFirst = true;
            }
        }
        
        sb.append("]");
        
        return sb.toString();
    }
}
