/*
 * Carries the result of getPredefinedEventTypes, an array of PredefinedEventType values, as a JAXB
 * root element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PredefinedEventType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Response Bean Class from operation "getPredefinedEventTypes"
 * 
 *
 */
@XmlRootElement(name = "getPredefinedEventTypesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPredefinedEventTypesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPredefinedEventTypesResponse {

	/**
	 * JAXB writes one unqualified return element per array entry, in array order; nillable makes a
	 * null entry show up as an element marked xsi:nil instead of being left out.
	 */
	@XmlElement(name = "return", namespace = "", nillable = true)
	private PredefinedEventType _return[];

	/**
	 * @return the return
	 */
	public PredefinedEventType[] getReturn() {
		// Returns the field's array itself, not a copy, so editing its entries edits this
		// response.
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(PredefinedEventType _return[]) {
		// Keeps the caller's array reference without copying it.
		this._return = _return;
	}

}
