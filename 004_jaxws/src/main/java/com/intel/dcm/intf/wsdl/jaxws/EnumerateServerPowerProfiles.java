/*
 * Request element for enumerateServerPowerProfiles; it has no fields and marshals as an empty root
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateServerPowerProfiles", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateServerPowerProfiles", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateServerPowerProfiles {

}
