/*
 * JAXB request bean for rediscoverNodeCapabilities, carrying a single int nodeId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rediscoverNodeCapabilities", propOrder = {
    "nodeId"
})
public class RediscoverNodeCapabilities {

    // A primitive int, so it defaults to 0 and is always marshalled.
    protected int nodeId;

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int value) {
        this.nodeId = value;
    }

}
