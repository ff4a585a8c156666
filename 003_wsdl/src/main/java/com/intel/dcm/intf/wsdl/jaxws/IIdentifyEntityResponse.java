/*
 * Wraps the iIdentifyEntity reply, with a single EntityDiscoverInfo result bound through the field
 * under a namespaced root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDiscoverInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iIdentifyEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iIdentifyEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IIdentifyEntityResponse {
    /**
     * The underscore keeps the Java name legal while the element stays return without a namespace.
     * Unset, it is null and is omitted on marshalling.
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
