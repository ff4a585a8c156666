/*
 * Wraps the entityId argument of the getAllDumpingSelLog request for JAXB marshalling.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "getAllDumpingSelLog", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllDumpingSelLog", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetAllDumpingSelLog {

    /**
     * Defaults to 0 when the element is absent, since JAXB leaves an unset primitive field at its
     * initial value.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    public int getEntityId() {
        return this.entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

}
