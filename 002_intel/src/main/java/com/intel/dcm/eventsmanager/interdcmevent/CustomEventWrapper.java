package com.intel.dcm.eventsmanager.interdcmevent;

import com.intel.dcm.eventsmanager.InterDcmEvent;
import com.intel.dcm.intf.plugin.helpers.SeverityLevel;

import java.util.Date;

/**
 * Custom event wrapper class.
 * <p>
 * Informing DCM data manager about a custom event triggered.
 */
public class CustomEventWrapper extends InterDcmEvent {

    /**
     * Fixed serial id keeps serialized events readable across builds. Change it only if the
     * serialized fields change incompatibly.
     */
    private static final long serialVersionUID = -1359796495805973814L;

    private int customEventId;
    private int entityId;
    private Date eventTime;
    private SeverityLevel severityLevel;
    private String eventInfo;

    /**
     * Custom event wrapping constructor.
     *
     * @param src
     *            Java's EventObject src member.
     * @param serverId
     *            server ID
     * @param customEventId
     *            custom event ID
     * @param entityId
     *            ID of entity
     * @param eventTime
     *            date
     * @param severityLevel
     *            severity level
     * @param eventInfo
     *            event info string
     */
    public CustomEventWrapper(final Object src, final int serverId, final int customEventId, final int entityId, final Date eventTime,
            final SeverityLevel severityLevel, final String eventInfo) {
        super(src, serverId);
        this.customEventId = customEventId;
        this.entityId = entityId;
        // The Date reference is stored as given, not copied, so later changes to that object show
        // through getEventTime.
        this.eventTime = eventTime;
        this.severityLevel = severityLevel;
        this.eventInfo = eventInfo;
    }

    public int getCustomEventId() {
        return customEventId;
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

    public SeverityLevel getSeverityLevel() {
        return severityLevel;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; concatenation does not throw on them.
        return super.toString() + ", customEventId:" + customEventId + ", entityId:" + entityId + ", eventTime:" + eventTime + ", severityLevel:"
                + severityLevel + ", eventInfo:" + eventInfo;
    }
}
