/*
 * Carries the arguments of the iUpdateWorkloadIntensity message, an integer entity id and a double
 * workload value, emitted in that order as unqualified child elements. JAXB sets the fields
 * directly, and the accessors simply store and return them.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iUpdateWorkloadIntensity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "workload"
})
@XmlRootElement(name = "iUpdateWorkloadIntensity", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IUpdateWorkloadIntensity {

    // entityId is a primitive, so a message without this element unmarshals as entity 0 instead of
    // failing.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // As a double, the field keeps fractional values such as 0.75. It becomes 0.0 when the element
    // is absent.
    @XmlElement(name = "workload", namespace = "")
    private double workload;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     * 
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * 
     * @return
     *     returns double
     */
    public double getWorkload() {
        return this.workload;
    }

    /**
     * 
     * @param workload
     *     the value for the workload property
     */
    public void setWorkload(double workload) {
        this.workload = workload;
    }

}
