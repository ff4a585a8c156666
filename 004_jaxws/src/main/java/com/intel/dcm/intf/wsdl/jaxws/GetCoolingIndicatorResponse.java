/*
 * Binds the reply to the cooling indicator request, a single int under the "return" name.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCoolingIndicatorResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getCoolingIndicatorResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetCoolingIndicatorResponse {

	/**
	 * This is a primitive int, so a reply lacking the element unmarshals as 0; JAXB sets the field
	 * directly without calling setReturn.
	 */
	@XmlElement(name = "return", namespace = "")
	private int _return;

	public int getReturn() {
		return _return;
	}

	public void setReturn(int return1) {
		_return = return1;
	}

}
