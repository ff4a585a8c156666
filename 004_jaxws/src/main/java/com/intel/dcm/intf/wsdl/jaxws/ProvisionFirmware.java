/*
 * Carries a provisionFirmware XML message made of an array of EntityProvisioningOption values, an
 * image folder string and an autoResetSvr flag, written in that order. JAXB binds the private
 * fields directly, and ProvisionFirmwareResponse returns an EntityProvisioningResult array.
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
        "imageFolder",
        "autoResetSvr"
        })
@XmlRootElement(name = "provisionFirmware", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ProvisionFirmware {

    // Each option is written as a repeated entityProvisioningOptions element. The array is shared
    // by reference with the caller.
    @XmlElement(name = "entityProvisioningOptions", namespace = "", nillable = true)
    private EntityProvisioningOption[] entityProvisioningOptions;
    // Stays null when the imageFolder element is absent.
    @XmlElement(name = "imageFolder", namespace = "")
    private String imageFolder;
    // A primitive boolean, so a missing autoResetSvr element yields false. Its getter uses the is
    // prefix.
    @XmlElement(name = "autoResetSvr", namespace = "")
    private boolean autoResetSvr;

    public EntityProvisioningOption[] getEntityProvisioningOptions() {
        return entityProvisioningOptions;
    }

    public void setEntityProvisioningOptions(EntityProvisioningOption[] entityProvisioningOptions) {
        this.entityProvisioningOptions = entityProvisioningOptions;
    }

    public String getImageFolder() {
        return imageFolder;
    }

    public void setImageFolder(String imageFolder) {
        this.imageFolder = imageFolder;
    }

    public boolean isAutoResetSvr() {
        return autoResetSvr;
    }

    public void setAutoResetSvr(boolean autoResetSvr) {
        this.autoResetSvr = autoResetSvr;
    }

}
