/*
 * Carries a rankServersForMigration XML message with two ints, scr and aggPeriod, in that order.
 * RankServersForMigrationResponse returns the ServerScore array.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rankServersForMigration", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "scr",
        "aggPeriod"
        })
@XmlRootElement(name = "rankServersForMigration", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RankServersForMigration {

    // Both fields are primitive ints, so an absent element leaves 0. The child elements are
    // unqualified because their namespace is empty.
    @XmlElement(name = "scr", namespace = "")
    private int scr;
    @XmlElement(name = "aggPeriod", namespace = "")
    private int aggPeriod;

    public int getScr() {
        return scr;
    }

    public void setScr(int scr) {
        this.scr = scr;
    }

    public int getAggPeriod() {
        return aggPeriod;
    }

    public void setAggPeriod(int aggPeriod) {
        this.aggPeriod = aggPeriod;
    }

}
