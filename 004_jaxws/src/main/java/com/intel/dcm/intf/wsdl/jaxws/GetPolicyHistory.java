package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.HistoryType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getPolicyHistory"
 * 
 *
 */
@XmlRootElement(name = "getPolicyHistory", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyHistory", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
		"entityId", "historyType", "aggregationLevel", "startTime", "endTime" })
public class GetPolicyHistory {

	// The propOrder above fixes the sequence entityId, historyType, aggregationLevel, startTime,
	// endTime. A new field must be added there too, or JAXB rejects the class.
	@XmlElement(name = "entityId", namespace = "")
	private int entityId;

	@XmlElement(name = "historyType", namespace = "")
	private HistoryType historyType;

	@XmlElement(name = "aggregationLevel", namespace = "")
	private AggregationLevel aggregationLevel;

	// Both times map to xs:dateTime. The bean does not check that endTime follows startTime and
	// passes both on as received.
	@XmlElement(name = "startTime", namespace = "")
	private Date startTime;

	// A Date left null is simply omitted on marshalling, since the element is not nillable.
	@XmlElement(name = "endTime", namespace = "")
	private Date endTime;

	/**
	 * @return the entityId
	 */
	public int getEntityId() {
		// entityId is a primitive int, so an absent element leaves it at 0. An id of 0 cannot be
		// told apart from a missing one.
		return entityId;
	}

	/**
	 * @param entityId the entityId to set
	 */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	/**
	 * @return the historyType
	 */
	public HistoryType getHistoryType() {
		return historyType;
	}

	/**
	 * @param historyType the historyType to set
	 */
	public void setHistoryType(HistoryType historyType) {
		this.historyType = historyType;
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

}
