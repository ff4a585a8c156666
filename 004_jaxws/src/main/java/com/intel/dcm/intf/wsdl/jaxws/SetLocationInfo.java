/*
 * JAXB request wrapper for setLocationInfo that carries an entity id and a LocationInfo object,
 * written in that order because of propOrder. JAXB fills both fields directly.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.LocationInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setLocationInfo", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setLocationInfo", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId", "info"
})
public class SetLocationInfo {

    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    // The nested LocationInfo is marshalled by its own JAXB mapping; a null info is left out of
    // the message, and an absent element leaves it null.
    @XmlElement(name = "info", namespace = "")
    private LocationInfo info;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    // This returns the held LocationInfo reference, not a copy, so changes made through it alter
    // this request.
    public LocationInfo getInfo() {
        return info;
    }

    public void setInfo(LocationInfo info) {
        this.info = info;
    }

}
