/*
 * Holds one int hypervisorId as an XML root element. Unlike the entity-keyed requests, it
 * identifies its target by hypervisorId.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerFromHypervisor", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getServerFromHypervisor", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetServerFromHypervisor {
    /**
     * Reads as 0 when the hypervisorId element is absent, and is always written on output.
     */
    @XmlElement(name = "hypervisorId", namespace = "")
    private int hypervisorId;

    public int getHypervisorId() {
        return hypervisorId;
    }

    public void setHypervisorId(int hypervisorId) {
        this.hypervisorId = hypervisorId;
    }
}
