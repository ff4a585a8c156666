/*
 * Reply wrapper for getPolicyThresholdData, holding PtData results under a root element in the
 * service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.PtData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "getPolicyThresholdDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyThresholdDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyThresholdDataResponse {

    /**
     * Each PtData entry becomes one unqualified return element, and nillable lets a null entry
     * show up as xsi:nil.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private PtData[] result;

    /**
     * 
     * @return
     *     returns PtData[]
     */
    public PtData[] getReturn() {
        // Returns the stored reference directly, so callers share the array with this wrapper.
        return this.result;
    }

    /**
     * 
     * @param result
     *     the value for the result property
     */
    public void setReturn(PtData[] result) {
        this.result = result;
    }

}
