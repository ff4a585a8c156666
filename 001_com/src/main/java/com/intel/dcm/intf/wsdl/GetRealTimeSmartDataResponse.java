package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRealTimeSmartDataResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSmartDataResponse", propOrder = {"_return"})
public class GetRealTimeSmartDataResponse
{
    // nillable makes null items in the list marshal as xsi:nil elements instead of being skipped.
    @XmlElement(name = "return", nillable = true)
    protected List<RealTimeSmartData> _return;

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
     * {@link RealTimeSmartData }
     * 
     * 
     */
    public List<RealTimeSmartData> getReturn()
    {
        // Created on demand so the result is never null. Because there is no setter, every change
        // goes through this live list.
        if (_return == null)
        {
            _return = new ArrayList<RealTimeSmartData>();
        }
        return this._return;
    }

}
