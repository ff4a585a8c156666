/*
 * Binds the XML element for a batch metric request, carrying entity ids, a metric type, a time
 * window and an aggregation period. JAXB reads and fills the private fields directly, so the
 * accessors serve Java callers only.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.MetricType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order on the wire as entityIds, metricType, startTime, endTime,
 * aggPeriod; renaming a field without updating this list makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBatchMetricData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = { "entityIds", "metricType",
		"startTime", "endTime", "aggPeriod" })
@XmlRootElement(name = "getBatchMetricData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetBatchMetricData {

	// Each id is written as its own repeated entityIds element, in array order.
	@XmlElement(name = "entityIds", namespace = "", required = false, nillable = true)
	private int[] entityIds;
	@XmlElement(name = "metricType", namespace = "", required = false)
	private MetricType metricType;
	@XmlElement(name = "startTime", namespace = "", required = false)
	private Date startTime;
	@XmlElement(name = "endTime", namespace = "", required = false)
	private Date endTime;
	// Because this is a primitive, an absent aggPeriod element leaves the value at 0.
	@XmlElement(name = "aggPeriod", namespace = "", required = false)
	private int aggPeriod;

	public int[] getEntityIds() {
		return entityIds;
	}

	public void setEntityIds(int[] entityIds) {
		this.entityIds = entityIds;
	}

	public MetricType getMetricType() {
		return metricType;
	}

	public void setMetricType(MetricType metricType) {
		this.metricType = metricType;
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
