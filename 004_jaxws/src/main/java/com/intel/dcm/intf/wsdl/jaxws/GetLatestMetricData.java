/*
 * Request body for the getLatestMetricData operation. JAXB reads and writes the two fields
 * directly rather than going through the accessors. It emits entityId and then metricType as
 * unqualified child elements under a root element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.MetricType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestMetricData", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId",
        "metricType"
})
@XmlRootElement(name = "getLatestMetricData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestMetricData {

    // Primitive int, so a request that lacks this element leaves it at 0 rather than null.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "metricType", namespace = "")
    private MetricType metricType;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public MetricType getMetricType() {
        return metricType;
    }

    public void setMetricType(MetricType metricType) {
        this.metricType = metricType;
    }

}
