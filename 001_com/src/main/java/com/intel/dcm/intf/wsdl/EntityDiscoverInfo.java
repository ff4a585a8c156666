package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for entityDiscoverInfo complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="entityDiscoverInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="address" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="assetTag" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="connectorName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="deviceSize" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="deviceType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="distinguishedName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="model" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="nodeCaps" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="otherInfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="platformId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="serialNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityDiscoverInfo", propOrder = {
    "address",
    "assetTag",
    "connectorName",
    "deviceSize",
    "deviceType",
    "distinguishedName",
    "model",
    "name",
    "nodeCaps",
    "otherInfo",
    "platformId",
    "serialNumber"
})
public class EntityDiscoverInfo {

    // All twelve fields are optional strings; null leaves an element out, while an empty string
    // still writes an empty one. Their order on the wire comes from propOrder, which lists them
    // alphabetically; a new field must be added there in its schema position.
    protected String address;
    protected String assetTag;
    protected String connectorName;
    // Held as a string, so nothing parses or checks it as a number here.
    protected String deviceSize;
    protected String deviceType;
    // Stored as one opaque string; its parts are not split or checked here.
    protected String distinguishedName;
    protected String model;
    protected String name;
    // A single string; nothing here splits it into separate values.
    protected String nodeCaps;
    protected String otherInfo;
    protected String platformId;
    // Like every field in this class, nullable; callers must not assume a discovered entity has a
    // serial number.
    protected String serialNumber;

    /**
     * Gets the value of the address property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAddress(String value) {
        // Setters store the value exactly as given, with no trimming or validation.
        this.address = value;
    }

    /**
     * Gets the value of the assetTag property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAssetTag() {
        return assetTag;
    }

    /**
     * Sets the value of the assetTag property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAssetTag(String value) {
        this.assetTag = value;
    }

    /**
     * Gets the value of the connectorName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getConnectorName() {
        return connectorName;
    }

    /**
     * Sets the value of the connectorName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setConnectorName(String value) {
        this.connectorName = value;
    }

    /**
     * Gets the value of the deviceSize property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDeviceSize() {
        return deviceSize;
    }

    /**
     * Sets the value of the deviceSize property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDeviceSize(String value) {
        this.deviceSize = value;
    }

    /**
     * Gets the value of the deviceType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Sets the value of the deviceType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDeviceType(String value) {
        this.deviceType = value;
    }

    /**
     * Gets the value of the distinguishedName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDistinguishedName() {
        return distinguishedName;
    }

    /**
     * Sets the value of the distinguishedName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDistinguishedName(String value) {
        this.distinguishedName = value;
    }

    /**
     * Gets the value of the model property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getModel() {
        return model;
    }

    /**
     * Sets the value of the model property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setModel(String value) {
        this.model = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the nodeCaps property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNodeCaps() {
        return nodeCaps;
    }

    /**
     * Sets the value of the nodeCaps property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNodeCaps(String value) {
        // No parsing here; the value is kept as the raw string sent by the service.
        this.nodeCaps = value;
    }

    /**
     * Gets the value of the otherInfo property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOtherInfo() {
        return otherInfo;
    }

    /**
     * Sets the value of the otherInfo property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOtherInfo(String value) {
        this.otherInfo = value;
    }

    /**
     * Gets the value of the platformId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPlatformId() {
        return platformId;
    }

    /**
     * Sets the value of the platformId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPlatformId(String value) {
        this.platformId = value;
    }

    /**
     * Gets the value of the serialNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

}
