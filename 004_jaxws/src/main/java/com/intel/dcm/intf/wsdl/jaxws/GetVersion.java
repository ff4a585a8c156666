/*
 * Empty request wrapper for getVersion: the operation takes no arguments, so only the root element
 * in the service namespace is exchanged.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getVersion",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getVersion",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetVersion {
}
