/*
 * Request element for enumeratePowerModels, with no fields, so it marshals as an empty root
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumeratePowerModels", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumeratePowerModels", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumeratePowerModels {

}
