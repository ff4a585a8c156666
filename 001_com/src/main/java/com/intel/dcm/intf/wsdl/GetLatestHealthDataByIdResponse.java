package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getLatestHealthDataByIdResponse">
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
@XmlType(name = "getLatestHealthDataByIdResponse", propOrder = {
    "_return"
})
public class GetLatestHealthDataByIdResponse {

    // The field is named _return because return is a Java keyword, and the name attribute restores
    // the wire name. propOrder must list the field name, not the element name. Null entries are
    // kept and written as xsi:nil.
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
        // Created lazily so getReturn never yields null, even when the response carried no return
        // elements.
        if (_return == null) {
            _return = new ArrayList<HealthData>();
        }
        return this._return;
    }

}
