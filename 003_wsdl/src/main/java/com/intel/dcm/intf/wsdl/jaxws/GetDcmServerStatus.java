/*
 * Empty request wrapper for getDcmServerStatus. The operation takes no parameters, so the root
 * element has no children.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getDcmServerStatus",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getDcmServerStatus",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetDcmServerStatus {


}
