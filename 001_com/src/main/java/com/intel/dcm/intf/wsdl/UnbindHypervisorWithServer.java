
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for unbindHypervisorWithServer complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="unbindHypervisorWithServer"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="hypervisorId" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unbindHypervisorWithServer", propOrder = {
    "hypervisorId"
})
public class UnbindHypervisorWithServer {

    protected int hypervisorId;

    /**
     * Gets the value of the hypervisorId property.
     * 
     */
    public int getHypervisorId() {
        return hypervisorId;
    }

    /**
     * Sets the value of the hypervisorId property.
     * 
     */
    public void setHypervisorId(int value) {
        this.hypervisorId = value;
    }

}
