package com.intel.dcm.api.helpers;

/**
 * Current state of fan failure prediction model.
 * 
 *
 */
public enum FanFailureModelState {
	/**
	 * The model is available for prediction.
	 */
	AVAILABLE,
	/**
	 * The model is being built.
	 */
	BUILDING
}
