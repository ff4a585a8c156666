/*
 * Request element for enumerateNetworkDevicePowerProfiles; having no fields, it marshals as an
 * empty root element in the service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateNetworkDevicePowerProfiles", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateNetworkDevicePowerProfiles", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateNetworkDevicePowerProfiles {

}
