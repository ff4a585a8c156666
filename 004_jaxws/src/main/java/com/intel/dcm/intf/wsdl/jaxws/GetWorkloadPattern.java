/*
 * Request wrapper for getWorkloadPattern, passing serverId and aggPeriod as two int elements in
 * the propOrder sequence, serverId first. The getters and setters only copy values in and out,
 * while JAXB itself uses field access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getWorkloadPattern",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getWorkloadPattern",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "serverId",
        "aggPeriod"
    }
)
public class GetWorkloadPattern {

    // Both fields are primitive ints, so a request lacking either element arrives as 0, with no
    // way to tell that the element was missing.
    @XmlElement(name = "serverId", namespace = "")
    private int serverId;
    @XmlElement(name = "aggPeriod", namespace = "")
    private int aggPeriod;

    /**
     * 
     * @return
     *     returns int
     */
    public int getServerId() {
        return this.serverId;
    }

    /**
     * 
     * @param serverId
     *     the value for the serverId property
     */
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * 
     * @return
     *     returns int
     */
    public int getAggPeriod() {
        return this.aggPeriod;
    }

    /**
     * 
     * @param aggPeriod
     *     the value for the aggPeriod property
     */
    public void setAggPeriod(int aggPeriod) {
        this.aggPeriod = aggPeriod;
    }

}
