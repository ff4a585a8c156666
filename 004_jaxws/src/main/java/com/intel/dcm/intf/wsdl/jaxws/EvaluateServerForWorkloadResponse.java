/*
 * Wraps the double result of evaluateServerForWorkload as the JAXB response element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "evaluateServerForWorkloadResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluateServerForWorkloadResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EvaluateServerForWorkloadResponse {

    /**
     * As a primitive double it is never null, so the element is always written when marshalling,
     * and an absent element leaves 0.0 on unmarshal.
     */
    @XmlElement(name = "return", namespace = "")
    private double _return;

    public double getReturn() {
        return this._return;
    }

    public void setReturn(double _return) {
        this._return = _return;
    }

}
