/*
 * Response wrapper for getLoadfactors that carries one Loadfactors object in the return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Loadfactors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getLoadfactorsResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getLoadfactorsResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetLoadfactorsResponse {

    /**
     * return is a Java keyword, so the element is held in _return. The field is null when the
     * element is missing.
     */
    @XmlElement(name = "return", namespace = "")
    private Loadfactors _return;

    /**
     * 
     * @return
     *     returns Loadfactors
     */
    public Loadfactors getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(Loadfactors _return) {
        this._return = _return;
    }

}
