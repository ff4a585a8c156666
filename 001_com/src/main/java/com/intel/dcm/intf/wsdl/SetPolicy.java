package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for setPolicy complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="setPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="policyType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="threshold" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="policyDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="lowPriorityList" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="highPriorityList" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPolicy", propOrder = {
        "entityId",
        "policyType",
        "threshold",
        "policyDescription",
        "enabled",
        "lowPriorityList",
        "highPriorityList"
})
public class SetPolicy {

    protected int entityId;
    // @XmlSchemaType marks the XML side as xs:string, while the Java side is the PolicyType enum.
    // The text is mapped to a constant on unmarshal and written back as text on marshal. Optional
    // in the schema, so null when absent.
    @XmlSchemaType(name = "string")
    protected PolicyType policyType;
    // Required int. If the element is absent on unmarshal the threshold reads 0, and it is always
    // written on marshal.
    protected int threshold;
    protected String policyDescription;
    // Primitive boolean: false unless set, and always present in the marshalled request.
    protected boolean enabled;
    // Boxed Integer, so nil items can be kept as null entries. A nil element unmarshals to null,
    // and a null entry marshals as xsi:nil instead of being skipped.
    @XmlElement(nillable = true)
    protected List<Integer> lowPriorityList;
    // Same rules as lowPriorityList. Nothing here stops an id from appearing in both lists or
    // twice in one list; duplicates are sent as given.
    @XmlElement(nillable = true)
    protected List<Integer> highPriorityList;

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
     * Gets the value of the policyType property.
     *
     * @return possible object is
     *         {@link PolicyType }
     *
     */
    public PolicyType getPolicyType() {
        return policyType;
    }

    /**
     * Sets the value of the policyType property.
     *
     * @param value
     *        allowed object is
     *        {@link PolicyType }
     *
     */
    public void setPolicyType(PolicyType value) {
        this.policyType = value;
    }

    /**
     * Gets the value of the threshold property.
     *
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * Sets the value of the threshold property.
     *
     */
    public void setThreshold(int value) {
        this.threshold = value;
    }

    /**
     * Gets the value of the policyDescription property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getPolicyDescription() {
        return policyDescription;
    }

    /**
     * Sets the value of the policyDescription property.
     *
     * @param value
     *        allowed object is
     *        {@link String }
     *
     */
    public void setPolicyDescription(String value) {
        this.policyDescription = value;
    }

    /**
     * Gets the value of the enabled property.
     *
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     *
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the lowPriorityList property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lowPriorityList property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getLowPriorityList().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     *
     *
     */
    public List<Integer> getLowPriorityList() {
        // Lazy creation means this never returns null. A list that was never touched is marshalled
        // with no lowPriorityList elements, the same as an empty list.
        if (lowPriorityList == null) {
            lowPriorityList = new ArrayList<Integer>();
        }
        return this.lowPriorityList;
    }

    /**
     * Gets the value of the highPriorityList property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the highPriorityList property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getHighPriorityList().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     *
     *
     */
    public List<Integer> getHighPriorityList() {
        if (highPriorityList == null) {
            highPriorityList = new ArrayList<Integer>();
        }
        return this.highPriorityList;
    }

}
