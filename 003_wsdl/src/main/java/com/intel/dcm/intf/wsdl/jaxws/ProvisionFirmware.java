/*
 * Carries the arguments of the provisionFirmware message, which are an array of
 * EntityProvisioningOption entries and an imageFolder string, written in that order. JAXB reads
 * and writes the private fields directly, and the accessors hand back the stored references
 * without copying.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityProvisioningOption;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provisionFirmware", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityProvisioningOptions",
    "imageFolder"
})
@XmlRootElement(name = "provisionFirmware", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ProvisionFirmware {

    // Each array entry is marshalled as its own entityProvisioningOptions element, so three
    // options yield three sibling elements. nillable lets a null entry travel as a nil element
    // instead of being dropped.
    @XmlElement(name = "entityProvisioningOptions", namespace = "", nillable = true)
    private EntityProvisioningOption[] entityProvisioningOptions;
    // Unlike the primitive fields elsewhere in this package, this String stays null when the
    // element is absent.
    @XmlElement(name = "imageFolder", namespace = "")
    private String imageFolder;

    /**
     * 
     * @return
     *     returns EntityProvisioningOption[]
     */
    public EntityProvisioningOption[] getEntityProvisioningOptions() {
        return this.entityProvisioningOptions;
    }

    /**
     * 
     * @param entityProvisioningOptions
     *     the value for the entityProvisioningOptions property
     */
    public void setEntityProvisioningOptions(EntityProvisioningOption[] entityProvisioningOptions) {
        this.entityProvisioningOptions = entityProvisioningOptions;
    }

    /**
     * 
     * @return
     *     returns String
     */
    public String getImageFolder() {
        return this.imageFolder;
    }

    /**
     * 
     * @param imageFolder
     *     the value for the imageFolder property
     */
    public void setImageFolder(String imageFolder) {
        this.imageFolder = imageFolder;
    }

}
