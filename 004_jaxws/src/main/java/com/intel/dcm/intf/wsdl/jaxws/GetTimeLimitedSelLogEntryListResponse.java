/*
 * Response wrapper that JAXB marshals as getTimeLimitedSelLogEntryListResponse, holding the single
 * result of that call under an element named return.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDumpingSelLog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getTimeLimitedSelLogEntryListResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getTimeLimitedSelLogEntryListResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetTimeLimitedSelLogEntryListResponse {

    /**
     * The element is named return in XML but _return in Java because return is a reserved word.
     * The empty namespace leaves the child element unqualified, and a null value leaves it out.
     */
    @XmlElement(name = "return", namespace = "")
    private EntityDumpingSelLog _return;

    /**
     * 
     * @return
     *     returns EntityDumpingSelLog
     */
    public EntityDumpingSelLog getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(EntityDumpingSelLog _return) {
        this._return = _return;
    }

}
