/*
 * Event subclass for one occurrence of a predefined event type, holding its ids, time, text and
 * raw bytes as plain values. A constructor sets every value once, and the getters only read them.
 * The shorter constructor delegates to the full one with a policy id and custom event id of -1,
 * for events not tied to a policy or custom event.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.infrastructure.Event;

import java.util.Date;

/**
 * Event of a predefined type, carrying the entity, policy, custom event,
 * time, info text and data blob it refers to
 */
public class PredefinedEvent extends Event
{
	public PredefinedEvent(Object src, PredefinedEventType predefinedEventType, int entityId,
			Date eventTime, String eventInfo, byte[] dataBlobBytes) 
	{
		// -1 fills both the policy id and the custom event id.
		this(src, predefinedEventType, entityId, -1, -1, eventTime, eventInfo, dataBlobBytes);
	}
	public PredefinedEvent(Object src, PredefinedEventType predefinedEventType, int entityId, int policyId, int customEventId,
	Date eventTime, String eventInfo, byte[] dataBlobBytes) 
	{
		// The source object is handed to Event, and this class keeps no field of its own for it.
		super(src);
		this.predefinedEventType = predefinedEventType;
		this.entityId = entityId;
		this.policyId = policyId;
		this.customEventId = customEventId;
		this.eventTime = eventTime;
		this.eventInfo = eventInfo;
		this.dataBlobBytes = dataBlobBytes;
	}
	
	/**
	 * Returns the array that was passed in, not a copy, so callers share it with the event and
	 * with each other.
	 */
	public byte[] dataBlobBytes() { return dataBlobBytes; }
	public int getCustomEventId() { return customEventId; }
	public int getEntityId() {return entityId; }
	public String getEventInfo() { return eventInfo; }
	public Date getEventTime() { return eventTime; }
	public int getPolicyId() { return policyId ; }

    public PredefinedEventType getPredefinedEventType() { return predefinedEventType; }

	private static final long serialVersionUID = -8849554842783996304L;

	/**
	 * These fields are package-private and not final, so other classes in this package can read or
	 * change them directly, bypassing the getters.
	 */
	PredefinedEventType predefinedEventType;
	int entityId;
	int policyId;
	int customEventId;
	Date eventTime;
	String eventInfo;
	byte[] dataBlobBytes;
}
