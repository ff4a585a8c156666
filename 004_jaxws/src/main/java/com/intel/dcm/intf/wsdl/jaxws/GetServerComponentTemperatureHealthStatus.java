/*
 * Carries one int entityId as an unqualified child of an XML root element. Binding goes through
 * the field, so renaming the accessors does not change the XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerComponentTemperatureHealthStatus", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getServerComponentTemperatureHealthStatus", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetServerComponentTemperatureHealthStatus {
    /**
     * As a primitive, it reads as 0 when the element is missing, with no way to tell that apart
     * from a real 0.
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
