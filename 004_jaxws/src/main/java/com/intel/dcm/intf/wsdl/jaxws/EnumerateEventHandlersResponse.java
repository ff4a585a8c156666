/*
 * Holds the reply of enumerateEventHandlers. The int array is bound through the field, so JAXB
 * does not rely on the accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateEventHandlersResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateEventHandlersResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateEventHandlersResponse {

    /**
     * Written as one unqualified return element per entry; a null array produces no return
     * elements.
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
