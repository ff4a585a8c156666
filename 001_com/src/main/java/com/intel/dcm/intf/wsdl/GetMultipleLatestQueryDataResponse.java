package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getMultipleLatestQueryDataResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="latestQueryData" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleLatestQueryDataResponse", propOrder = {
    "_return"
})
public class GetMultipleLatestQueryDataResponse {

    // _return stands in for the keyword return, and the annotation restores it. Null entries are
    // allowed and written as xsi:nil, so consumers must check each item before use.
    @XmlElement(name = "return", nillable = true)
    protected List<LatestQueryData> _return;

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
     * {@link LatestQueryData }
     * 
     * 
     */
    public List<LatestQueryData> getReturn() {
        // Initialised on first access, so callers never see null and can add items directly.
        if (_return == null) {
            _return = new ArrayList<LatestQueryData>();
        }
        return this._return;
    }

}
