package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRealTimeSensorDataResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSensorDataResponse", propOrder = {"_return"})
public class GetRealTimeSensorDataResponse
{
    // With nillable set, null entries survive marshalling as xsi:nil elements rather than
    // disappearing from the list.
    @XmlElement(name = "return", nillable = true)
    protected List<GenericSensorData> _return;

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
     * {@link GenericSensorData }
     * 
     * 
     */
    public List<GenericSensorData> getReturn()
    {
        // The list is made on first access, so the getter never returns null. Callers and the
        // unmarshaller both add to this same instance.
        if (_return == null)
        {
            _return = new ArrayList<GenericSensorData>();
        }
        return this._return;
    }

}
