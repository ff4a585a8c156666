package com.intel.dcm.eventsmanager;

import com.intel.dcm.infrastructure.Event;

public abstract class InterDcmEvent extends Event
{
	private static final long serialVersionUID = 7776243306528349761L;
	/**
	 * Depending on the event kind, serverId is either the managing server's id or the server the
	 * event came from.
	 */
	private int serverId; // for global event, serverId means managing server ID
						  // for server event e.g., log event, serverId means the server ID from which it come
	public int getServerId() {
		return serverId;
	}
	protected InterDcmEvent(Object source, int serverId)
	{
		super(source);
		this.serverId = serverId;
	}

	@Override
	public String toString() {
		// Appends serverId so log lines show which server the event concerns.
		return super.toString() + ", serverId:" + serverId;
	}

}
