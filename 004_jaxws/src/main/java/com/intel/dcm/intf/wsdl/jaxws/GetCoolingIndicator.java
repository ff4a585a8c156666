/*
 * Binds the request element for a cooling indicator query: a group id plus allowed and recommended
 * temperatures, all plain ints written in the order propOrder gives.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must list every bound field name exactly; the three children are emitted as groupId,
 * allowedTemperature, recommendedTemperature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCoolingIndicator", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = { "groupId",
		"allowedTemperature", "recommendedTemperature" })
@XmlRootElement(name = "getCoolingIndicator", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetCoolingIndicator {

	// All three fields are primitives marked optional, so any element missing from an incoming
	// message leaves its field at 0, which cannot be told apart from a 0 that was sent.
	@XmlElement(name = "groupId", namespace = "", required = false)
	private int groupId;
	@XmlElement(name = "allowedTemperature", namespace = "", required = false)
	private int allowedTemperature;
	@XmlElement(name = "recommendedTemperature", namespace = "", required = false)
	private int recommendedTemperature;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getAllowedTemperature() {
		return allowedTemperature;
	}

	public void setAllowedTemperature(int allowedTemperature) {
		this.allowedTemperature = allowedTemperature;
	}

	public int getRecommendedTemperature() {
		return recommendedTemperature;
	}

	public void setRecommendedTemperature(int recommendedTemperature) {
		this.recommendedTemperature = recommendedTemperature;
	}

}
