/*
 * Serves as the JAXB-bound wrapper element for the enumerateVMs request; having no fields, it
 * marshals as an empty element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "enumerateVMs", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateVMs", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateVMs {
}
