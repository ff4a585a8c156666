/*
 * Response wrapper for iIdentifyEntityByProtocol, carrying one EntityDiscoverInfo result, the same
 * result type IIdentifyEntityResponse carries.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDiscoverInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iIdentifyEntityByProtocolResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iIdentifyEntityByProtocolResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IIdentifyEntityByProtocolResponse {
    /**
     * Named _return to avoid the Java keyword and bound to the unqualified return element. It is
     * null if the reply has none.
     */
    @XmlElement(name = "return", namespace = "")
    private EntityDiscoverInfo _return;

    /**
     * 
     * @return
     *     returns EntityDiscoverInfo
     */
    public EntityDiscoverInfo getReturn() {
        // Returns the stored object itself, so edits made through it show up in this wrapper.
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
