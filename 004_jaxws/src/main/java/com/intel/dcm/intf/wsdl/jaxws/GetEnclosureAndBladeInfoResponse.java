/*
 * Binds the reply to the enclosure and blade request, carrying one EnclosureBladeInfo object as
 * the "return" child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEnclosureAndBladeInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getEnclosureAndBladeInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEnclosureAndBladeInfoResponse {

	/**
	 * With field access, JAXB writes this field directly. An absent element leaves it null, and a
	 * null value is omitted when marshalling.
	 */
	@XmlElement(name = "return", namespace = "")
	private EnclosureBladeInfo _return;

	public EnclosureBladeInfo getReturn() {
		return _return;
	}

	public void setReturn(EnclosureBladeInfo return1) {
		_return = return1;
	}

}
