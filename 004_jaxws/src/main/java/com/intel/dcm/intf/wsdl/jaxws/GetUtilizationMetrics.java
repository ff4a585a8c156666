/*
 * Request wrapper for getUtilizationMetrics, carrying an array of entity ids and a percentile
 * value. JAXB binds the fields directly and writes them in the propOrder sequence, entityIds
 * before percentile.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getUtilizationMetrics",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getUtilizationMetrics",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "entityIds",
        "percentile"
    }
)
public class GetUtilizationMetrics {

    // Each id becomes its own entityIds element, and nillable lets the schema accept nil for this
    // element.
    @XmlElement(name = "entityIds", namespace = "", nillable = true)
    private int[] entityIds;
    // Primitive double, so a missing percentile element unmarshals as 0.0 rather than null.
    @XmlElement(name = "percentile", namespace = "")
    private double percentile;

    /**
     * 
     * @return
     *     returns int[]
     */
    public int[] getEntityIds() {
        return this.entityIds;
    }

    /**
     * 
     * @param entityIds
     *     the value for the entityIds property
     */
    public void setEntityIds(int[] entityIds) {
        this.entityIds = entityIds;
    }

    /**
     * 
     * @return
     *     returns double
     */
    public double getPercentile() {
        return this.percentile;
    }

    /**
     * 
     * @param percentile
     *     the value for the percentile property
     */
    public void setPercentile(double percentile) {
        this.percentile = percentile;
    }

}
