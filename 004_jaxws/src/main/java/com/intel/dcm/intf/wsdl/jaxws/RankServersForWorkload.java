/*
 * Carries a rankServersForWorkload XML message that combines a WorkloadPattern object with an
 * aggPeriod int, written in that order. The reply is RankServersForWorkloadResponse, which holds
 * ServerScore entries.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.WorkloadPattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rankServersForWorkload", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "pattern",
        "aggPeriod"
        })
@XmlRootElement(name = "rankServersForWorkload", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RankServersForWorkload {

    // Nested as a pattern child element, and left null when that element is absent.
    @XmlElement(name = "pattern", namespace = "")
    private WorkloadPattern pattern;
    // A primitive int, so a missing aggPeriod element reads as 0.
    @XmlElement(name = "aggPeriod", namespace = "")
    private int aggPeriod;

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
