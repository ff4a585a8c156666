/*
 * Holds the reply of enumeratePowerModels, an array of ModelInfo bound by field access in the
 * service namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.ModelInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumeratePowerModelsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumeratePowerModelsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumeratePowerModelsResponse {

    /**
     * One unqualified return element per entry; nillable makes null entries appear as nil
     * elements.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private ModelInfo[] _return;

    /**
     * Returns the stored array itself, not a copy.
     */
    public ModelInfo[] getReturn() {
        return _return;
    }

    public void setReturn(ModelInfo[] _return) {
        this._return = _return;
    }

}
