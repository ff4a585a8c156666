/*
 * Carries one java.util.Date under an unqualified return element, bound through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSystemTimeResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getSystemTimeResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSystemTimeResponse {
    /**
     * JAXB maps Date to xs:dateTime. The element is not nillable, so a null Date is left out on
     * output, and an absent element reads back as null.
     */
    @XmlElement(name = "return", namespace = "")
    private Date returnValue;

    public Date getReturn() {
        return returnValue;
    }

    public void setReturn(Date value) {
        this.returnValue = value;
    }
}
