/*
 * Wraps the entityId argument of the getActiveIdlePowerEstimation request for JAXB marshalling.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "getActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetActiveIdlePowerEstimation {

    /**
     * As a primitive int, an incoming message lacking entityId leaves 0 here; the element is
     * unqualified since namespace is empty.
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
