/*
 * Reply element for clearLatestDumpingSelLog. It has no fields, so it marshals with no children
 * and returns no data.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clearLatestDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "clearLatestDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ClearLatestDumpingSelLogResponse {

}
