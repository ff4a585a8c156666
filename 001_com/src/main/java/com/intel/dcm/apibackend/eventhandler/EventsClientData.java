/*
 * Serializable, publicly mutable record of one events client: its id (-1 until set), a handler-id
 * counter starting at 0, and its URL handlers keyed by integer id.
 */
package com.intel.dcm.apibackend.eventhandler;

import java.io.Serializable;
import java.util.Hashtable;

public class EventsClientData implements Serializable {

	private static final long serialVersionUID = -3167738446912270682L;
	public int clientId;
	public int lastHandlerId;
	public Hashtable<Integer, DcmUrlEventHandler> handlersTable;
	
	public EventsClientData() {
		clientId = -1;
		lastHandlerId = 0;
		handlersTable = new Hashtable<Integer, DcmUrlEventHandler>();
	}
}
