package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.RealTimePduData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Response Bean class for operation "getRealTimePduData"
 *
 */
@XmlRootElement(name = "getRealTimePduDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimePduDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimePduDataResponse {

	/**
	 * The result maps to a single unqualified "return" element. A null value leaves the response
	 * wrapper empty.
	 */
	@XmlElement(name = "return", namespace = "")
	private RealTimePduData _return;

	/**
	 * @return the return
	 */
	public RealTimePduData getReturn() {
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(RealTimePduData _return) {
		this._return = _return;
	}
	
}
