/*
 * Binds the reply element of the batch metric call, whose single child "return" holds an
 * EnumerationData result that JAXB reads through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EnumerationData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBatchMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getBatchMetricDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetBatchMetricDataResponse {

	/**
	 * The field is named _return because return is a Java keyword; the XML name comes from the
	 * annotation.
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
