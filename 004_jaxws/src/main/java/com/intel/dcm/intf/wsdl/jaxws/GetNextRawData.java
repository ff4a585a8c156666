/*
 * Request wrapper for the raw-data variant of the next-data call. Its only content is the
 * enumeration handle, serialized under a root element named after the operation.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNextRawData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNextRawData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNextRawData {

    /**
     * Same handle contract as the non-raw request: an int that defaults to 0 if the element is
     * absent on input.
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
