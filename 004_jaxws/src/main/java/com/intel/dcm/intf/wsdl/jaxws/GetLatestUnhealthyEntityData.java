/*
 * Request body for getLatestUnhealthyEntityData, an operation without arguments, so the class is
 * empty and marshals to a bare namespaced root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestUnhealthyEntityData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestUnhealthyEntityData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestUnhealthyEntityData {

}
