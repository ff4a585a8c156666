/*
 * Serializable description of a custom event on one entity: the event type, a condition operator
 * with threshold and evaluation period, a description, and an optional sub-target id. The
 * no-argument constructor gives entity id -1, zero threshold and period, and null for the rest, so
 * those values have to be supplied through the setters. The two full constructors differ only in
 * whether a sub-target id is given.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;

import java.io.Serializable;

public class CustomEventData implements Serializable
{ 
	private static final long serialVersionUID = 5921750622259317909L;
	protected int entityId;
	protected CustomEventType eventType;
	protected ConditionOperator conditionOperator;
	protected int threshold, evalPeriod;
	protected String eventDescription;
	protected String subtargetId;

	public CustomEventData()
	{
		// default constructor
		this.entityId = -1;
		this.eventType = null;
		this.conditionOperator = null;
		this.threshold = 0;
		this.evalPeriod = 0;
		this.eventDescription = null;
		this.subtargetId = null;
	}

	/**
	 * Sets subtargetId to null, which getSubtargetId returns when no sub-target applies.
	 */
	public CustomEventData(int entityId, CustomEventType eventType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String eventDescription)
	{
		this.entityId = entityId;
		this.eventType = eventType;
		this.conditionOperator = conditionOperator;
		this.threshold = threshold;
		this.evalPeriod = evalPeriod;
		this.eventDescription = eventDescription;
		this.subtargetId = null;
	}
	/**
	 * Custom event with sub-target id
	 * @param entityId
	 * @param eventType
	 * @param conditionOperator
	 * @param threshold
	 * @param evalPeriod
	 * @param eventDescription
	 * @param subtargetId
	 */
	public CustomEventData(int entityId, CustomEventType eventType, ConditionOperator conditionOperator, int threshold, int evalPeriod, String eventDescription, String subtargetId)
	{
		this.entityId = entityId;
		this.eventType = eventType;
		this.conditionOperator = conditionOperator;
		this.threshold = threshold;
		this.evalPeriod = evalPeriod;
		this.eventDescription = eventDescription;
		this.subtargetId = subtargetId;
	}

	public int getEntityId()
	{
		return entityId;
	}

	public int getEvalPeriod()
	{
		return evalPeriod;
	}

	public CustomEventType getEventType()
	{
		return eventType;
	}

	public ConditionOperator getConditionOperator()
	{
		return conditionOperator;
	}

	public int getThreshold()
	{
		return threshold;
	}

	public String getEventDescription()
	{
		return eventDescription;
	}
	
	public void setEntityId(int entityId)
	{
		this.entityId = entityId;
	}
	
	public void setEventType(CustomEventType eventType)
	{
		this.eventType = eventType;
	}

	public void setConditionOperator(ConditionOperator conditionOperator)
	{
		this.conditionOperator = conditionOperator;
	}

	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	public void setEvalPeriod(int evalPeriod)
	{
		this.evalPeriod = evalPeriod;
	}

	public void setEventDescription(String eventDescription)
	{
		this.eventDescription = eventDescription;
	}

	/**
	 * Return the sub-target id if it exists, otherwise, return null
	 * @return
	 */
	public String getSubtargetId() {
		return subtargetId;
	}

	/**
	 * If developer specify sub target, String id can be used to store target id associate with the event
	 * @param subtargetId
	 */
	public void setSubtargetId(String subtargetId) {
		this.subtargetId = subtargetId;
	}
}
