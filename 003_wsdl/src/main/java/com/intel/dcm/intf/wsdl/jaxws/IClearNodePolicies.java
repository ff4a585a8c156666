/*
 * Request wrapper for iClearNodePolicies, naming the node by its int id.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement( name = "iClearNodePolicies", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iClearNodePolicies", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IClearNodePolicies {

    /**
     * Field access binds nodeId directly; because it is a primitive, it reads as 0 when the
     * element is missing and is always marshalled.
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
        // No validation happens here, and the id is stored as given.
        this.nodeId = nodeId;
    }

}
