package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for vmData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vmData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="firstlyObserved" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="ip" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="physicalCpuUtilization" type="{http://www.w3.org/2001/XMLSchema}float"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="timeStamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="UUID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="virtualCpuNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="virtualCpuUtilization" type="{http://www.w3.org/2001/XMLSchema}float"/>
 *         &lt;element name="vmId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="vmName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="vmPower" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vmData", propOrder = {
    "firstlyObserved",
    "ip",
    "physicalCpuUtilization",
    "status",
    "timeStamp",
    "uuid",
    "virtualCpuNumber",
    "virtualCpuUtilization",
    "vmId",
    "vmName",
    "vmPower"
})
public class VmData {

    // @XmlSchemaType reads and writes this calendar in xs:dateTime form. The element is optional,
    // so null leaves it out.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar firstlyObserved;
    protected String ip;
    // A required float that reads 0.0 until set, so an unset value is marshalled as 0.0 rather
    // than omitted.
    protected float physicalCpuUtilization;
    protected String status;
    // Named timeStamp with a capital S, which is also the element name. VmDetailedInfo uses
    // "timestamp", so code that maps between the two classes must handle the spelling difference.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStamp;
    // The element is "UUID" in upper case while the field is "uuid". propOrder lists the field
    // name, so both must be kept in step. VmDetailedInfo maps the same idea to a lower-case "uuid"
    // element.
    @XmlElement(name = "UUID")
    protected String uuid;
    // Required primitive int, so it marshals as 0 when never set.
    protected int virtualCpuNumber;
    protected float virtualCpuUtilization;
    // A primitive int, so a missing vmId unmarshals as 0 instead of null.
    protected int vmId;
    protected String vmName;
    protected int vmPower;

    /**
     * Gets the value of the firstlyObserved property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getFirstlyObserved() {
        // Returns the stored calendar instance itself, so changing the returned object changes
        // this VmData.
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
     * Gets the value of the physicalCpuUtilization property.
     * 
     */
    public float getPhysicalCpuUtilization() {
        return physicalCpuUtilization;
    }

    /**
     * Sets the value of the physicalCpuUtilization property.
     * 
     */
    public void setPhysicalCpuUtilization(float value) {
        this.physicalCpuUtilization = value;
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
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimeStamp(XMLGregorianCalendar value) {
        this.timeStamp = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUUID() {
        // Spelled getUUID to follow the element name. The matching accessor on VmDetailedInfo is
        // getUuid.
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
    public void setUUID(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the virtualCpuNumber property.
     * 
     */
    public int getVirtualCpuNumber() {
        return virtualCpuNumber;
    }

    /**
     * Sets the value of the virtualCpuNumber property.
     * 
     */
    public void setVirtualCpuNumber(int value) {
        this.virtualCpuNumber = value;
    }

    /**
     * Gets the value of the virtualCpuUtilization property.
     * 
     */
    public float getVirtualCpuUtilization() {
        return virtualCpuUtilization;
    }

    /**
     * Sets the value of the virtualCpuUtilization property.
     * 
     */
    public void setVirtualCpuUtilization(float value) {
        this.virtualCpuUtilization = value;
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

    /**
     * Gets the value of the vmName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVmName() {
        return vmName;
    }

    /**
     * Sets the value of the vmName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVmName(String value) {
        this.vmName = value;
    }

    /**
     * Gets the value of the vmPower property.
     * 
     */
    public int getVmPower() {
        return vmPower;
    }

    /**
     * Sets the value of the vmPower property.
     * 
     */
    public void setVmPower(int value) {
        this.vmPower = value;
    }

}
