package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getQueryAggregationPeriodListResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryAggregationPeriodListResponse", propOrder = {"_return"})
public class GetQueryAggregationPeriodListResponse
{
    // nillable makes a null entry in the list go out as an xsi:nil element instead of being
    // dropped.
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
    public List<AggregationPeriod> getReturn()
    {
        // Built on first access so the getter never returns null. Items are added to this live
        // list, because there is no setter.
        if (_return == null)
        {
            _return = new ArrayList<AggregationPeriod>();
        }
        return this._return;
    }

}
