package com.intel.dcm.dccontrol;

import java.util.List;

/**
 * Contents of conf/properties.needed.to.connect.device.json, read by Entity: the names of the
 * entity properties whose change makes the server connect to the device again.
 */
public class propertiesNeeded2Connected {
	private List<String> properties;

	public List<String> getProperties() {
		return properties;
	}

	public void setProperties(List<String> properties) {
		this.properties = properties;
	}
}
