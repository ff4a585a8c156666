package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetPolicyState complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetPolicyState", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
		"policyId", "enable", "oldSig", "newSig" })
@XmlRootElement(name = "iSetPolicyState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetPolicyState {

	// propOrder puts policyId, enable, oldSig, newSig on the wire in that order whatever the field
	// order; names in the list must match bound fields.
	@XmlElement(name = "policyId", namespace = "")
	private int policyId;
	// A missing enable element reads as false, the same as an explicit false.
	@XmlElement(name = "enable", namespace = "")
	private boolean enable;
	// A null signature is omitted from the message rather than sent as nil.
	@XmlElement(name = "oldSig", namespace = "")
	private DataSignature oldSig;
	@XmlElement(name = "newSig", namespace = "")
	private DataSignature newSig;

	/**
	 * Gets the value of the policyId property.
	 * 
	 */
	public int getPolicyId() {
		return policyId;
	}

	/**
	 * Sets the value of the policyId property.
	 * 
	 */
	public void setPolicyId(int value) {
		this.policyId = value;
	}

	/**
	 * Gets the value of the enable property.
	 * 
	 */
	public boolean isEnable() {
		return enable;
	}

	/**
	 * Sets the value of the enable property.
	 * 
	 */
	public void setEnable(boolean value) {
		this.enable = value;
	}

	/**
	 * Gets the value of the oldSig property.
	 * 
	 */
	public DataSignature getOldSig() {
		return oldSig;
	}

	/**
	 * Sets the value of the oldSig property.
	 * 
	 */
	public void setOldSig(DataSignature value) {
		this.oldSig = value;
	}

	/**
	 * Gets the value of the newSig property.
	 * 
	 */
	public DataSignature getNewSig() {
		return newSig;
	}

	/**
	 * Sets the value of the newSig property.
	 * 
	 */
	public void setNewSig(DataSignature value) {
		this.newSig = value;
	}

}
