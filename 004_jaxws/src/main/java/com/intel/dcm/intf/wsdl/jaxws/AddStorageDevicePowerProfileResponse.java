/*
 * Carries the int reply to addStorageDevicePowerProfile as a single return child element, which
 * JAXB reads and writes through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addStorageDevicePowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "addStorageDevicePowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddStorageDevicePowerProfileResponse {

    /**
     * The field is named result because return is reserved in Java; JAXB still maps it to the
     * return element, and an absent element leaves the default 0.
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
     *     the value for the return property
     */
    public void setReturn(int result) {
        this.result = result;
    }

}
