/*
 * Serializable definition of one client's custom event: the owning client, event id, enabled flag,
 * watched entity, event type, a ConditionOperator with its threshold, an evaluation period and a
 * description. The constructor copies its arguments unchecked; client, entityId, eventType and
 * conditionOperator have no setters and stay fixed afterward.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;

import java.io.Serializable;

public class InternalCustomEventData implements Serializable {
	private static final long serialVersionUID = 8918818829146259879L;
	protected int client;
	protected int id;
	protected boolean enabled;
	protected int entityId;
	protected CustomEventType eventType;
	protected ConditionOperator conditionOperator;
	protected int threshold;
	protected int evalPeriod;
	protected String eventDescription;
	
	/**
	 * Nulls for eventType, conditionOperator or eventDescription are stored as given.
	 */
	public InternalCustomEventData (
			int clientId,
			int eventId,
			boolean isEnabled,
			int entityId,
		    CustomEventType eventType,
			ConditionOperator conditionOperator,
			int threshold,
			int evalPeriod,
			String eventDescription)
	{
		super();
		this.client            = clientId;
		this.id                = eventId;
		this.enabled           = isEnabled;
		this.entityId          = entityId;
		this.eventType         = eventType;
		this.conditionOperator = conditionOperator;
		this.threshold         = threshold;
		this.evalPeriod        = evalPeriod;
		this.eventDescription  = eventDescription;
	}
	
	public int getClient(){
		return client;
	}
	public int getId() {
		return id;
	}
	/**
	 * Unlike the other setters, setId is public, so code outside this package can renumber an
	 * event.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * Package-private, as are the threshold, period and description setters: only
	 * com.intel.dcm.eventsmanager code can change them.
	 */
	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getEntityId() {
		return entityId;
	}
	public CustomEventType getEventType() {
		return eventType;
	}
	public ConditionOperator getConditionOperator() {
		return conditionOperator;
	}
	public int getThreshold() {
		return threshold;
	}
	void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	public int getEvalPeriod() {
		return evalPeriod;
	}
	/**
	 * Stores its gracePeriod argument into evalPeriod.
	 */
	void setEvalPeriod(int gracePeriod) {
		this.evalPeriod = gracePeriod;
	}
	public String getEventDescription() {
		return eventDescription;
	}
	void setEventDescription(String description) {
		this.eventDescription = description;
	}

}
