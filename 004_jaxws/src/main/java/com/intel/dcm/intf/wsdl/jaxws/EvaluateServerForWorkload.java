/*
 * Holds the evaluateServerForWorkload request arguments (a server id, a WorkloadPattern and an
 * aggPeriod) as a JAXB wrapper whose children are emitted in that order.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.WorkloadPattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The strings in propOrder refer to field names, so renaming a field requires the same change
 * here.
 */
@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "evaluateServerForWorkload", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluateServerForWorkload", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "serverId",
    "pattern",
    "aggPeriod"
})
public class EvaluateServerForWorkload {

    @XmlElement(name = "serverId", namespace = "")
    private int serverId;
    // This is the only reference-typed argument, and a null pattern is left out of the XML
    // entirely because the element is not nillable.
    @XmlElement(name = "pattern", namespace = "")
    private WorkloadPattern pattern;
    // Defaults to 0 when the element is absent on unmarshal.
    @XmlElement(name = "aggPeriod", namespace = "")
    private int aggPeriod;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public WorkloadPattern getPattern() {
        return pattern;
    }

    public void setPattern(WorkloadPattern pattern) {
        this.pattern = pattern;
    }

    public int getAggPeriod() {
        return aggPeriod;
    }

    public void setAggPeriod(int aggPeriod) {
        this.aggPeriod = aggPeriod;
    }

}
