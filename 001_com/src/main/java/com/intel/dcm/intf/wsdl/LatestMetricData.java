/*
 * Pairs an entity id and a metric type with the latest raw data point for them, written in the
 * order entityId, metricType, value.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "latestMetricData", propOrder = {
    "entityId",
    "metricType",
    "value"
})
public class LatestMetricData {

    protected int entityId;
    // Bound to xs:string, so the enum travels as a string value defined by the MetricType type.
    @XmlSchemaType(name = "string")
    protected MetricType metricType;
    // Holds the latest point itself; null when the element is absent.
    protected RawPtData value;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

    public MetricType getMetricType() {
        return metricType;
    }

    public void setMetricType(MetricType value) {
        this.metricType = value;
    }

    public RawPtData getValue() {
        return value;
    }

    public void setValue(RawPtData value) {
        this.value = value;
    }

}
