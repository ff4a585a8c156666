/*
 * Holds a single int entityId as an XML root element, bound by field, so the accessors are not
 * used by the binding.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeUpsData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealTimeUpsData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeUpsData {
    /**
     * As a primitive this value is never nil: it is always written, and an absent element
     * unmarshals to 0.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
