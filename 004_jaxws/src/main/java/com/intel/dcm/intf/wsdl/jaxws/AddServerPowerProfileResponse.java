/*
 * Carries the int reply to addServerPowerProfile as the return child of
 * addServerPowerProfileResponse, bound through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addServerPowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "addServerPowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddServerPowerProfileResponse {

    /**
     * The field is named result because return is a Java keyword, while the XML name stays return;
     * an absent element leaves 0, so a sent 0 and a missing value look alike.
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
