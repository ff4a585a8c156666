/*
 * JAXB request bean for removePowerModel, carrying a single int modelId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePowerModel", propOrder = {
    "modelId"
})
public class RemovePowerModel {

    // A primitive int, so it defaults to 0 and is always written.
    protected int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int value) {
        this.modelId = value;
    }

}
