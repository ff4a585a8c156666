package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for "getPolicyState"
 *
 */
@XmlRootElement(name = "getPolicyState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyState {

	/**
	 * policyId is a primitive int, so a request lacking the element reaches the service with
	 * policyId 0, never null.
	 */
	@XmlElement(name = "policyId", namespace = "")
	private int policyId;

	/**
	 * @return the policyId
	 */
	public int getPolicyId() {
		return policyId;
	}

	/**
	 * @param policyId the policyId to set
	 */
	public void setPolicyId(int policyId) {
		this.policyId = policyId;
	}

}
