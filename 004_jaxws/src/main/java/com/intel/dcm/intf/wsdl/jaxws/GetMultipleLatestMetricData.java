/*
 * Batch request for getMultipleLatestMetricData, pairing an array of entity ids with an array of
 * metric types. propOrder writes all entityIds elements before any metricTypes elements, each as
 * repeated unqualified children of the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.MetricType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleLatestMetricData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityIds",
        "metricTypes"
})
@XmlRootElement(name = "getMultipleLatestMetricData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMultipleLatestMetricData {

    // Each id becomes its own entityIds element. The bean keeps the caller's array reference
    // rather than a copy.
    @XmlElement(name = "entityIds", nillable = true, namespace = "")
    private int[] entityIds;
    // One metricTypes element per entry. A null entry is written as xsi:nil because the element is
    // nillable.
    @XmlElement(name = "metricTypes", nillable = true, namespace = "")
    private MetricType[] metricTypes;

    public int[] getEntityIds() {
        return entityIds;
    }

    public void setEntityIds(int[] entityIds) {
        this.entityIds = entityIds;
    }

    public MetricType[] getMetricTypes() {
        return metricTypes;
    }

    public void setMetricTypes(MetricType[] metricTypes) {
        this.metricTypes = metricTypes;
    }

}
