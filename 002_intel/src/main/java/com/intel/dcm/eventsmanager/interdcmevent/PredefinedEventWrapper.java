package com.intel.dcm.eventsmanager.interdcmevent;

import com.intel.dcm.eventsmanager.InterDcmEvent;
import com.intel.dcm.intf.plugin.helpers.SeverityLevel;

import java.util.Date;

/**
 * Predefined event wrapper class.
 *
 * Informing DCM data manager about a predefined event triggered.
 */
public class PredefinedEventWrapper extends InterDcmEvent {
    /**
     * Fixed serial id keeps serialized events readable across builds. Change it only if the
     * serialized fields change incompatibly.
     */
    private static final long serialVersionUID = 6886684760936104830L;

    private String predefinedEventType;
    private int entityId;
    private int policyId;
    private int eventId;
    private Date eventTime;
    private SeverityLevel severityLevel;
    private String eventInfo;
    private byte[] dataBlob;

    /**
     * Predefined event wrapping constructor.
     *
     * @param src
     *            Java's EventObject src member.
     * @param serverId
     *            server ID
     * @param predefinedEventType
     *            predefined event type
     * @param entityId
     *            ID of entity
     * @param policyId
     *            policy ID
     * @param eventId
     *            event ID
     * @param eventTime
     *            event date
     * @param severityLevel
     *            severity level
     * @param eventInfo
     *            event info string
     * @param dataBlob
     *            data blob
     */
    public PredefinedEventWrapper(final Object src, final int serverId, final String predefinedEventType, final int entityId, final int policyId,
            final int eventId, final Date eventTime, final SeverityLevel severityLevel, final String eventInfo, final byte[] dataBlob) {
        super(src, serverId);
        this.predefinedEventType = predefinedEventType;
        this.entityId = entityId;
        this.policyId = policyId;
        this.eventId = eventId;
        // The Date reference is stored as given, not copied, so later changes to that object show
        // through getEventTime.
        this.eventTime = eventTime;
        this.severityLevel = severityLevel;
        this.eventInfo = eventInfo;
        // The array is kept by reference, and getDataBlob returns that same array. Writes by the
        // caller or by a reader change this event's data.
        this.dataBlob = dataBlob;
    }

    public byte[] getDataBlob() {
        return dataBlob;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public String getPredefinedEventType() {
        return predefinedEventType;
    }

    public SeverityLevel getSeverityLevel() {
        return severityLevel;
    }

    public int getEventId() {
        return eventId;
    }

    public int getPolicyId() {
        return policyId;
    }

    @Override
    public String toString() {
        // dataBlob is not part of this text, so its contents never appear in the string form.
        return super.toString() + ", type:" + predefinedEventType + ", entityId:" + entityId
                + ", policyId:" + policyId + ", eventId:" + eventId
                + ", eventTime:" + eventTime + ", severityLevel:" + severityLevel
                + ", eventInfo:" + eventInfo;
    }
}
