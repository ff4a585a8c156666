/*
 * Binds the reply element of the batch query call, a single EnumerationData returned under the
 * unqualified "return" name.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EnumerationData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBatchQueryDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getBatchQueryDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetBatchQueryDataResponse {

	/**
	 * The underscore avoids the Java keyword. A null result is left out of the marshalled reply,
	 * because the element is not nillable.
	 */
	@XmlElement(name = "return", namespace = "")
	private EnumerationData _return;

	public EnumerationData getReturn() {
		return _return;
	}

	public void setReturn(EnumerationData return1) {
		_return = return1;
	}

}
