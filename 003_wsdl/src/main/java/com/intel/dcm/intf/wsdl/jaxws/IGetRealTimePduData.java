/*
 * Carries the iGetRealTimePduData request, passing one entityId that JAXB copies between the field
 * and an unqualified entityId element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetRealTimePduData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetRealTimePduData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetRealTimePduData {
    /**
     * Being a primitive, the id cannot be absent in Java, so a request with no entityId element
     * unmarshals to 0.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     * 
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

}
