/*
 * Binds the removePowerModelResponse root element through JAXB; having no fields, it marshals to
 * an empty element and returns no value.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removePowerModelResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePowerModelResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemovePowerModelResponse {


}
