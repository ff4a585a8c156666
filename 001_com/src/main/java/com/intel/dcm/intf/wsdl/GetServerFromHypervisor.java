/*
 * Request body carrying one hypervisor id; JAXB reads and writes the int field itself, so it reads
 * 0 when the element is missing.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerFromHypervisor", propOrder = {
    "hypervisorId"
})
public class GetServerFromHypervisor {

    protected int hypervisorId;

    public int getHypervisorId() {
        return hypervisorId;
    }

    public void setHypervisorId(int value) {
        this.hypervisorId = value;
    }

}
