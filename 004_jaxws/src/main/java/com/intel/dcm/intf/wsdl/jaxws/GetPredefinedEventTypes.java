package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getPredefinedEventTypes"
 *
 */
@XmlRootElement(name = "getPredefinedEventTypes", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPredefinedEventTypes", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPredefinedEventTypes {

}
