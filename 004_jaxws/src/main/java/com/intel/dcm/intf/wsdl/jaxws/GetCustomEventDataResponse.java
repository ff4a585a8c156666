/*
 * Binds the reply to the custom event request, wrapping one CustomEventData object as the "return"
 * child. JAXB binds the field, so the accessors serve Java callers.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.CustomEventData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCustomEventDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getCustomEventDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetCustomEventDataResponse {

	/**
	 * A null value is left out of the marshalled reply, because the element is not nillable.
	 */
	@XmlElement(name = "return", namespace = "")
	private CustomEventData _return;

	public CustomEventData getReturn() {
		return _return;
	}

	public void setReturn(CustomEventData return1) {
		_return = return1;
	}

}
