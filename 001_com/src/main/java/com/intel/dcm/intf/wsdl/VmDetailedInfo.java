package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for vmDetailedInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vmDetailedInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="firstlyObserved" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="hypervisorAddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="hypervisorId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="hypervisorType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ip" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="timestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="vmId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vmDetailedInfo", propOrder = {
    "firstlyObserved",
    "hypervisorAddress",
    "hypervisorId",
    "hypervisorType",
    "ip",
    "status",
    "timestamp",
    "uuid",
    "vmId"
})
public class VmDetailedInfo {

    // Written and read in xs:dateTime form through @XmlSchemaType. Since the element is optional,
    // null omits it.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar firstlyObserved;
    protected String hypervisorAddress;
    // A required primitive int, so it is 0 when the sender leaves it unset.
    protected int hypervisorId;
    protected String hypervisorType;
    protected String ip;
    protected String status;
    // Lower-case "timestamp" is the element name here, while VmData uses "timeStamp". The two
    // classes do not share element names for this value.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // No @XmlElement here, so the element is the lower-case "uuid", unlike the "UUID" element in
    // VmData.
    protected String uuid;
    // Primitive int, so 0 stands in for an absent value after unmarshalling.
    protected int vmId;

    /**
     * Gets the value of the firstlyObserved property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getFirstlyObserved() {
        // Hands back the stored calendar itself. Mutating it changes this object's value.
        return firstlyObserved;
    }

    /**
     * Sets the value of the firstlyObserved property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setFirstlyObserved(XMLGregorianCalendar value) {
        this.firstlyObserved = value;
    }

    /**
     * Gets the value of the hypervisorAddress property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHypervisorAddress() {
        return hypervisorAddress;
    }

    /**
     * Sets the value of the hypervisorAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHypervisorAddress(String value) {
        this.hypervisorAddress = value;
    }

    /**
     * Gets the value of the hypervisorId property.
     * 
     */
    public int getHypervisorId() {
        return hypervisorId;
    }

    /**
     * Sets the value of the hypervisorId property.
     * 
     */
    public void setHypervisorId(int value) {
        this.hypervisorId = value;
    }

    /**
     * Gets the value of the hypervisorType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHypervisorType() {
        return hypervisorType;
    }

    /**
     * Sets the value of the hypervisorType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHypervisorType(String value) {
        this.hypervisorType = value;
    }

    /**
     * Gets the value of the ip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIp(String value) {
        this.ip = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the timestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimestamp() {
        // Same object reference as the field, so changes made through it show up here.
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the vmId property.
     * 
     */
    public int getVmId() {
        return vmId;
    }

    /**
     * Sets the value of the vmId property.
     * 
     */
    public void setVmId(int value) {
        this.vmId = value;
    }

}
