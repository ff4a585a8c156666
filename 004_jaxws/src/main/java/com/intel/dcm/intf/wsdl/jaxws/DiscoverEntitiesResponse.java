/*
 * Response wrapper for discoverEntities returning an array of EntityDiscoverInfo records, each
 * marshalled as its own unqualified return element under the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDiscoverInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "discoverEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoverEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DiscoverEntitiesResponse {

    /**
     * Being nillable, a null array entry travels as a return element marked xsi:nil.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityDiscoverInfo[] _return;

    /**
     *
     * @return
     *     returns EntityDiscoverInfo[]
     */
    public EntityDiscoverInfo[] getReturn() {
        // Returns the stored array itself, not a copy, so changes made through it alter this
        // response.
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(EntityDiscoverInfo[] _return) {
        this._return = _return;
    }

}
