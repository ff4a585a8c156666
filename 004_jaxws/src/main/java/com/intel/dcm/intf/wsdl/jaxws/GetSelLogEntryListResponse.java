/*
 * Returns an array of LogEntry, bound through the field as repeated return elements.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.LogEntry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSelLogEntryListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getSelLogEntryListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSelLogEntryListResponse {
    /**
     * The element is named return through the annotation because a field cannot use that keyword.
     * Because the element is nillable, null entries in the array are kept as nil elements.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private LogEntry[] returnValue;

    public LogEntry[] getReturn() {
        return returnValue;
    }

    public void setReturn(LogEntry[] returnValue) {
        this.returnValue = returnValue;
    }
}
