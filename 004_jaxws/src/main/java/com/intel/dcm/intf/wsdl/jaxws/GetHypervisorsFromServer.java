/*
 * Binds the getHypervisorsFromServer element to one int, serverId, sent as an unqualified child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getHypervisorsFromServer", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getHypervisorsFromServer", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetHypervisorsFromServer {

    /**
     * JAXB reads and writes this field directly. A missing serverId element unmarshals to 0, the
     * same as an explicit 0.
     */
    @XmlElement(name = "serverId", namespace = "")
    private int serverId;

    /**
     * 
     * @return 
     *     returns int
     */
    public int getServerId() {
        return this.serverId;
    }

    /**
     * 
     * @param serverId
     *     the value for the serverId property
     */
    public void setServerId(int serverId) {
        // There is no range check; any int is stored.
        this.serverId = serverId;
    }

}
