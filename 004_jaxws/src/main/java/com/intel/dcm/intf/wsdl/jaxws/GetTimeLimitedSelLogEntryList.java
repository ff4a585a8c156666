/*
 * Carries the arguments of the getTimeLimitedSelLogEntryList call as the XML request element in
 * the service namespace. JAXB reads and writes the three fields directly, in the order entityId,
 * dcmEndTimeStamp, timeRangeSec, and the getters and setters only pass values through.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import java.time.ZonedDateTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every bound field, so a field added without being listed here makes JAXB
 * reject the class when its context is built.
 */
@XmlRootElement(
    name = "getTimeLimitedSelLogEntryList",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getTimeLimitedSelLogEntryList",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "entityId",
        "dcmEndTimeStamp",
        "timeRangeSec"
    }
)
public class GetTimeLimitedSelLogEntryList {
	
    // Primitive int, so an absent entityId element unmarshals as 0, which cannot be told apart
    // from an explicit 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
	
    @XmlElement(name = "dcmEndTimeStamp", namespace = "")
    private ZonedDateTime dcmEndTimeStamp;
    
    // Boxed Long, so an absent element leaves null rather than 0, and callers reading it must
    // handle null.
    @XmlElement(name = "timeRangeSec", namespace = "")
    private Long timeRangeSec;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     * 
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * @return the dcmEndTimeStamp
     */
    public ZonedDateTime getDcmEndTimeStamp() {
		return dcmEndTimeStamp;
	}

	/**
	 * @param dcmEndTimeStamp the dcmEndTimeStamp to set
	 */
	public void setDcmEndTimeStamp(ZonedDateTime dcmEndTimeStamp) {
		this.dcmEndTimeStamp = dcmEndTimeStamp;
	}

	/**
	 * @return the timeRangeSec
	 */
	public Long getTimeRangeSec() {
		return timeRangeSec;
	}

	/**
	 * @param timeRangeSec the timeRangeSec to set
	 */
	public void setTimeRangeSec(Long timeRangeSec) {
		this.timeRangeSec = timeRangeSec;
	}
}
