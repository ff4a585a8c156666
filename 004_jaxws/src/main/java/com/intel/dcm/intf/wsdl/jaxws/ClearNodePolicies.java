/*
 * Binds the clearNodePolicies element, whose only child is the int nodeId, read and written
 * through the field; ClearNodePoliciesResponse holds the reply.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clearNodePolicies", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "clearNodePolicies", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ClearNodePolicies {

    /**
     * This is a primitive, so a request without nodeId unmarshals with 0 instead of null.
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
