/*
 * Binds the reply to the inventory request, wrapping one Inventory object as the unqualified
 * "return" child element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.Inventory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEntityInventoryResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getEntityInventoryResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEntityInventoryResponse {

	/**
	 * JAXB binds the field rather than the accessors, so the value stays null when the reply omits
	 * the element.
	 */
	@XmlElement(name = "return", namespace = "")
	private Inventory _return;

	public Inventory getReturn() {
		return _return;
	}

	public void setReturn(Inventory return1) {
		_return = return1;
	}

}
