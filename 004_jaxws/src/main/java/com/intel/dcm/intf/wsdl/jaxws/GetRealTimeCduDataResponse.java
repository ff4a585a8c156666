package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimeCduData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the response bean class to operation "getRealTimeCduData"
 * 
 *
 */
@XmlRootElement(name = "getRealTimeCduDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeCduDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeCduDataResponse {

	/**
	 * The wire name is fixed by this annotation as unqualified "return". The leading underscore
	 * exists only because return is reserved.
	 */
	@XmlElement(name = "return", namespace = "")
	private RealTimeCduData _return;

	/**
	 * @return the return
	 */
	public RealTimeCduData getReturn() {
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(RealTimeCduData _return) {
		this._return = _return;
	}
	
}
