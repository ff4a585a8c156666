/*
 * Returns an array of SelData, each entry as its own unqualified return element with no wrapper.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.SelData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSELInTextResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getSELInTextResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSELInTextResponse {
    /**
     * A null array writes no return elements. Because the element is nillable, a null entry inside
     * the array is written as a nil element instead of being dropped.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private SelData[] returnValue;

    public SelData[] getReturn() {
        return returnValue;
    }

    public void setReturn(SelData[] returnValue) {
        this.returnValue = returnValue;
    }
}
