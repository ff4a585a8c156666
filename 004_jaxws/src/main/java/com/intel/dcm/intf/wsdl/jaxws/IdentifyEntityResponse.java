/*
 * Response wrapper for identifyEntity, holding the EntityDiscoverInfo result under an unqualified
 * return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDiscoverInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "identifyEntityResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "identifyEntityResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class IdentifyEntityResponse {

    /**
     * Same binding as the identifyEntityByProtocol response: a null value is written by omitting
     * the element, and the underscore only avoids the keyword return.
     */
    @XmlElement(name = "return", namespace = "")
    private EntityDiscoverInfo _return;

    /**
     * 
     * @return
     *     returns EntityDiscoverInfo
     */
    public EntityDiscoverInfo getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(EntityDiscoverInfo _return) {
        this._return = _return;
    }

}
