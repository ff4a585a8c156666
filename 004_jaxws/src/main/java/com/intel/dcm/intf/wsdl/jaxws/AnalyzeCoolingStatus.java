/*
 * Binds the analyzeCoolingStatus element, which carries one int entityId child through the field;
 * the reply comes back in AnalyzeCoolingStatusResponse.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "analyzeCoolingStatus", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "analyzeCoolingStatus", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AnalyzeCoolingStatus {

    /**
     * This is a primitive int, so a request without entityId unmarshals as 0 rather than null.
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
