
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for pduOutletData complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="pduOutletData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="load" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="outletLoadUnitDivisor" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pduOutletData", propOrder = {
    "load",
    "outletLoadUnitDivisor"
})
public class PduOutletData {

    protected int load;
    protected int outletLoadUnitDivisor;

    /**
     * Gets the value of the load property.
     * 
     */
    public int getLoad() {
        return load;
    }

    /**
     * Sets the value of the load property.
     * 
     */
    public void setLoad(int value) {
        this.load = value;
    }

    /**
     * Gets the value of the outletLoadUnitDivisor property.
     * 
     */
    public int getOutletLoadUnitDivisor() {
        return outletLoadUnitDivisor;
    }

    /**
     * Sets the value of the outletLoadUnitDivisor property.
     * 
     */
    public void setOutletLoadUnitDivisor(int value) {
        this.outletLoadUnitDivisor = value;
    }

}
