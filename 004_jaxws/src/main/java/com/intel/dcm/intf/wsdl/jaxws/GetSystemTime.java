/*
 * An XML root element with no fields: the request carries no parameters, so it marshals as a bare
 * element with no children.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSystemTime", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getSystemTime", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetSystemTime {
}
