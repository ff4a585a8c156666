package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getLatestTelemetryResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="telemetryData" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestTelemetryResponse", propOrder = {
    "_return"
})
public class GetLatestTelemetryResponse {

    // The field is named _return since return is reserved in Java, and propOrder refers to this
    // field name. Each null entry in the list is marshalled as an xsi:nil element rather than
    // skipped.
    @XmlElement(name = "return", nillable = true)
    protected List<TelemetryData> _return;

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
     * {@link TelemetryData }
     * 
     * 
     */
    public List<TelemetryData> getReturn() {
        // Lazy creation keeps the getter from returning null. A response with no return elements
        // yields an empty, modifiable list.
        if (_return == null) {
            _return = new ArrayList<TelemetryData>();
        }
        return this._return;
    }

}
