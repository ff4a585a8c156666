/*
 * JAXB request wrapper for setEntityProperties carrying a target entity id, an array of Property
 * items and a forceSetting flag. The propOrder list fixes the order of these three elements in the
 * XML sequence, so a renamed or added field must also be changed there. With field access, JAXB
 * fills the fields directly.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setEntityProperties", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setEntityProperties", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId", "properties", "forceSetting"
})
public class SetEntityProperties {

    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    // Each array entry is written as its own repeated properties element; nillable lets a null
    // entry appear as an xsi:nil element instead of being dropped.
    @XmlElement(name = "properties", namespace = "", nillable = true)
    private Property[] properties;

    @XmlElement(name = "forceSetting", namespace = "")
    private boolean forceSetting;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    // This returns the stored array itself, so a caller who edits it changes what this bean will
    // send.
    public Property[] getProperties() {
        return properties;
    }

    public void setProperties(Property[] properties) {
        this.properties = properties;
    }

    public boolean isForceSetting() {
        return forceSetting;
    }

    public void setForceSetting(boolean forceSetting) {
        this.forceSetting = forceSetting;
    }

}
