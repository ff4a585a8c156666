package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getLatestPredictiveFanFailureResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="predictiveFanFailureInfo" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestPredictiveFanFailureResponse", propOrder = {
    "_return"
})
public class GetLatestPredictiveFanFailureResponse {

    // Named _return because return is a reserved word, and the annotation maps it back. nillable
    // lets the list hold null entries, each sent as an xsi:nil element, so code iterating the
    // result must not assume every item is non-null.
    @XmlElement(name = "return", nillable = true)
    protected List<PredictiveFanFailureInfo> _return;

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
     * {@link PredictiveFanFailureInfo }
     * 
     * 
     */
    public List<PredictiveFanFailureInfo> getReturn() {
        // Created on demand so the getter never returns null. With no setter, callers add to this
        // live list directly.
        if (_return == null) {
            _return = new ArrayList<PredictiveFanFailureInfo>();
        }
        return this._return;
    }

}
