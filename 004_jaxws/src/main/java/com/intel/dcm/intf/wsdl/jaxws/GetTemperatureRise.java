/*
 * Holds one int groupId as an XML root element, keyed by group rather than by entity, and bound by
 * field access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTemperatureRise", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getTemperatureRise", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetTemperatureRise {
    /**
     * A missing groupId element unmarshals to 0.
     */
    @XmlElement(name = "groupId", namespace = "")
    private int groupId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
