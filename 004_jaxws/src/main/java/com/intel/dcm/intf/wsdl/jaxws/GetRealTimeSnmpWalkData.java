/*
 * Carries two values as unqualified children of an XML root element: an int entityId and a String
 * oid, both bound by field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order entityId, then oid. Each name listed here must match a bound field, or
 * building the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSnmpWalkData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId", "oid"
})
@XmlRootElement(name = "getRealTimeSnmpWalkData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeSnmpWalkData {
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // Unlike the int, this element is not nillable, so a null oid is left out of the output
    // entirely.
    @XmlElement(name = "oid", namespace = "")
    private String oid;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
