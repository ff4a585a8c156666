/*
 * Request body for getLatestUnhealthyEntities, which takes no parameters. It has no fields and
 * marshals to an empty element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestUnhealthyEntities", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestUnhealthyEntities", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestUnhealthyEntities {

}
