/*
 * Request wrapper for a get-next-data call that carries one enumeration handle, bound by JAXB
 * through its field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNextData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNextData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNextData {

    /**
     * As a primitive int, the handle reads as 0 when the incoming element is missing, so 0 cannot
     * be told apart from an absent value.
     */
    @XmlElement(name = "enumerationHandle", namespace = "")
    private int enumerationHandle;

    public int getEnumerationHandle() {
        return this.enumerationHandle;
    }

    public void setEnumerationHandle(int newEnumerationHandle)  {
        this.enumerationHandle = newEnumerationHandle;
    }

}
