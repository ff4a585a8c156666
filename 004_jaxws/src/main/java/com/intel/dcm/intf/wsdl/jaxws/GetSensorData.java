/*
 * Holds one int entityId as an XML root element. With field access, the getter and setter are
 * plain Java accessors that the binding does not use.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSensorData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getSensorData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSensorData {
    /**
     * An absent entityId element reads back as 0.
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
