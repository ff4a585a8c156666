/*
 * Wraps the EvaluationResult returned by evaluateLowUtilizationServer so JAXB can marshal it as
 * the response element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EvaluationResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "evaluateLowUtilizationServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluateLowUtilizationServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EvaluateLowUtilizationServerResponse {

    /**
     * The element is not nillable, so when _return is null the return element is left out and the
     * receiver unmarshals a null result again.
     */
    @XmlElement(name = "return", namespace = "")
    private EvaluationResult _return;

    public EvaluationResult getReturn() {
        return this._return;
    }

    public void setReturn(EvaluationResult _return) {
        this._return = _return;
    }

}
