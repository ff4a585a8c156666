/*
 * Response wrapper for getWorkloadPattern, holding one WorkloadPattern result that JAXB marshals
 * under the return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.WorkloadPattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getWorkloadPatternResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getWorkloadPatternResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetWorkloadPatternResponse {

    /**
     * Not nillable, so a null result is written by leaving the return element out. The leading
     * underscore only avoids the Java keyword return.
     */
    @XmlElement(name = "return", namespace = "")
    private WorkloadPattern _return;

    /**
     * 
     * @return
     *     returns WorkloadPattern
     */
    public WorkloadPattern getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(WorkloadPattern _return) {
        this._return = _return;
    }

}
