package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iDisableCoreResponse complex type.
 * 
 */
@XmlRootElement(name = "iDisableCoreResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iDisableCoreResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IDisableCoreResponse {


}
