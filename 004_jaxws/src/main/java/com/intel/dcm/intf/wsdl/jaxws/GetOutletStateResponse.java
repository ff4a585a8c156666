/*
 * Response wrapper returning outlet state as an array of strings, written as one return element
 * per entry.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getOutletStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getOutletStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetOutletStateResponse {

    /**
     * Because nillable is set, null entries travel as xsi:nil elements, so array length and order
     * survive the round trip. A null or empty array yields no return elements.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private String[] _return;

    public String[] getReturn() {
        return this._return;
    }

    public void setReturn(String[] new_return)  {
        this._return = new_return;
    }

}
