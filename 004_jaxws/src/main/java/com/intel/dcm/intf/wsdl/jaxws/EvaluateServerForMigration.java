/*
 * Holds the three int arguments of the evaluateServerForMigration request as a JAXB-bound wrapper
 * element, written in the order scr, dst, aggPeriod.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entries must match the field names exactly; renaming a field without updating this
 * list makes JAXB reject the class when it builds its context.
 */
@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "evaluateServerForMigration", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluateServerForMigration", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "scr",
    "dst",
    "aggPeriod"
})
public class EvaluateServerForMigration {

    // All three fields are primitive ints, so any element missing from an incoming message leaves
    // that field at 0.
    @XmlElement(name = "scr", namespace = "")
    private int scr;
    @XmlElement(name = "dst", namespace = "")
    private int dst;
    @XmlElement(name = "aggPeriod", namespace = "")
    private int aggPeriod;

    public int getScr() {
        return scr;
    }

    public void setScr(int scr) {
        this.scr = scr;
    }

    public int getDst() {
        return dst;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }

    public int getAggPeriod() {
        return aggPeriod;
    }

    public void setAggPeriod(int aggPeriod) {
        this.aggPeriod = aggPeriod;
    }
}
