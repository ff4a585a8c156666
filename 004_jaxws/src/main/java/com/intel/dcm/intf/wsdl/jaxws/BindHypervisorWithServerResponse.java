/*
 * Reply element for bindHypervisorWithServer. It declares no fields, so it marshals as an empty
 * element that carries no data back.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bindHypervisorWithServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "bindHypervisorWithServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class BindHypervisorWithServerResponse {

}
