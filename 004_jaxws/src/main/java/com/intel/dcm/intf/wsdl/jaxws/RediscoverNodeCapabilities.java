/*
 * Binds the rediscoverNodeCapabilities root element of the service namespace through JAXB, and
 * carries one int nodeId as a child element with no namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "rediscoverNodeCapabilities", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rediscoverNodeCapabilities", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RediscoverNodeCapabilities {

    /**
     * With FIELD access, JAXB reads and writes nodeId directly; if the element is absent from
     * incoming XML, the field keeps its default of 0.
     */
    @XmlElement(name = "nodeId", namespace = "")
    private int nodeId;

    /**
     * 
     * @return
     *     returns int
     */
    public int getNodeId() {
        return this.nodeId;
    }

    /**
     * 
     * @param nodeId
     *     the value for the nodeId property
     */
    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

}
