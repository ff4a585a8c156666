/*
 * Response wrapper for importHierarchy, returning a single byte under the return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "importHierarchyResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "importHierarchyResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class ImportHierarchyResponse {

    /**
     * Primitive byte, so it cannot be null and a missing element reads back as 0. XML carries it
     * as a signed number from -128 to 127.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    /**
     * 
     * @return
     *     returns byte
     */
    public byte getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(byte _return) {
        this._return = _return;
    }

}
