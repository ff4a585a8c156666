package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * Real-time power reading of a PSU
 * 
 */

public class RealTimePSUData implements Serializable {

	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = 1394579018028156110L;

	/**
	 * powerData starts at 0 and time at null. No constructor sets them, so the setters are the
	 * only way to fill them.
	 */
	protected int powerData;

	protected Date time;

	/**
	 * Default Constructor
	 */
	public RealTimePSUData() {

	}

	/**
	 * @return the powerData
	 */
	public int getPowerData() {

		return this.powerData;
	}

	/**
	 * @param powerData
	 *            setter powerData value
	 */
	public void setPowerData(int powerData) {

		this.powerData = powerData;
	}

	/**
	 * @return Returns the time.
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * @param time
	 *            The time to set.
	 */
	public void setTime(Date time) {
		this.time = time;
	}

}
