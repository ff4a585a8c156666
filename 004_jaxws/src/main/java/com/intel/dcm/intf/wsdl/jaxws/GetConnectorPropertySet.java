/*
 * Binds the request element that asks for a connector's property set, carrying one string, uname,
 * as an unqualified child element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConnectorPropertySet", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getConnectorPropertySet", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetConnectorPropertySet {

	/**
	 * The element is optional by default, so a null uname is simply omitted from the message on
	 * marshalling.
	 */
	@XmlElement(name = "uname", namespace = "")
	private String uname;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
