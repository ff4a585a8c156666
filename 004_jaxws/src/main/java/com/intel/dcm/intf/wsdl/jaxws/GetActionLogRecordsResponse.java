/*
 * Carries the String array answer to getActionLogRecords as the JAXB response element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "getActionLogRecordsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getActionLogRecordsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetActionLogRecordsResponse {

    /**
     * Each string is a repeated return element, and with nillable a null entry is sent as xsi:nil
     * rather than dropped, keeping later entries in place.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private String[] _return;

    public String[] getReturn() {
        return this._return;
    }

    public void setReturn(String[] _return) {
        this._return = _return;
    }

}
