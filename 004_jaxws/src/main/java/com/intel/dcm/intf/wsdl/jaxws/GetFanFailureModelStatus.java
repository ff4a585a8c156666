/*
 * Binds the getFanFailureModelStatus element to one int, entityId, carried as an unqualified
 * child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element lives in the service namespace while its child does not, so incoming XML must
 * put entityId in no namespace for it to be read.
 */
@XmlRootElement(name = "getFanFailureModelStatus", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFanFailureModelStatus", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetFanFailureModelStatus {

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
