/*
 * Carries a powerOn XML message that holds only an array of entity ids, paired with
 * PowerOnResponse for the byte result.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOn", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityIds"
        })
@XmlRootElement(name = "powerOn", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOn {

    // Each id is written as its own repeated entityIds element. The array is stored and returned
    // by reference, with no copy.
    @XmlElement(name = "entityIds", namespace = "", nillable = true)
    private int[] entityIds;

    public int[] getEntityIds() {
        return entityIds;
    }

    public void setEntityIds(int[] entityIds) {
        this.entityIds = entityIds;
    }

}
