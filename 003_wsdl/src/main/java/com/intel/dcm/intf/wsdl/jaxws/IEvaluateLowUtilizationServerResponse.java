package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EvaluationResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iEvaluateLowUtilizationServerResponse complex type.
 * 
 */
@XmlRootElement(name = "iEvaluateLowUtilizationServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iEvaluateLowUtilizationServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IEvaluateLowUtilizationServerResponse {

    /**
     * The field is named _return because return is a Java keyword; the element name comes from the
     * annotation. The element is not nillable, so a null result is left out of the message.
     */
    @XmlElement(name = "return", namespace = "")
    private EvaluationResult _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link EvaluationResult }
     *     
     */
    public EvaluationResult getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link EvaluationResult }
     *     
     */
    public void setReturn(EvaluationResult value) {
        // Keeps the given object by reference.
        this._return = value;
    }

}
