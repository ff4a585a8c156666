package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumerateServerPowerProfilesResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="enumerateServerPowerProfilesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://localhost/}serverPowerProfile" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateServerPowerProfilesResponse", propOrder = {
    "_return"
})
public class EnumerateServerPowerProfilesResponse {

    // nillable=true means a null entry is marshalled as an xsi:nil "return" element instead of
    // being dropped. The Java name _return sidesteps the keyword, and @XmlElement restores
    // "return".
    @XmlElement(name = "return", nillable = true)
    protected List<ServerPowerProfile> _return;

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
     * {@link ServerPowerProfile }
     * 
     * 
     */
    public List<ServerPowerProfile> getReturn() {
        // The list is created on first access, so the getter never returns null and the list can
        // be added to directly. An empty list marshals to no "return" elements.
        if (_return == null) {
            _return = new ArrayList<ServerPowerProfile>();
        }
        return this._return;
    }

}
