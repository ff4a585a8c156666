package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.MetricType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for dumpMetricData. Its layout matches DumpMeasurementData with metricType in
 * place of queryType, and the sequence is fixed by propOrder.
 */
@XmlRootElement(name = "dumpMetricData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dumpMetricData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "metricType",
    "startTime",
    "endTime"
})
public class DumpMetricData {

    // entityId defaults to 0 when missing, and metricType defaults to null, which is then left out
    // of the XML.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "metricType", namespace = "")
    private MetricType metricType;
    // Date maps to xs:dateTime. The start and end times are neither required nor checked for order
    // in this class.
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
     *     returns MetricType
     */
    public MetricType getMetricType() {
        return this.metricType;
    }

    /**
     *
     * @param metricType
     *     the value for the metricType property
     */
    public void setMetricType(MetricType metricType) {
        this.metricType = metricType;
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
        // Keeps the caller's mutable Date reference, so later changes to that object alter this
        // request.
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
