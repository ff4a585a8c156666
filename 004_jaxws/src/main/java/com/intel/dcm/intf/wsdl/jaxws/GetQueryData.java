package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.QueryType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getQueryData"
 *
 */
@XmlRootElement(name = "getQueryData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
		"entityId", "queryType", "aggregationLevel", "startTime", "endTime",
		"aggPeriod" })
public class GetQueryData {

	// The propOrder above fixes six elements in order: entityId, queryType, aggregationLevel,
	// startTime, endTime, aggPeriod. Reordering the fields here does not change the wire order,
	// but leaving a new field out of propOrder makes JAXB reject the class.
	@XmlElement(name = "entityId", namespace = "")
	private int entityId;

	@XmlElement(name = "queryType", namespace = "")
	private QueryType queryType;

	@XmlElement(name = "aggregationLevel", namespace = "")
	private AggregationLevel aggregationLevel;

	// The start and end times map to xs:dateTime. No check that startTime precedes endTime is made
	// in this bean.
	@XmlElement(name = "startTime", namespace = "")
	private Date startTime;

	@XmlElement(name = "endTime", namespace = "")
	private Date endTime;

	// aggPeriod is a primitive int, so an omitted element arrives as 0. The same holds for
	// entityId above.
	@XmlElement(name = "aggPeriod", namespace = "")
	private int aggPeriod;

	/**
	 * @return the entityId
	 */
	public int getEntityId() {
		return entityId;
	}

	/**
	 * @param entityId the entityId to set
	 */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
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

	/**
	 * @return the aggregationLevel
	 */
	public AggregationLevel getAggregationLevel() {
		return aggregationLevel;
	}

	/**
	 * @param aggregationLevel the aggregationLevel to set
	 */
	public void setAggregationLevel(AggregationLevel aggregationLevel) {
		this.aggregationLevel = aggregationLevel;
	}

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
	 * @return the aggPeriod
	 */
	public int getAggPeriod() {
		return aggPeriod;
	}

	/**
	 * @param aggPeriod the aggPeriod to set
	 */
	public void setAggPeriod(int aggPeriod) {
		this.aggPeriod = aggPeriod;
	}

}
