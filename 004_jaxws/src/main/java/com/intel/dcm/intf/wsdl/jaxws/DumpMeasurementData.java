package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.QueryType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for dumpMeasurementData. The propOrder sequence is entityId, queryType,
 * startTime, endTime.
 */
@XmlRootElement(name = "dumpMeasurementData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dumpMeasurementData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "queryType",
    "startTime",
    "endTime"
})
public class DumpMeasurementData {

    // entityId defaults to 0 when missing, and queryType defaults to null, which is then omitted
    // from the XML.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "queryType", namespace = "")
    private QueryType queryType;
    // java.util.Date maps to xs:dateTime. Nothing here checks that startTime is before endTime or
    // that either is set.
    @XmlElement(name = "startTime", namespace = "")
    private Date startTime;
    @XmlElement(name = "endTime", namespace = "")
    private Date endTime;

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
     *
     * @return
     *     returns QueryType
     */
    public QueryType getQueryType() {
        return this.queryType;
    }

    /**
     *
     * @param queryType
     *     the value for the queryType property
     */
    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    /**
     *
     * @return
     *     returns Date
     */
    public Date getStartTime() {
        return this.startTime;
    }

    /**
     *
     * @param startTime
     *     the value for the startTime property
     */
    public void setStartTime(Date startTime) {
        // Stores the caller's Date object itself. Since Date is mutable, later changes to it show
        // through in this request.
        this.startTime = startTime;
    }

    /**
     *
     * @return
     *     returns Date
     */
    public Date getEndTime() {
        return this.endTime;
    }

    /**
     *
     * @param endTime
     *     the value for the endTime property
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

}
