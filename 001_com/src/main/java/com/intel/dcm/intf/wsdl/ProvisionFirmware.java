
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for provisionFirmware complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="provisionFirmware"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="entityProvisioningOptions" type="{http://wsdl.intf.dcm.intel.com/}entityProvisioningOption" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="imageFolder" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provisionFirmware", propOrder = {
    "entityProvisioningOptions",
    "imageFolder"
})
public class ProvisionFirmware {

    @XmlElement(nillable = true)
    protected List<EntityProvisioningOption> entityProvisioningOptions;
    protected String imageFolder;

    /**
     * Gets the value of the entityProvisioningOptions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entityProvisioningOptions property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     * getEntityProvisioningOptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EntityProvisioningOption }
     * </p>
     * 
     * 
     * @return
     *     The value of the entityProvisioningOptions property.
     */
    public List<EntityProvisioningOption> getEntityProvisioningOptions() {
        if (entityProvisioningOptions == null) {
            entityProvisioningOptions = new ArrayList<EntityProvisioningOption>();
        }
        return this.entityProvisioningOptions;
    }

    /**
     * Gets the value of the imageFolder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageFolder() {
        return imageFolder;
    }

    /**
     * Sets the value of the imageFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageFolder(String value) {
        this.imageFolder = value;
    }

}
