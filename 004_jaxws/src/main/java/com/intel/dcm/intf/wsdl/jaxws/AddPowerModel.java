/*
 * Binds the addPowerModel element: a text description followed by one powerUtilizationData element
 * per array item, in the order propOrder fixes. JAXB reads and writes the two fields directly. The
 * accessors hand out and take in the array reference itself, so changes made through it reach this
 * object.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.PowerUtilizationData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addPowerModel", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "description",
    "powerUtilizationData"
})
@XmlRootElement(name = "addPowerModel", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddPowerModel {

    @XmlElement(name = "description", namespace = "")
    private String description;
    // nillable makes null items marshal as nil elements rather than be dropped from the sequence.
    @XmlElement(name = "powerUtilizationData", namespace = "", nillable = true)
    private PowerUtilizationData[] powerUtilizationData;

    /**
     *
     * @return
     *     returns String
     */
    public String getDescription() {
        return this.description;
    }

    /**
     *
     * @param description
     *     the value for the description property
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     *     returns PowerUtilizationData[]
     */
    public PowerUtilizationData[] getPowerUtilizationData() {
        return this.powerUtilizationData;
    }

    /**
     *
     * @param powerUtilizationData
     *     the value for the powerUtilizationData property
     */
    public void setPowerUtilizationData(PowerUtilizationData[] powerUtilizationData) {
        // This stores the caller's array reference as given, without copying it.
        this.powerUtilizationData = powerUtilizationData;
    }

}
