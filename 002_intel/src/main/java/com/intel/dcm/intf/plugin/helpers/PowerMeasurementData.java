package com.intel.dcm.intf.plugin.helpers;

/**This class represents the power measurement*/
public class PowerMeasurementData 
{
	/**This field indicates the minimum power consumption*/
	public int minValue;
	/**This field indicates the maximum power consumption*/
	public int maxValue;
	/**This field indicates the average power consumption*/
	public int avgValue;
	/**This field indicates the current power consumption*/
	public int currentValue;
}
