/*
 * Plain holder for a frequency value set for an entity. It also keeps the time the value was set
 * and a database id that stays -1 until setDBId is called.
 */
package com.intel.dcm.datalogic;

import java.util.Date;

public class FrequncyData {
    protected int freq;

    public void setFreqeuncyValue(int freq)
    {
    	this.freq = freq;
    }

    public int getFreqeuncyValue()
    {
	    return freq;
    }

    public int getEntityId()
    {
    	return entityId;
    }

    protected int entityId;

    protected Date setTime = null;

    public Date getSetTime()
    {
	    return setTime;
    }

    /**
     * Assigns the timestamp field of the same name; it does not read the current time.
     */
    public void setTime(Date timeStamp)
    {
    	setTime = timeStamp;
    }

    protected int id = -1;

    public int getDBId()
    {
	    return id;
    }

    public void setDBId(int id)
    {
    	this.id = id;
    }

    public FrequncyData (int entityId, int frequency,Date timeStamp)
    {
    	this.entityId = entityId;
	    freq = frequency;
	    setTime = timeStamp;
    }
}
