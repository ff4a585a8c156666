/*
 * Empty request body for pullHierarchy. Having no fields, it marshals to a bare element in the
 * service namespace with no arguments.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullHierarchy", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "pullHierarchy", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PullHierarchy {


}
