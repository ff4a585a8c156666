/*
 * Holds the reply of the enumerateCustomEvents operation as a JAXB root element in the service
 * namespace. Because access is by field, JAXB reads and writes the int array directly and the
 * accessors serve only Java callers.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateCustomEventsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateCustomEventsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateCustomEventsResponse {

    /**
     * Each array entry becomes one unqualified return element; a null array writes no return
     * elements at all.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    public int[] getReturn() {
        return _return;
    }

    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
