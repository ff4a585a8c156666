/*
 * Reply wrapper for iDefineNotification, carrying one int as an unqualified return element under a
 * root element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "iDefineNotificationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iDefineNotificationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IDefineNotificationResponse {

    /**
     * Since return is a Java keyword, the field is called result while the element keeps the name
     * return; as an int it defaults to 0 if the element is missing.
     */
    @XmlElement(name = "return", namespace = "")
    private int result;

    /**
     * 
     * @return
     *     returns int
     */
    public int getReturn() {
        return this.result;
    }

    /**
     * 
     * @param result
     *     the value for the result property
     */
    public void setReturn(int result) {
        this.result = result;
    }

}
