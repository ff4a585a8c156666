package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for detectEntities. The address range and mask are plain strings here and are
 * not parsed or checked in this class.
 */
@XmlRootElement(name = "detectEntities", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "detectEntities", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "startIP",
    "endIP",
    "netMarsk",
    "protocolType",
    "properties"
})
public class DetectEntities {

    @XmlElement(name = "startIP", namespace = "")
    private String startIP;
    @XmlElement(name = "endIP", namespace = "")
    private String endIP;
    @XmlElement(name = "netMarsk", namespace = "")
    private String netMarsk;
    @XmlElement(name = "protocolType", namespace = "")
    private ProtocolType protocolType;
    // Each array entry becomes a repeated properties element. With nillable set, null entries are
    // written as xsi:nil elements instead of being dropped.
    @XmlElement(name = "properties", namespace = "", nillable = true)
    private Property[] properties;

    /**
     *
     * @return
     *     returns String
     */
    public String getStartIP() {
        return this.startIP;
    }

    /**
     *
     * @param startIP
     *     the value for the startIP property
     */
    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }

    /**
     *
     * @return
     *     returns String
     */
    public String getEndIP() {
        return this.endIP;
    }

    /**
     *
     * @param endIP
     *     the value for the endIP property
     */
    public void setEndIP(String endIP) {
        this.endIP = endIP;
    }

    /**
     *
     * @return
     *     returns String
     */
    public String getNetMarsk() {
        return this.netMarsk;
    }

    /**
     *
     * @param netMarsk
     *     the value for the netMarsk property
     */
    public void setNetMarsk(String netMarsk) {
        this.netMarsk = netMarsk;
    }

    /**
     *
     * @return
     *     returns ProtocolType
     */
    public ProtocolType getProtocolType() {
        return this.protocolType;
    }

    /**
     *
     * @param protocolType
     *     the value for the protocolType property
     */
    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    /**
     *
     * @return
     *     returns Property[]
     */
    public Property[] getProperties() {
        // Returns the held array itself, not a copy, so changes by the caller alter this request.
        return this.properties;
    }

    /**
     *
     * @param properties
     *     the value for the properties property
     */
    public void setProperties(Property[] properties) {
        this.properties = properties;
    }

}
