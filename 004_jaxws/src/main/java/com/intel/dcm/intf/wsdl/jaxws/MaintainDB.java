/*
 * Empty request wrapper for maintainDB: the call takes no arguments, so only the root element in
 * the service namespace is sent.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "maintainDB",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "maintainDB",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class MaintainDB {
}
