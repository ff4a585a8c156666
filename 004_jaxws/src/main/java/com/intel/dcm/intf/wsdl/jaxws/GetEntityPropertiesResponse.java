/*
 * Binds the getEntityPropertiesResponse element to a Property array, with each array item written
 * as its own unqualified return child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getEntityPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEntityPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEntityPropertiesResponse {

    /**
     * The array becomes a repeated element, and nillable lets a null item still be sent as a
     * return element marked xsi:nil.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private com.intel.dcm.intf.plugin.helpers.Property[] _return;

    /**
     * 
     * @return 
     *     returns Property[]
     */
    public com.intel.dcm.intf.plugin.helpers.Property[] getReturn() {
        return this._return;
    }

    public void setReturn(com.intel.dcm.intf.plugin.helpers.Property[] _return) {
        // Keeps the given array reference, not a copy, and accepts null.
        this._return = _return;
    }

}
