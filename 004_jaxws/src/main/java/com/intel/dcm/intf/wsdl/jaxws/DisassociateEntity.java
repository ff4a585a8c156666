/*
 * Request wrapper for disassociateEntity holding a group id and an entity id; JAXB binds the
 * fields directly, and propOrder makes groupId appear before entityId in the XML whatever order
 * the Java fields are declared in.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "disassociateEntity", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "disassociateEntity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "groupId",
    "entityId"
})
public class DisassociateEntity {

    // Both ids are primitive ints, so a missing element unmarshals as 0 rather than null, and
    // callers cannot detect its absence.
    @XmlElement(name = "groupId", namespace = "")
    private int groupId;
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    /**
     *
     * @return
     *     returns int
     */
    public int getGroupId() {
        return this.groupId;
    }

    /**
     *
     * @param groupId
     *     the value for the groupId property
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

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
