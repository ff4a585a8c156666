/*
 * Request body of the updateWorkloadIntensity operation, pairing an entity id with a double
 * workload value. propOrder makes entityId come before workload in the XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateWorkloadIntensity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityId", "workload"})
@XmlRootElement(name = "updateWorkloadIntensity", namespace = "http://wsdl.intf.dcm.intel.com/")
public class UpdateWorkloadIntensity {

    // Defaults to 0 when the element is absent from an incoming message.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // As a double, fractional values such as 0.75 travel unchanged; absent input leaves 0.0.
    @XmlElement(name = "workload", namespace = "")
    private double workload;

    public int getEntityId() {
        return this.entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public double getWorkload() {
        return this.workload;
    }

    public void setWorkload(double workload) {
        this.workload = workload;
    }
}
