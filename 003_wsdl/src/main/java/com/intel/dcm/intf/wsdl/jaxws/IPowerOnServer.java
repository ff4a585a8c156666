/*
 * Carries one int server id, bound by field under an iPowerOnServer root element in the service
 * namespace and written as an unqualified serverId child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOnServer", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iPowerOnServer", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IPowerOnServer {

    /**
     * Primitive int; if serverId is missing on unmarshalling, this stays 0 and is not reported as
     * absent.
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
        this.serverId = serverId;
    }

}
