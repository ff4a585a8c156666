/*
 * When run while DataKeeper.maintenanceEnabled is set, formats a warning with the stored minute
 * count and dispatches it as a DB_MAINTENANCE_STARTING event through the core event dispatcher.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.util.Date;
import java.util.TimerTask;

class MaintenanceAlertTimerTask extends TimerTask {
	private static final String ALERT_MESSAGE = "DCM database maintenance alert: a database maintenance task will start in %1$d minutes.";
	
	/**
	 * Minutes substituted for %1$d in the message.
	 */
	private final int alert;
	
	MaintenanceAlertTimerTask(int alert){
		this.alert = alert;
	}
	
	public void run() {
		// Checked on each run, so disabling maintenance after scheduling suppresses the alert.
		if(DataKeeper.maintenanceEnabled) {
			String message = String.format(ALERT_MESSAGE, alert);
			PredefinedEvent event = new PredefinedEvent(this, PredefinedEventType.DB_MAINTENANCE_STARTING, -1, new Date(), message, null);
			Core.getInstance().getEventDispatcher().dispatch(event);
		}
	}
}
