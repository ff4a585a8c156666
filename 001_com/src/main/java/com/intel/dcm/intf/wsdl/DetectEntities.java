package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for detectEntities complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="detectEntities">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="startIP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="endIP" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="netMarsk" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="protocolType" type="{http://wsdl.intf.dcm.intel.com/}protocolType" minOccurs="0"/>
 *         &lt;element name="properties" type="{http://wsdl.intf.dcm.intel.com/}property" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "detectEntities", propOrder = {
    "startIP",
    "endIP",
    "netMarsk",
    "protocolType",
    "properties"
})
public class DetectEntities {

    // Addresses are plain strings with no format check; a null start or end address leaves its
    // element out.
    protected String startIP;
    protected String endIP;
    // The field name is the element name, so it keeps the schema's spelling; renaming it would
    // change the element sent and break the match with the service.
    protected String netMarsk;
    // Nullable; the enum goes over the wire as its string form.
    @XmlSchemaType(name = "string")
    protected ProtocolType protocolType;
    // Because the element is nillable, a null entry in the list is written as an element marked
    // nil instead of being dropped, so the server sees one element per list entry.
    @XmlElement(nillable = true)
    protected List<Property> properties;

    /**
     * Gets the value of the startIP property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getStartIP() {
        return startIP;
    }

    /**
     * Sets the value of the startIP property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setStartIP(String value) {
        this.startIP = value;
    }

    /**
     * Gets the value of the endIP property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEndIP() {
        return endIP;
    }

    /**
     * Sets the value of the endIP property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEndIP(String value) {
        this.endIP = value;
    }

    /**
     * Gets the value of the netMarsk property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNetMarsk() {
        return netMarsk;
    }

    /**
     * Sets the value of the netMarsk property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNetMarsk(String value) {
        this.netMarsk = value;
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
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the properties property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperties().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Property }
     *
     *
     */
    public List<Property> getProperties() {
        // The list is created on first call, so this never returns null and absent and empty look
        // the same to callers. An empty list writes no properties elements.
        if (properties == null) {
            properties = new ArrayList<Property>();
        }
        return this.properties;
    }

}
