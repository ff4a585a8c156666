/*
 * Response body for getLatestQueryData, wrapping one RawPtData as the unqualified return element
 * inside the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RawPtData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestQueryDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestQueryDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestQueryDataResponse {

    /**
     * Underscore prefix because return is a Java keyword. The element is not nillable, so a null
     * value omits it entirely.
     */
    @XmlElement(name = "return", namespace = "")
    private RawPtData _return;

    public RawPtData getReturn() {
        return _return;
    }

    public void setReturn(RawPtData _return) {
        this._return = _return;
    }

}
