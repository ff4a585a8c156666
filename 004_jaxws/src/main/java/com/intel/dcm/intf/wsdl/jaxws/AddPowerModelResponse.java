/*
 * Holds the int returned by addPowerModel, bound as the one return child of addPowerModelResponse
 * through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addPowerModelResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "addPowerModelResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddPowerModelResponse {

    /**
     * The Java keyword return cannot be a field name, hence result. The element keeps the name
     * return, and a missing element unmarshals as 0.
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
