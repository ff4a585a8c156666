/*
 * Response wrapper for getDcmServerStatus that carries one DcmServerHealthStatus object in its
 * return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.DcmServerHealthStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getDcmServerStatusResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getDcmServerStatusResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetDcmServerStatusResponse {

    /**
     * The element is named return, a Java keyword, hence the _return field. It stays null if the
     * response has no return element.
     */
    @XmlElement(name = "return", namespace = "")
    private DcmServerHealthStatus _return;

    /**
     * 
     * @return
     *     returns DcmServerHealthStatus
     */
    public DcmServerHealthStatus getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(DcmServerHealthStatus _return) {
        this._return = _return;
    }

}
