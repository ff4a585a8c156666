/*
 * Reply element for clearAllDumpingSelLog with no fields, so it marshals as an empty element and
 * returns no data.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clearAllDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "clearAllDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ClearAllDumpingSelLogResponse {

}
