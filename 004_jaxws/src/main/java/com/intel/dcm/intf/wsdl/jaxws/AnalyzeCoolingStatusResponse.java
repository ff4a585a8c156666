/*
 * Wraps a CoolingStatusInfo object as the return child of analyzeCoolingStatusResponse, and JAXB
 * binds it through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.CoolingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "analyzeCoolingStatusResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "analyzeCoolingStatusResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AnalyzeCoolingStatusResponse {

    /**
     * The field is called result because return is a reserved word. Unlike the int replies, this
     * is an object, so a missing element leaves null rather than 0.
     */
    @XmlElement(name = "return", namespace = "")
    private CoolingStatusInfo result;

    /**
     *
     * @return
     *     returns CoolingStatusInfo
     */
    public CoolingStatusInfo getReturn() {
        return this.result;
    }

    /**
     *
     * @param result
     *     the value for the return property
     */
    public void setReturn(CoolingStatusInfo result) {
        this.result = result;
    }

}
