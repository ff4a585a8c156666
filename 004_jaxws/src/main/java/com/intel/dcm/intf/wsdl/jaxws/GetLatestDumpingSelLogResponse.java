/*
 * Binds the getLatestDumpingSelLogResponse element to one EntityDumpingSelLog object in an
 * unqualified return child; that type's own JAXB mapping shapes the nested content.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getLatestDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestDumpingSelLogResponse {

    /**
     * The element is not nillable, so a null field is omitted on output and a missing return
     * element leaves the field null on input. Code reading getReturn should allow for null.
     */
    @XmlElement(name = "return", namespace = "")
    private com.intel.dcm.api.helpers.EntityDumpingSelLog _return;

    /**
     *
     * @return
     * returns EntityDumpingSelLog
     */
    public com.intel.dcm.api.helpers.EntityDumpingSelLog getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     * the value for the _return property
     */
    public void setReturn(com.intel.dcm.api.helpers.EntityDumpingSelLog _return) {
        this._return = _return;
    }

}
