/*
 * Request wrapper for getStaticCUPSData, sending a single entity id as an unqualified child
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "getStaticCUPSData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStaticCUPSData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetStaticCUPSData {

    /**
     * A primitive int, so a missing element leaves 0 and the value is always written.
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
        // Plain assignment with no range check, so any int, including a negative one, is accepted.
        this.entityId = entityId;
    }

}
