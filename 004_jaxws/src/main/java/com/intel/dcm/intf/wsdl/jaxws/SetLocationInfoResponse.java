/*
 * JAXB bean for the setLocationInfoResponse element. It has no fields, so it marshals to an empty
 * element and carries no result data.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setLocationInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setLocationInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SetLocationInfoResponse {

}
