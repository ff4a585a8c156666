/*
 * Callback for one event, identified by a predefined type string or a custom event id; extending
 * Serializable lets handlers be held in serializable records.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.SeverityLevel;

import java.io.Serializable;
import java.util.Date;

public interface EventHandler extends Serializable
{
	void handleEvent(String pretDefinedTypeStr,
			         int customEventId,
			         int entityId,
			         Date timestamp,
			         SeverityLevel severity,
					 String info,
					 byte[] buffer);
}
