/*
 * Wraps the getRealTimeComponentFaults result, an array of ComponentFault objects, as a JAXB root
 * element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.ComponentFault;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Response Bean class for operation "getRealTimeComponentFaults"
 * 
 *
 */
@XmlRootElement(name = "getRealTimeComponentFaultsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeComponentFaultsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeComponentFaultsResponse {

	/**
	 * Marshalling emits one unqualified return element per fault, in array order, and a null slot
	 * becomes an xsi:nil element because the element is nillable.
	 */
	@XmlElement(name = "return", namespace = "", nillable = true)
	private ComponentFault _return[];

	/**
	 * @return the return
	 */
	public ComponentFault[] getReturn() {
		// Returns the held array directly, so its entries are shared with the caller.
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(ComponentFault _return[]) {
		// Stores the caller's array without copying it.
		this._return = _return;
	}

}
