/*
 * Request body for getLatestPredictiveFanFailure, an operation that takes no arguments. The class
 * therefore has no fields and marshals to an empty root element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestPredictiveFanFailure", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestPredictiveFanFailure", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestPredictiveFanFailure {

}
