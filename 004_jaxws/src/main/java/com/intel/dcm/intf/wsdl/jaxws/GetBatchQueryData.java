/*
 * Binds the XML element for a batch query request: entity ids, a query type, a start and end time
 * and an aggregation period. JAXB reads and writes these through the private fields rather than
 * the accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.QueryType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the order of the five children, and every name must match a bound field or JAXB
 * fails when building its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBatchQueryData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = { "entityIds", "queryType",
		"startTime", "endTime", "aggPeriod" })
@XmlRootElement(name = "getBatchQueryData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetBatchQueryData {

	// The array is written as one entityIds element per id. The setter keeps the caller's array
	// itself, so later edits to that array change the request.
	@XmlElement(name = "entityIds", namespace = "", required = false, nillable = true)
	private int[] entityIds;
	@XmlElement(name = "queryType", namespace = "", required = false)
	private QueryType queryType;
	// java.util.Date fields map to xs:dateTime values in the message.
	@XmlElement(name = "startTime", namespace = "", required = false)
	private Date startTime;
	@XmlElement(name = "endTime", namespace = "", required = false)
	private Date endTime;
	@XmlElement(name = "aggPeriod", namespace = "", required = false)
	private int aggPeriod;

	public int[] getEntityIds() {
		return entityIds;
	}

	public void setEntityIds(int[] entityIds) {
		this.entityIds = entityIds;
	}

	public QueryType getQueryType() {
		return queryType;
	}

	public void setQueryType(QueryType queryType) {
		this.queryType = queryType;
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
