/*
 * Empty request wrapper for getAllEntityMeasurementsDataEarliestTime. The operation takes no
 * arguments, so its root element has no children.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name must match the operation name in the service namespace for the request to
 * be routed.
 */
@XmlRootElement(
    name = "getAllEntityMeasurementsDataEarliestTime",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getAllEntityMeasurementsDataEarliestTime",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetAllEntityMeasurementsDataEarliestTime {


}
