/*
 * Request body for getMetricData, which asks for one entity's metric of a given type over a time
 * window at an aggregation level and period. JAXB binds all six fields directly from the fields.
 * propOrder writes them in the order entityId, metricType, aggregationLevel, startTime, endTime,
 * aggPeriod, and changing that list changes the element order on the wire. Each field is an
 * unqualified child of the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.MetricType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMetricData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId",
        "metricType",
        "aggregationLevel",
        "startTime",
        "endTime",
        "aggPeriod"
})
@XmlRootElement(name = "getMetricData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMetricData {

    // An int, so a request without this element reads as 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "metricType", namespace = "")
    private MetricType metricType;
    @XmlElement(name = "aggregationLevel", namespace = "")
    private AggregationLevel aggregationLevel;
    // Dates travel as xs:dateTime. A null start or end date drops that element, since none of
    // these are nillable.
    @XmlElement(name = "startTime", namespace = "")
    private Date startTime;
    @XmlElement(name = "endTime", namespace = "")
    private Date endTime;
    // Primitive like entityId, so a missing aggPeriod element yields 0, and the bean cannot tell
    // that apart from an explicit 0.
    @XmlElement(name = "aggPeriod", namespace = "")
    private int aggPeriod;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public MetricType getMetricType() {
        return metricType;
    }

    public void setMetricType(MetricType metricType) {
        this.metricType = metricType;
    }

    public AggregationLevel getAggregationLevel() {
        return aggregationLevel;
    }

    public void setAggregationLevel(AggregationLevel aggregationLevel) {
        this.aggregationLevel = aggregationLevel;
    }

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

    public int getAggPeriod() {
        return aggPeriod;
    }

    public void setAggPeriod(int aggPeriod) {
        this.aggPeriod = aggPeriod;
    }

}
