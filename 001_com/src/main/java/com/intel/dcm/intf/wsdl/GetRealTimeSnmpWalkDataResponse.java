package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRealTimeSnmpWalkDataResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSnmpWalkDataResponse", propOrder = {"_return"})
public class GetRealTimeSnmpWalkDataResponse
{
    // Null list entries are marshalled as xsi:nil elements, because nillable is true.
    @XmlElement(name = "return", nillable = true)
    protected List<SnmpVariable> _return;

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
     * {@link SnmpVariable }
     * 
     * 
     */
    public List<SnmpVariable> getReturn()
    {
        // Built on first access so callers never get null. Items are added to this live list in
        // place, because no setter exists.
        if (_return == null)
        {
            _return = new ArrayList<SnmpVariable>();
        }
        return this._return;
    }

}
