/*
 * Carries a single int as the return element, bound through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerFromHypervisorResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getServerFromHypervisorResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetServerFromHypervisorResponse {
    /**
     * A primitive cannot be null, so return is always written, and a missing element unmarshals as
     * 0. The setter's parameter is named value but is stored in returnValue.
     */
    @XmlElement(name = "return", namespace = "")
    private int returnValue;

    public int getReturn() {
        return returnValue;
    }

    public void setReturn(int value) {
        this.returnValue = value;
    }
}
