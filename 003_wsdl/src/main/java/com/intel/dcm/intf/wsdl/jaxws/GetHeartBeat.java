/*
 * Empty request wrapper for getHeartBeat. The operation takes no parameters and sends only the
 * root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getHeartBeat",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getHeartBeat",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetHeartBeat {


}
