package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.QueryType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getQueryAggregationPeriodList"
 * 
 *
 */
@XmlRootElement(name = "getQueryAggregationPeriodList", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryAggregationPeriodList", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
		"startTime", "endTime", "queryType" })
public class GetQueryAggregationPeriodList {

	// Elements must follow the propOrder sequence startTime, endTime, queryType. Both times map to
	// xs:dateTime and are passed on without any range check.
	@XmlElement(name = "startTime", namespace = "")
	private Date startTime;

	@XmlElement(name = "endTime", namespace = "")
	private Date endTime;

	@XmlElement(name = "queryType", namespace = "")
	private QueryType queryType;

	/**
	 * @return the startTime
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the queryType
	 */
	public QueryType getQueryType() {
		return queryType;
	}

	/**
	 * @param queryType the queryType to set
	 */
	public void setQueryType(QueryType queryType) {
		this.queryType = queryType;
	}

}
