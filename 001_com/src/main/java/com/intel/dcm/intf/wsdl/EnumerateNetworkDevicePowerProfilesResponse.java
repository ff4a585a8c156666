package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumerateNetworkDevicePowerProfilesResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="enumerateNetworkDevicePowerProfilesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://localhost/}networkDevicePowerProfile" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateNetworkDevicePowerProfilesResponse", propOrder = {
    "_return"
})
public class EnumerateNetworkDevicePowerProfilesResponse {

    // The list may hold nulls, and each is written as an xsi:nil "return" element because of
    // nillable=true. The field is called _return since return is a keyword, and @XmlElement maps
    // the schema name.
    @XmlElement(name = "return", nillable = true)
    protected List<NetworkDevicePowerProfile> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link NetworkDevicePowerProfile }
     * 
     * 
     */
    public List<NetworkDevicePowerProfile> getReturn() {
        // Created on first access, so the result is never null and can be added to directly. An
        // empty list produces no "return" elements in the message.
        if (_return == null) {
            _return = new ArrayList<NetworkDevicePowerProfile>();
        }
        return this._return;
    }

}
