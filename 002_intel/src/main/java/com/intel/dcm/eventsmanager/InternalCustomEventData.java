/*
 * Holds one custom event rule: client, entity, event type, condition operator, threshold,
 * evaluation period, description, notification flag and optional subtarget. It also holds
 * evalCycle, a counter that toSkip uses to choose on which power sampling calls the rule is
 * evaluated. An evalCycle of -1 means counting has not started. setEnabled and setEvalPeriod reset
 * it to -1 only when their value actually changes, and every constructor, and so clone, starts it
 * at -1. Called once per sampling cycle, toSkip either waits for a wall-clock point aligned with
 * the data granularity or counts calls until a full evaluation period has passed.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;

import java.io.Serializable;
import java.util.Date;

/**
 * This internal data class is for Event Evaluation Logic internal use only. To
 * provide client API data information, please use DTO class.
 */
public class InternalCustomEventData implements Serializable, Cloneable
{
    /**
     * Fixes the serialization version id of the class.
     */
    private static final long serialVersionUID = 8918818829146259879L;
    protected int client;
    protected int id;
    protected boolean enabled;
    protected int entityId;
    protected CustomEventType eventType;
    protected ConditionOperator conditionOperator;
    protected int threshold;
    protected int evalPeriod;
    /**
     * -1 means no evaluation cycle is in progress. The constructors also set it to -1.
     */
    protected int evalCycle = -1;
    protected String eventDescription;
    /**
     * Unlike the other fields this one is public. It is read through getNotification and has no
     * setter.
     */
    public boolean isNotification;
    protected String subtargetId;

    /**
     * Fills in placeholder values: ids of -1, disabled, no type or operator, zero threshold and
     * period, and no description or subtarget.
     */
    public InternalCustomEventData()
    {
        // default value
        this.client = -1;
        this.id = -1;
        this.enabled = false;
        this.entityId = -1;
        this.eventType = null;
        this.conditionOperator = null;
        this.threshold = 0;
        this.evalPeriod = 0;
        this.evalCycle = -1;
        this.eventDescription = null;
        this.isNotification = false;
        this.subtargetId = null;
    }

    /**
     * Leaves subtargetId null. The eleven-argument form sets it.
     */
    public InternalCustomEventData(int clientId, int eventId, boolean isEnabled, int entityId, CustomEventType eventType, ConditionOperator conditionOperator,
                                   int threshold, int evalPeriod, String eventDescription, boolean isNotification)
    {
        this.client = clientId;
        this.id = eventId;
        this.enabled = isEnabled;
        this.entityId = entityId;
        this.eventType = eventType;
        this.conditionOperator = conditionOperator;
        this.threshold = threshold;
        this.evalPeriod = evalPeriod;
        this.eventDescription = eventDescription;
        this.isNotification = isNotification;
        this.evalCycle = -1;
        this.subtargetId = null;
    }

    public InternalCustomEventData(int clientId, int eventId, boolean isEnabled, int entityId, CustomEventType eventType, ConditionOperator conditionOperator,
            int threshold, int evalPeriod, String eventDescription, boolean isNotification, String subtargetId)
    {
        this.client = clientId;
        this.id = eventId;
        this.enabled = isEnabled;
        this.entityId = entityId;
        this.eventType = eventType;
        this.conditionOperator = conditionOperator;
        this.threshold = threshold;
        this.evalPeriod = evalPeriod;
        this.eventDescription = eventDescription;
        this.isNotification = isNotification;
        this.evalCycle = -1;
        this.subtargetId = subtargetId;
    }

    public int getClient()
    {
        return client;
    }

    public ConditionOperator getConditionOperator()
    {
        return conditionOperator;
    }

    public int getEntityId()
    {
        return entityId;
    }

    public int getEvalPeriod()
    {
        return evalPeriod;
    }

    public String getEventDescription()
    {
        return eventDescription;
    }

    public CustomEventType getEventType()
    {
        return eventType;
    }

    public int getId()
    {
        return id;
    }

    public int getThreshold()
    {
        return threshold;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setClient(int client)
    {
        this.client = client;
    }

    public void setConditionOperator(ConditionOperator conditionOperator)
    {
        this.conditionOperator = conditionOperator;
    }

    public void setEnabled(boolean enabled)
    {
        // Only a real change restarts the count. Setting the value it already has keeps the
        // current progress.
        if(this.enabled != enabled)
        {
            this.evalCycle = -1;
        }
        this.enabled = enabled;
    }

    public void setEntityId(int entityId)
    {
        this.entityId = entityId;
    }

    public void setEvalPeriod(int gracePeriod)
    {
        // A changed period restarts counting from -1. The value passed as gracePeriod is stored as
        // evalPeriod.
        if(evalPeriod != gracePeriod)
        {
            this.evalCycle = -1;
        }
        this.evalPeriod = gracePeriod;
    }

    public void setEventDescription(String description)
    {
        this.eventDescription = description;
    }

    public void setEventType(CustomEventType eventType)
    {
        this.eventType = eventType;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    public int getEvalCycle()
    {
        return evalCycle;
    }

    /**
     * Sets the counter directly, bypassing the reset rules. A value at or above the samples per
     * period is reset to -1 on the next toSkip call.
     */
    public void setEvalCycle(int evalCycle)
    {
        this.evalCycle = evalCycle;
    }

    public boolean getNotification()
    {
        return isNotification;
    }

    /**
     * True only for the pair GREATER_THAN and MAX_INLET_TEMP. Any other operator or type gives
     * false, and so does null.
     */
    public boolean requireSubMemberMaxInlet()
    {
        return (this.conditionOperator == ConditionOperator.GREATER_THAN) &&
               (this.eventType == CustomEventType.MAX_INLET_TEMP);
    }

    @Override
    public InternalCustomEventData clone()
    {
        // Uses the eleven-argument constructor, so the copy keeps this object's subtargetId and
        // starts with evalCycle -1.
        return new InternalCustomEventData(this.client, this.id, this.enabled, this.entityId,
                                              this.eventType, this.conditionOperator, this.threshold,
                                              this.evalPeriod, this.eventDescription, this.isNotification,
                                              this.subtargetId);

    }

    /**
     * Determine if current evaluation should be skipped or not
     *
     * @param powerFreq sampling frequencies: [0] power frequency, [1] data granularity
     * @return true if evaluation should be skipped / false if evaluation is required
     */
    public boolean toSkip(int[] powerFreq)
    {
        // powerFreq[0] is power frequency
        if(powerFreq[0] == 0 )
        {
            // With a power frequency of zero there is no interval to divide by, so every call
            // evaluates.
            return false;
        }

        // This is integer division. A period of 10 with a frequency of 15 gives 0, which is raised
        // to 1, so every call evaluates.
        int samplesPerPeriod = Math.max(1, this.evalPeriod/powerFreq[0]);

        //calculate whether it is the power collection cycle to do evaluation
        if(this.evalCycle >= samplesPerPeriod)
        {
            // A count at or beyond the current cycle length, for example after setEvalCycle,
            // restarts counting and can lead to alignment below.
            this.evalCycle = -1;
        }

        // Alignment is tried only while evalCycle is -1, and only then is powerFreq[1] read. Once
        // aligned, the counting branch below takes over.
        if(requireAlignDataGranularity(powerFreq))
        {
            return isAlignedWithDataGranularity(powerFreq);
        }

        // each evaluation cycle is a multiple of power sampling interval
        if(this.evalCycle == -1)
        {
            // When no alignment is needed, counting starts at once from 0, so this call counts as
            // the first.
            this.evalCycle = 0;
        }

        this.evalCycle++;
        // The cycle length is evalPeriod / power frequency in whole samples, and at least one sample. With a period of 60
        // and a frequency of 15, calls 1 to 3 skip, the 4th evaluates and the count returns to 0.
        // A period of 50 also gives 3.
        boolean align = (this.evalCycle == samplesPerPeriod);
        if(align)
        {
            this.evalCycle = 0;
        }
        // Returns true, meaning skip, on every call except the one that completes the cycle.
        return !align;
    }


    /**
     * Rounds the current epoch second down to a multiple of the power frequency and evaluates only
     * if that point is also a multiple of the granularity. With a frequency of 15 and a
     * granularity of 60, second 125 rounds to 120 and evaluates, starting the count at 0. Second
     * 140 rounds to 135 and skips, which leaves evalCycle at -1 so that the next call checks
     * again.
     */
    private boolean isAlignedWithDataGranularity(int[] powerFreq)
    {
        Date cycle = new Date();
        long seconds = cycle.getTime()/1000;
        seconds -= (seconds % powerFreq[0]);
        if (seconds % powerFreq[1] == 0)
        {
            this.evalCycle = 0;
            return false;
        }
        return true;
    }

    /**
     * The non-zero granularity check also keeps the modulo in isAlignedWithDataGranularity from
     * dividing by zero. The period must be at least one granularity long.
     */
    private boolean requireAlignDataGranularity(int[] powerFreq)
    {
        return this.evalCycle == -1 &&
               powerFreq[1] != 0 && this.evalPeriod >= powerFreq[1];
    }

    public String getSubtargetId()
    {
        return subtargetId;
    }

    public void setSubtargetId(String subtargetId)
    {
        this.subtargetId = subtargetId;
    }
}
