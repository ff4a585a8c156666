/*
 * Reply wrapper for iAddEntity, returning the resulting EntityData as one unqualified return
 * element bound through its field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.dccontrol.EntityData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "iAddEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iAddEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IAddEntityResponse {

    /**
     * With nillable unset, a null EntityData is left out of the XML rather than marked nil, and an
     * absent element unmarshals to null.
     */
    @XmlElement(name = "return", namespace = "")
    private EntityData result;

    /**
     * 
     * @return
     *     returns EntityData
     */
    public EntityData getReturn() {
        return this.result;
    }

    /**
     * 
     * @param result
     *     the value for the result property
     */
    public void setReturn(EntityData result) {
        // Keeps the given reference without copying it.
        this.result = result;
    }

}
