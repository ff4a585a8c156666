package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iDiscoverEntities complex type.
 * 
 */
@XmlRootElement(name = "iDiscoverEntities", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iDiscoverEntities", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = { "startIP", "endIP",
        "netMask", "protocolType", "properties" })
public class IDiscoverEntities {

    // Child elements use the empty namespace while the root element sits in the service namespace.
    // Element order on the wire follows propOrder, not the order of the fields.
    @XmlElement(name = "startIP", namespace = "")
    private String startIP;
    @XmlElement(name = "endIP", namespace = "")
    private String endIP;
    @XmlElement(name = "netMask", namespace = "")
    private String netMask;
    // A null value leaves the protocolType element out of the message.
    @XmlElement(name = "protocolType", namespace = "")
    private ProtocolType protocolType;
    // Each array entry becomes a repeated properties element. nillable makes a null entry appear
    // as an element with xsi:nil instead of being dropped.
    @XmlElement(name = "properties", namespace = "", nillable = true)
    private Property[] properties;

    /**
     * Gets the value of the startIP property.
     * 
     */
    public String getStartIP() {
        return startIP;
    }

    /**
     * Sets the value of the startIP property.
     * 
     */
    public void setStartIP(String value) {
        this.startIP = value;
    }

    /**
     * Gets the value of the endIP property.
     * 
     */
    public String getEndIP() {
        return endIP;
    }

    /**
     * Sets the value of the endIP property.
     * 
     */
    public void setEndIP(String value) {
        this.endIP = value;
    }

    /**
     * Gets the value of the netMask property.
     * 
     */
    public String getNetMask() {
        return netMask;
    }

    /**
     * Sets the value of the netMask property.
     * 
     */
    public void setNetMask(String value) {
        this.netMask = value;
    }

    /**
     * Gets the value of the protocolType property.
     * 
     * @return
     *     possible object is
     *     {@link ProtocolType }
     *     
     */
    public ProtocolType getProtocolType() {
        return protocolType;
    }

    /**
     * Sets the value of the protocolType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProtocolType }
     *     
     */
    public void setProtocolType(ProtocolType value) {
        this.protocolType = value;
    }

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link Property }
     *     
     */
    public Property[] getProperties() {
        // Returns the stored array itself, so changes made by the caller are seen by this request.
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link Property }
     */
    public void setProperties(Property[] value) {
        // Stores the caller's array without copying it, so later changes to that array show here.
        this.properties = value;
    }

}
