/*
 * Binds the reply to the collection-state request, a single boolean carried in the "return"
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCollectionStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getCollectionStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetCollectionStateResponse {

	/**
	 * This is a primitive, so a reply missing this element unmarshals as false rather than null;
	 * JAXB binds the field, so isReturn is for Java code.
	 */
	@XmlElement(name = "return", namespace = "")
	private boolean _return;

	public boolean isReturn() {
		return _return;
	}

	public void setReturn(boolean return1) {
		_return = return1;
	}

}
