package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getMultipleLatestMetricDataResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="latestMetricData" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleLatestMetricDataResponse", propOrder = {
    "_return"
})
public class GetMultipleLatestMetricDataResponse {

    // The element is named return on the wire, and Java forbids that identifier. Being nillable
    // and unbounded, the list can contain null items, each marshalled as an xsi:nil element.
    @XmlElement(name = "return", nillable = true)
    protected List<LatestMetricData> _return;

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
     * {@link LatestMetricData }
     * 
     * 
     */
    public List<LatestMetricData> getReturn() {
        // Lazy creation means getReturn always returns a list, empty when no return elements were
        // received.
        if (_return == null) {
            _return = new ArrayList<LatestMetricData>();
        }
        return this._return;
    }

}
