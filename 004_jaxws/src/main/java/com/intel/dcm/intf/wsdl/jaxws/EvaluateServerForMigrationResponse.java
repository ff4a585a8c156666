/*
 * Wraps the double result of evaluateServerForMigration as the JAXB response element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "evaluateServerForMigrationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluateServerForMigrationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EvaluateServerForMigrationResponse {

    /**
     * This is a primitive double, so a missing return element unmarshals as 0.0 and a zero result
     * can't be told apart from an absent one here.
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
