package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPredefinedEventTypesResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPredefinedEventTypesResponse", propOrder = {"_return"})
public class GetPredefinedEventTypesResponse
{
    // nillable lets null list entries round-trip as xsi:nil elements, and each enum constant is
    // written as its xs:string value.
    @XmlElement(name = "return", nillable = true)
    @XmlSchemaType(name = "string")
    protected List<PredefinedEventType> _return;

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
     * {@link PredefinedEventType }
     * 
     * 
     */
    public List<PredefinedEventType> getReturn()
    {
        // Created lazily so callers never see null. With no setter, both the unmarshaller and
        // callers fill this same list in place.
        if (_return == null)
        {
            _return = new ArrayList<PredefinedEventType>();
        }
        return this._return;
    }

}
