/*
 * Carries the fields of one event, captured at construction, to an event handler when run as a
 * ConcurrentTask. run treats its toolbox argument as the EventHandler, writes a trace log line and
 * passes all eleven stored values to handleEvent in one call. An exception from the handler is
 * logged as an error and not rethrown, so run returns normally even when the handler fails.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.SeverityLevel;
import com.intel.dcm.global.ConcurrentTask;

import java.util.Date;

/**
 * Helper class to invoke an event handler as a concurrent task
 */
class HandlerInvoker implements ConcurrentTask
{

    /**
     * Stores the references as given. The Date and the data blob array are not copied, so changes
     * the caller makes later are visible to the handler.
     */
    public HandlerInvoker(String predefinedEventType,
                          int eventId,
                          int policyId,
                          int entityId,
                          String deviceType,
                          String devicePath,
                          Date eventTime,
                          SeverityLevel severityLevel,
                          String eventInfo,
                          String machineId,
                          byte[] dataBlob)
    {
        this.predefinedEventType = predefinedEventType;
        this.eventId = eventId;
        this.entityId = entityId;
        this.deviceType = deviceType;
        this.devicePath = devicePath;
        this.eventTime = eventTime;
        this.severityLevel = severityLevel;
        this.eventInfo = eventInfo;
        this.dataBlob = dataBlob;
        this.machineId = machineId;
        this.policyId = policyId;
    }

    // ConcurrentTask implementation:

    @Override
    public void run(Object toolbox)
    {
        // invoke the handler on the incoming event
        EventHandler handler = (EventHandler)toolbox;
        // log event:
        EventsManager.logger.trace("Event Manager invoking handler: " + handler.toString());

        // call handler
        try
        {
            // The values are passed in the same order the constructor takes them.
            handler.handleEvent(predefinedEventType,
                    eventId,
                    policyId,
                    entityId,
                    deviceType,
                    devicePath,
                    eventTime,
                    severityLevel,
                    eventInfo,
                    machineId,
                    dataBlob);
        }
        catch (Exception e)
        {
            // Only the exception message is logged, not the stack trace.
            EventsManager.logger.error("Event Manager invoking handler: " + e.getMessage());
        }
    }

    /**
     * Each field is assigned once in the constructor and only read in run.
     */
    private String predefinedEventType;
    private int eventId;
    private int policyId;
    private int entityId;
    private String deviceType;
    private String devicePath;
    private Date eventTime;
    private SeverityLevel severityLevel;
    private String eventInfo;
    private byte[] dataBlob;
    private String machineId;
}
