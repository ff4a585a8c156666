/*
 * Binds the reply to the property-set request, returning a PropertyEx array under the "return"
 * name; the setter stores the caller's array as is, with no copy.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.PropertyEx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConnectorPropertySetResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getConnectorPropertySetResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetConnectorPropertySetResponse {

	/**
	 * Entries are written as one return element each, and nillable keeps null entries as nil
	 * elements.
	 */
	@XmlElement(name = "return", namespace = "", nillable = true)
	private PropertyEx[] _return;

	public PropertyEx[] getReturn() {
		return _return;
	}

	public void setReturn(PropertyEx[] return1) {
		_return = return1;
	}

}
