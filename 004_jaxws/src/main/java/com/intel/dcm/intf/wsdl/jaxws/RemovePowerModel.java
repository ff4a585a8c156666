/*
 * Binds the removePowerModel root element of the service namespace through JAXB, and carries one
 * int modelId as a child element with no namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removePowerModel", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePowerModel", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemovePowerModel {

    /**
     * FIELD access means JAXB sets modelId directly, not through the setter; if the element is
     * absent, the field keeps 0.
     */
    @XmlElement(name = "modelId", namespace = "")
    private int modelId;

    /**
     * 
     * @return
     *     returns int
     */
    public int getModelId() {
        return this.modelId;
    }

    /**
     * 
     * @param modelId
     *     the value for the modelId property
     */
    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

}
