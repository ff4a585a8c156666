/*
 * Request body for getMetricAggregationPeriodList, naming a time window and a metric type. JAXB
 * reads and writes the three fields directly, and propOrder fixes their order on the wire as
 * startTime, endTime, metricType. Each is an unqualified child of the root element in the service
 * namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.MetricType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricAggregationPeriodList", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "startTime",
        "endTime",
        "metricType"
})
@XmlRootElement(name = "getMetricAggregationPeriodList", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMetricAggregationPeriodList {

    // java.util.Date maps to an xs:dateTime value. Because the element is not nillable, a null
    // date is omitted rather than sent as nil.
    @XmlElement(name = "startTime", namespace = "")
    private Date startTime;
    @XmlElement(name = "endTime", namespace = "")
    private Date endTime;
    // Unqualified like its siblings, so it sits in no namespace even though the root element is
    // namespaced.
    @XmlElement(name = "metricType", namespace = "")
    private MetricType metricType;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public MetricType getMetricType() {
        return metricType;
    }

    public void setMetricType(MetricType metricType) {
        this.metricType = metricType;
    }

}
