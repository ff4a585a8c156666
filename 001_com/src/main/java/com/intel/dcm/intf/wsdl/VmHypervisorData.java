package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for vmHypervisorData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vmHypervisorData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="hyperisorInfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="logicalThreadNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="physicalCpuNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="vmData" type="{http://wsdl.intf.dcm.intel.com/}vmData" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vmHypervisorData", propOrder = {
    "hyperisorInfo",
    "logicalThreadNumber",
    "physicalCpuNumber",
    "vmData"
})
public class VmHypervisorData {

    // The element name is taken from this field name exactly as spelled. It also appears in
    // propOrder, so renaming the field renames the XML element.
    protected String hyperisorInfo;
    protected int logicalThreadNumber;
    protected int physicalCpuNumber;
    // With nillable=true, a null entry in the list is written as an element carrying
    // xsi:nil="true" rather than being dropped. An empty list writes no vmData elements at all.
    @XmlElement(nillable = true)
    protected List<VmData> vmData;

    /**
     * Gets the value of the hyperisorInfo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHyperisorInfo() {
        return hyperisorInfo;
    }

    /**
     * Sets the value of the hyperisorInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHyperisorInfo(String value) {
        this.hyperisorInfo = value;
    }

    /**
     * Gets the value of the logicalThreadNumber property.
     * 
     */
    public int getLogicalThreadNumber() {
        return logicalThreadNumber;
    }

    /**
     * Sets the value of the logicalThreadNumber property.
     * 
     */
    public void setLogicalThreadNumber(int value) {
        this.logicalThreadNumber = value;
    }

    /**
     * Gets the value of the physicalCpuNumber property.
     * 
     */
    public int getPhysicalCpuNumber() {
        return physicalCpuNumber;
    }

    /**
     * Sets the value of the physicalCpuNumber property.
     * 
     */
    public void setPhysicalCpuNumber(int value) {
        this.physicalCpuNumber = value;
    }

    /**
     * Gets the value of the vmData property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the vmData property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVmData().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VmData }
     * 
     * 
     */
    public List<VmData> getVmData() {
        // The list is created on first access, so callers always get a list and never null, even
        // when no vmData elements were received.
        if (vmData == null) {
            vmData = new ArrayList<VmData>();
        }
        // Returns the live list rather than a copy. There is no setter, so callers change the
        // contents through this reference.
        return this.vmData;
    }

}
