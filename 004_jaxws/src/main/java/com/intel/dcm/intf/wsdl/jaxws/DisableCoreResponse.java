/*
 * Empty response wrapper for disableCore; it marshals as a childless disableCoreResponse root
 * element in the service namespace, so the reply carries no data.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "disableCoreResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "disableCoreResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DisableCoreResponse {


}
