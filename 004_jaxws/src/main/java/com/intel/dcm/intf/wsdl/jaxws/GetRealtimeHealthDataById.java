/*
 * Holds one int entityId as an XML root element. The lowercase t in Realtime is part of both the
 * type name and the element name, so incoming elements must use that exact spelling.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealtimeHealthDataById", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getRealtimeHealthDataById", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealtimeHealthDataById {
    /**
     * Reads back as 0 when the entityId element is missing.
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
