/*
 * Empty request wrapper for getUnreachableEntities: the call takes no arguments, so JAXB writes
 * only the bare root element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getUnreachableEntities",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getUnreachableEntities",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetUnreachableEntities {
}
