/*
 * Binds the reply to the connector-list request, an array of ConnectorInfo sent under the "return"
 * name.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.ConnectorInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConnectorListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getConnectorListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetConnectorListResponse {

	/**
	 * Each array entry becomes a separate return element, and nillable lets a null entry appear as
	 * an explicit nil element instead of being dropped.
	 */
	@XmlElement(name = "return", namespace = "", nillable = true)
	private ConnectorInfo[] _return;

	public ConnectorInfo[] getReturn() {
		return _return;
	}

	public void setReturn(ConnectorInfo[] return1) {
		_return = return1;
	}

}
