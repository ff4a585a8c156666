package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRealTimeComponentFaultsResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeComponentFaultsResponse", propOrder = {"_return"})
public class GetRealTimeComponentFaultsResponse
{
    // Null entries are kept in the list and written as xsi:nil elements, because nillable is true.
    @XmlElement(name = "return", nillable = true)
    protected List<ComponentFault> _return;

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
     * {@link ComponentFault }
     * 
     * 
     */
    public List<ComponentFault> getReturn()
    {
        // Lazily created so callers get an empty list, never null. Additions go straight into this
        // object, since there is no setter.
        if (_return == null)
        {
            _return = new ArrayList<ComponentFault>();
        }
        return this._return;
    }

}
