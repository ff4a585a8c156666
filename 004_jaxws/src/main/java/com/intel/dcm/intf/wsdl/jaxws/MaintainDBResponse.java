/*
 * Empty response wrapper for maintainDB: the call returns no value, so the reply carries only this
 * bare root element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "maintainDBResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "maintainDBResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class MaintainDBResponse {
}
