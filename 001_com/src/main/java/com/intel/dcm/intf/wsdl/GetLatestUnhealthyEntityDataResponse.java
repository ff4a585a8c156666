package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getLatestUnhealthyEntityDataResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="healthData" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestUnhealthyEntityDataResponse", propOrder = {
    "_return"
})
public class GetLatestUnhealthyEntityDataResponse {

    // The element name is return, a Java keyword, hence _return. Because the element is nillable
    // and unbounded, the list may contain null entries, each written as xsi:nil, alongside real
    // HealthData items.
    @XmlElement(name = "return", nillable = true)
    protected List<HealthData> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HealthData }
     * 
     * 
     */
    public List<HealthData> getReturn() {
        // Initialised on the first call, so callers can add to the returned list directly and
        // never need a null check.
        if (_return == null) {
            _return = new ArrayList<HealthData>();
        }
        return this._return;
    }

}
