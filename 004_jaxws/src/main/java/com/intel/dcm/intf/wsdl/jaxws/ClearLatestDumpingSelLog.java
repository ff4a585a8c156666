/*
 * Binds the clearLatestDumpingSelLog element, which carries one int entityId child bound through
 * the field; its reply, ClearLatestDumpingSelLogResponse, is empty.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clearLatestDumpingSelLog", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "clearLatestDumpingSelLog", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ClearLatestDumpingSelLog {

    /**
     * This is an unqualified child, and since the field is primitive, a missing element leaves
     * entityId at 0.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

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

}
