/*
 * Carries a predictPower XML message that pairs a model id with an array of utilization values,
 * written with modelId first. PredictPowerResponse holds the double result.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "predictPower", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "modelId",
        "utilizationData"
        })
@XmlRootElement(name = "predictPower", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PredictPower {

    // A primitive int, so an absent modelId element leaves 0.
    @XmlElement(name = "modelId", namespace = "")
    private int modelId;
    // Each double becomes its own repeated utilizationData element. The array is kept and returned
    // by reference.
    @XmlElement(name = "utilizationData", namespace = "", nillable = true)
    private double[] utilizationData;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public double[] getUtilizationData() {
        return utilizationData;
    }

    public void setUtilizationData(double[] utilizationData) {
        this.utilizationData = utilizationData;
    }

}
