package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for entityProvisioningOption complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="entityProvisioningOption">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="option" type="{http://wsdl.intf.dcm.intel.com/}provisionOption" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityProvisioningOption", propOrder = {
    "entityId",
    "option"
})
public class EntityProvisioningOption {

    // A required int, written even when never set, in which case it is 0.
    protected int entityId;
    // Nullable; null omits the element. The enum is marshalled as its string form, so the constant
    // names must stay in step with the schema's values.
    @XmlSchemaType(name = "string")
    protected ProvisionOption option;

    /**
     * Gets the value of the entityId property.
     *
     */
    public int getEntityId() {
        return entityId;
    }

    /**
     * Sets the value of the entityId property.
     *
     */
    public void setEntityId(int value) {
        this.entityId = value;
    }

    /**
     * Gets the value of the option property.
     *
     * @return
     *     possible object is
     *     {@link ProvisionOption }
     *
     */
    public ProvisionOption getOption() {
        return option;
    }

    /**
     * Sets the value of the option property.
     *
     * @param value
     *     allowed object is
     *     {@link ProvisionOption }
     *
     */
    public void setOption(ProvisionOption value) {
        this.option = value;
    }

}
