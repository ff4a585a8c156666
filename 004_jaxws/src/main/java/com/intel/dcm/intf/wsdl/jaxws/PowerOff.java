/*
 * Carries a powerOff XML message: an array of entity ids and a PowerOffOption. JAXB reads and
 * writes the private fields directly, in entityIds then type order, and PowerOffResponse holds the
 * byte result.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PowerOffOption;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOff", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityIds",
        "type"
        })
@XmlRootElement(name = "powerOff", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOff {

    // Each entry is written as its own repeated entityIds element. The getter and setter share the
    // array by reference and never copy it.
    @XmlElement(name = "entityIds", namespace = "", nillable = true)
    private int[] entityIds;
    @XmlElement(name = "type", namespace = "")
    private PowerOffOption type;

    public int[] getEntityIds() {
        return entityIds;
    }

    public void setEntityIds(int[] entityIds) {
        this.entityIds = entityIds;
    }

    public PowerOffOption getType() {
        return type;
    }

    public void setType(PowerOffOption type) {
        this.type = type;
    }

}
