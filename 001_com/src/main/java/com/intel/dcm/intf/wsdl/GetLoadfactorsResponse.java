package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getLoadfactorsResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="loadfactors" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLoadfactorsResponse", propOrder = {
    "_return"
})
public class GetLoadfactorsResponse {

    // The field is _return because return is reserved, and the annotation restores the wire name.
    // It may be null after unmarshalling, since the schema lets the element be absent.
    @XmlElement(name = "return")
    protected Loadfactors _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Loadfactors }
     *     
     */
    public Loadfactors getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Loadfactors }
     *     
     */
    public void setReturn(Loadfactors value) {
        this._return = value;
    }

}
