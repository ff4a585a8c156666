package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Only the implicit constructor exists, so utilizationData starts null and power at 0.0. The
 * getter returns the stored array itself.
 */
public class PowerUtilizationData implements Serializable
{
    private static final long serialVersionUID = 7733615916279003831L;
    
    protected double[] utilizationData;
    protected double power;

    /**
     * @return the power
     */
    public double getPower()
    {
        return power;
    }

    /**
     * @return the utilization data
     */
    public double[] getUtilizationData()
    {
        return utilizationData;
    }

    /**
     * @param utilizationData the utilization data
     */
    public void setUtilizationData(double[] utilizationData)
    {
        this.utilizationData = utilizationData;
    }

    /**
     * @param power the power to set
     */
    public void setPower(double power)
    {
        this.power = power;
    }

}
