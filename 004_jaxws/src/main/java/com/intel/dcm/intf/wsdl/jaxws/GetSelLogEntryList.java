/*
 * Carries one int entityId as an XML root element, bound by field access and written as a child
 * without a namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSelLogEntryList", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getSelLogEntryList", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSelLogEntryList {
    /**
     * As a primitive int, it is always present on output and reads as 0 if missing on input.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
