package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getMetricAggregationPeriodListResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="aggregationPeriod" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricAggregationPeriodListResponse", propOrder = {
    "_return"
})
public class GetMetricAggregationPeriodListResponse {

    // return is a reserved word, hence _return with an explicit element name. The list is
    // nillable, so it may hold null entries that round-trip as xsi:nil elements rather than
    // disappearing.
    @XmlElement(name = "return", nillable = true)
    protected List<AggregationPeriod> _return;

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
     * {@link AggregationPeriod }
     * 
     * 
     */
    public List<AggregationPeriod> getReturn() {
        // Created on first access so the getter never returns null. No setter exists, so changes
        // go through this live list.
        if (_return == null) {
            _return = new ArrayList<AggregationPeriod>();
        }
        return this._return;
    }

}
