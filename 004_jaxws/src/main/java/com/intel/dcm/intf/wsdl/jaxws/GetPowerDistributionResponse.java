/*
 * Holds the single result of getPowerDistribution as a JAXB root element in the service namespace;
 * the service side fills it with setReturn and a client reads it with getReturn.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.PowerDistributionInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the response Bean class for operation "getPowerDistribution"
 *
 */
@XmlRootElement(name = "getPowerDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPowerDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPowerDistributionResponse {

	/**
	 * With field access JAXB binds this field directly rather than the accessors; the element is
	 * named return, a Java keyword, and is left unqualified by the empty namespace.
	 */
	@XmlElement(name = "return", namespace = "")
	private PowerDistributionInfo _return;

	/**
	 * @return the return
	 */
	public PowerDistributionInfo getReturn() {
		// Hands back the stored reference itself, null until something is set.
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(PowerDistributionInfo _return) {
		this._return = _return;
	}

}
