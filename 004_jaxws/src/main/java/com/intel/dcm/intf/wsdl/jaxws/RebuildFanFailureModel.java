/*
 * Binds the rebuildFanFailureModel root element of the service namespace to this object through
 * JAXB, so that its single int entityId moves between XML and Java.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "rebuildFanFailureModel", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rebuildFanFailureModel", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RebuildFanFailureModel {

    /**
     * FIELD access makes JAXB read and write this field directly, as a child element with no
     * namespace; when the element is absent, the field stays 0.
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
