package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for entityProvisioningResult complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="entityProvisioningResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="result" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="resultCode" type="{http://wsdl.intf.dcm.intel.com/}provisionResultCode" minOccurs="0"/>
 *         &lt;element name="resultMsg" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityProvisioningResult", propOrder = {
    "entityId",
    "result",
    "resultCode",
    "resultMsg"
})
public class EntityProvisioningResult {

    // Always marshalled; a result built without setEntityId carries 0.
    protected int entityId;
    // A primitive that defaults to false, so a result never set reads as a failure.
    protected boolean result;
    // Optional; may be null even when result is set, so callers must check before switching on it.
    // Travels as the enum's string form.
    @XmlSchemaType(name = "string")
    protected ProvisionResultCode resultCode;
    // Nullable free text; null omits the element, while an empty string writes an empty one.
    protected String resultMsg;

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
     * Gets the value of the result property.
     *
     */
    public boolean isResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     *
     */
    public void setResult(boolean value) {
        this.result = value;
    }

    /**
     * Gets the value of the resultCode property.
     *
     * @return
     *     possible object is
     *     {@link ProvisionResultCode }
     *
     */
    public ProvisionResultCode getResultCode() {
        return resultCode;
    }

    /**
     * Sets the value of the resultCode property.
     *
     * @param value
     *     allowed object is
     *     {@link ProvisionResultCode }
     *
     */
    public void setResultCode(ProvisionResultCode value) {
        this.resultCode = value;
    }

    /**
     * Gets the value of the resultMsg property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Sets the value of the resultMsg property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setResultMsg(String value) {
        this.resultMsg = value;
    }

}
