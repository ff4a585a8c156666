package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Distribution of a measurement (inlet temperature) over the devices of an entity.
 */
public class MeasurementDistributionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public MeasurementDistributionInfo() {
	}
}
