/*
 * Binds the argument-less request element for listing connectors; with no fields it marshals as an
 * empty element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConnectorList", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getConnectorList", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetConnectorList {

}
