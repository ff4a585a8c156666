/*
 * Request wrapper for iPowerOff, sending a list of entity ids together with one PowerOffOption.
 * JAXB binds both through the fields, and propOrder puts entityIds before type in the XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PowerOffOption;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iPowerOff", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOff", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityIds",
    "type"
})
public class IPowerOff {
    // Each id becomes its own entityIds element, so the ids [4, 7, 9] marshal as three entityIds
    // elements in that order. The accessors share this array rather than copying it.
    @XmlElement(name = "entityIds", namespace = "", nillable = true)
    private int[] entityIds;
    @XmlElement(name = "type", namespace = "")
    private PowerOffOption type;

    /**
     * 
     * @return
     *     returns int[]
     */
    public int[] getEntityIds() {
        return this.entityIds;
    }

    /**
     * 
     * @param entityIds
     *     the value for the entityIds property
     */
    public void setEntityIds(int[] entityIds) {
        this.entityIds = entityIds;
    }

    /**
     * 
     * @return
     *     returns PowerOffOption
     */
    public PowerOffOption getType() {
        return this.type;
    }

    /**
     * 
     * @param type
     *     the value for the type property
     */
    public void setType(PowerOffOption type) {
        this.type = type;
    }

}
