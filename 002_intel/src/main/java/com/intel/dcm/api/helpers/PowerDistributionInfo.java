package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * A reporting duration with its buckets. pdDatas is null after the default constructor.
 */
public class PowerDistributionInfo implements Serializable
{

    private static final long serialVersionUID = -3099525768955517293L;

    /**
     * The duration of the time for which the power distribution is being reported
     */
    protected int duration;

    protected PowerDistributionData[] pdDatas;

    public PowerDistributionInfo()
    {
    }

    /**
     * @param duration Duration of the time for which the power distribution is being reported
     * @param pdDatas PowerDistributionData objects holding bounds and proportions
     */
    public PowerDistributionInfo(int duration, PowerDistributionData[] pdDatas)
    {
        // The array is stored as given, so later changes by the caller show through getPdDatas.
        this.duration = duration;
        this.pdDatas = pdDatas;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public PowerDistributionData[] getPdDatas()
    {
        return pdDatas;
    }

    public void setPdDatas(PowerDistributionData[] pdDatas)
    {
        this.pdDatas = pdDatas;
    }

}
