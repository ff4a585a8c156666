/*
 * Binds the request element for reading the collection state; it has no fields, so it marshals as
 * an empty element and the call takes no arguments.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCollectionState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getCollectionState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetCollectionState {

}
