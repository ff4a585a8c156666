/*
 * Snapshot of contact sensor states for one entity at a time stamp, with an adjustable statistics
 * period. The time stamp is final and is set only by a constructor; the no-argument form leaves it
 * null, with entity id -1 and no status. The period starts at 0 in both constructors and changes
 * only through its setter, and the status array is stored as given.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class ContactSensorData implements Serializable {

    private static final long serialVersionUID = -9096448935428044792L;
    protected int entityId;
    protected final Date timeStamp;
    protected int lastSatisticsPeriodInSeconds;
    protected ContactSensorDataRaw[] status;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
    
    public Date getTimeStamp() {
        return timeStamp;
    }

    public int getLastSatisticsPeriodInSeconds() {
        return lastSatisticsPeriodInSeconds;
    }

    public void setLastSatisticsPeriodInSeconds(int v) {
        lastSatisticsPeriodInSeconds = v;
    }
    
    public ContactSensorDataRaw[] getStatus() {
        return status;
    }

    public void setStatus(ContactSensorDataRaw[] status) {
        this.status = status;
    }

    public ContactSensorData() {

        entityId = -1;
        status = null;
        timeStamp = null;
        lastSatisticsPeriodInSeconds = 0;

    }

    public ContactSensorData(int id, ContactSensorDataRaw[] s, Date time) {
        entityId = id;
        status = s;
        timeStamp = time;
        lastSatisticsPeriodInSeconds = 0;
    }
}
