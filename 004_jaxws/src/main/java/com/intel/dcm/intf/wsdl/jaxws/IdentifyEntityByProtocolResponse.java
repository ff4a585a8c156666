/*
 * Response wrapper for identifyEntityByProtocol, returning one EntityDiscoverInfo under the return
 * element. It has the same shape as the identifyEntity response.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDiscoverInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name and namespace must match the operation's response element for the reply to
 * bind to this class.
 */
@XmlRootElement(
    name = "identifyEntityByProtocolResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "identifyEntityByProtocolResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class IdentifyEntityByProtocolResponse {

    /**
     * The underscore avoids the Java keyword. Because the element is not nillable, a null result
     * is sent by omitting return.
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
