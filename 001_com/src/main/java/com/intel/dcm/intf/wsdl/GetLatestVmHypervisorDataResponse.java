package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getLatestVmHypervisorDataResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="vmHypervisorData" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestVmHypervisorDataResponse", propOrder = {
    "_return"
})
public class GetLatestVmHypervisorDataResponse {

    // Mapped to the element named return, which cannot be a Java field name. The element is
    // optional: a null field produces no element, and a missing element leaves the getter
    // returning null.
    @XmlElement(name = "return")
    protected VmHypervisorData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link VmHypervisorData }
     *     
     */
    public VmHypervisorData getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link VmHypervisorData }
     *     
     */
    public void setReturn(VmHypervisorData value) {
        this._return = value;
    }

}
