/*
 * Request body for getLatestTelemetry, whose only content is an unqualified entityId element bound
 * straight from the field. With a single field, no propOrder is needed.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestTelemetry", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestTelemetry", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestTelemetry {

    /**
     * Primitive, so it is left at 0 when the request carries no entityId element.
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
