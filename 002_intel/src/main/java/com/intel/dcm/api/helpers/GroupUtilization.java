/*
 * Bean holding a group's power and space capacity and usage; with no constructor, every field
 * starts at zero. spaceUsed is a double while the other three are long, and subclasses assign
 * these protected fields directly.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class GroupUtilization implements Serializable
{
	private static final long serialVersionUID = -4313606928240964027L;
	protected long powerCapacity;
	protected long powerUsed;
	protected long spaceCapacity;
	protected double spaceUsed;
	
	public long getPowerCapacity() {
		return powerCapacity;
	}

	public void setPowerCapacity(long powerCapacity) {
		this.powerCapacity = powerCapacity;
	}

	public long getPowerUsed() {
		return powerUsed;
	}

	public void setPowerUsed(long powerUsed) {
		this.powerUsed = powerUsed;
	}

	public long getSpaceCapacity() {
		return spaceCapacity;
	}

	public void setSpaceCapacity(long spaceCapacity) {
		this.spaceCapacity = spaceCapacity;
	}

	public double getSpaceUsed() {
		return spaceUsed;
	}

	public void setSpaceUsed(double spaceUsed) {
		this.spaceUsed = spaceUsed;
	}
}
