/*
 * Holds the getActionLogRecords request, an ActionLogType plus start and end times, marshalled by
 * JAXB as child elements in that order.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.ActionLogType;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field names in propOrder must match the declarations exactly, or JAXB rejects the class.
 */
@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "getActionLogRecords", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getActionLogRecords", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "logType",
    "startTime",
    "endTime"
})
public class GetActionLogRecords {

    @XmlElement(name = "logType", namespace = "")
    private ActionLogType logType;
    // JAXB maps java.util.Date to xs:dateTime by default, so both times travel as dateTime text.
    @XmlElement(name = "startTime", namespace = "")
    private Date startTime;
    @XmlElement(name = "endTime", namespace = "")
    private Date endTime;

    public ActionLogType getLogType() {
        return logType;
    }

    public void setLogType(ActionLogType logType) {
        this.logType = logType;
    }

    public Date getStartTime() {
        return startTime;
    }

    // Keeps the caller's Date object rather than a copy, so mutating it afterwards changes the
    // request.
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

}
