/*
 * Carries the workload pattern returned for a request, bound from the XML element named return.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getWorkloadPatternResponse", propOrder = {
    "_return"
})
public class GetWorkloadPatternResponse {

    // Named with an underscore because return is a Java keyword; null when the element is absent.
    @XmlElement(name = "return")
    protected WorkloadPattern _return;

    public WorkloadPattern getReturn() {
        return _return;
    }

    public void setReturn(WorkloadPattern value) {
        this._return = value;
    }

}
