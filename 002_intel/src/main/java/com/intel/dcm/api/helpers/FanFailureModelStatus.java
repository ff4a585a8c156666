/*
 * Reports whether the fan failure prediction model is ready for use and, if so, when it was built.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * Current status of the fan failure prediction model.
 * 
 *
 */
public class FanFailureModelStatus implements Serializable {
	private static final long serialVersionUID = 713304794298815283L;
	
	FanFailureModelState state;
	Date builtTime;
	
	/**
	 * Constructor
	 */
	public FanFailureModelStatus() {
		
	}
	
	/**
	 * Constructor
	 * @param date - date when model was built
	 */
	public FanFailureModelStatus(Date date) {
		// A null date means no model has been built yet, giving BUILDING with no time; any date
		// gives AVAILABLE with that time. The setters below do not keep state and time in step,
		// and the empty constructor leaves both null.
		if (date == null) {
			builtTime = null;
			state = FanFailureModelState.BUILDING;
		} else {
			builtTime = date;
			state = FanFailureModelState.AVAILABLE;
		}
	}

	public FanFailureModelState getState() {
		return state;
	}

	public void setState(FanFailureModelState state) {
		this.state = state;
	}

	public Date getBuiltTime() {
		return builtTime;
	}

	public void setBuiltTime(Date builtTime) {
		this.builtTime = builtTime;
	}
}
