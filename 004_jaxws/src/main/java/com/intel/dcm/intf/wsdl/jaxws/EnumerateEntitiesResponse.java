/*
 * Holds the reply of enumerateEntities as a JAXB root element whose int array is bound by field
 * access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateEntitiesResponse {

    /**
     * One unqualified return element is written per entry; an empty or null array yields none.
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
