package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One bucket of a power distribution. No check ties lowerbound to upperbound or limits proportion
 * to a range, and the default constructor leaves all three at zero.
 */
public class PowerDistributionData implements Serializable
{
    private static final long serialVersionUID = 6818595818791271420L;

    protected long lowerbound;
    protected long upperbound;
    protected double proportion;

    public PowerDistributionData()
    {
    }

    /**
     * @param lowerbound the lower bound of the bucket
     * @param upperbound the upper bound of the bucket
     * @param proportion the proportion between the upper and lower bound
     *
     */
    public PowerDistributionData(long lowerbound, long upperbound, double proportion)
    {
        this.lowerbound = lowerbound;
        this.upperbound = upperbound;
        this.proportion = proportion;
    }

    public long getLowerbound()
    {
        return lowerbound;
    }

    public void setLowerbound(long lowerbound)
    {
        this.lowerbound = lowerbound;
    }

    public long getUpperbound()
    {
        return upperbound;
    }

    public void setUpperbound(long upperbound)
    {
        this.upperbound = upperbound;
    }

    public double getProportion()
    {
        return proportion;
    }

    public void setProportion(double proportion)
    {
        this.proportion = proportion;
    }

}
