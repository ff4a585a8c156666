/*
 * Request wrapper for the over-cooling indicator call, carrying a group id and two temperatures as
 * three int elements. propOrder fixes their XML sequence as groupId, allowedTemperature,
 * recommendedTemperature, independent of the field declaration order, so reordering the fields
 * does not change the wire format.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getOverCoolingIndicator", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getOverCoolingIndicator", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"groupId", "allowedTemperature", "recommendedTemperature"})
public class GetOverCoolingIndicator {

    // Each of the three ints reads as 0 when its element is missing on input.
    @XmlElement(name = "groupId", namespace = "")
    private int groupId;

    // Passed through unchanged. Nothing here checks its range or compares it with the recommended
    // value.
    @XmlElement(name = "allowedTemperature", namespace = "")
    private int allowedTemperature;

    // Every bound field must be named in propOrder. Adding a field without listing it there makes
    // JAXB reject the class when building its context.
    @XmlElement(name = "recommendedTemperature", namespace = "")
    private int recommendedTemperature;

    public int getGroupId() {
        return this.groupId;
    }

    public void setGroupId(int newGroupId)  {
        this.groupId = newGroupId;
    }

    public int getAllowedTemperature() {
        return this.allowedTemperature;
    }

    public void setAllowedTemperature(int newAllowedTemperature)  {
        this.allowedTemperature = newAllowedTemperature;
    }

    public int getRecommendedTemperature() {
        return this.recommendedTemperature;
    }

    public void setRecommendedTemperature(int newRecommendedTemperature)  {
        this.recommendedTemperature = newRecommendedTemperature;
    }

}
