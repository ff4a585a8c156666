/*
 * Adds an "events" console command module whose one subcommand, fire (or its alias fr), turns a
 * type name into a PredefinedEventType and dispatches a test PredefinedEvent through the Core
 * event dispatcher. executeCommand parses the input first and then reads the inherited
 * currentCommand and nextCommand. fire checks the argument, eventTypeFromString maps it to an enum
 * constant, and fireEvent builds and sends the event. A missing or unknown command or event type
 * returns a usage text, and nothing is dispatched.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.configuration.BaseModuleConfiguration;
import com.intel.dcm.core.Core;

import java.util.Date;

/**
 * Events module configuration class
 */
public class EventsModuleConfiguration extends BaseModuleConfiguration
{
    private static final String EVENTS_MODULE_NAME = "events";
    private static final String EVENTS_MODULE_DESC = "DCM events module configuration";
    private static final String EVENTS_USAGE = "events [command] where [command] is one of:";

    private static final String FIRE_COMMAND = "fire";
    private static final String FIRE_ALIAS = "fr";
    private static final String FIRE_DESC = "(fr) force DCM to generate event";
    private static final String FIRE_USAGE = "usage:\nevents " + FIRE_COMMAND + " [event type] where [event type] is one of:";

    /**
     * The two arrays are parallel, so entry i of the descriptions belongs to entry i of the
     * commands. The alias is not listed here, but executeCommand accepts it.
     */
    private static final String[] EVENTS_COMMANDS     = { FIRE_COMMAND   };
    private static final String[] EVENTS_DESCRIPTIONS = { FIRE_DESC };

    public EventsModuleConfiguration()
    {
        super(null, EVENTS_COMMANDS, EVENTS_DESCRIPTIONS, EVENTS_USAGE);
    }

    @Override
    public String executeCommand(String command)
    {
        // This must run before the checks below, because they read currentCommand and nextCommand
        // as set by parsing.
        parseCommand(command);

        if (currentCommand==null || currentCommand.length()==0)
        {
            return getUsage();
        }

        if (currentCommand.equals(FIRE_COMMAND) || currentCommand.equals(FIRE_ALIAS))
        {
            return fire(nextCommand);
        }

        // An unrecognised subcommand falls back to the module usage text rather than an error.
        return getUsage();
    }

    @Override
    public String getDescription()
    {
        return EVENTS_MODULE_DESC;
    }

    @Override
    public String getName()
    {
        return EVENTS_MODULE_NAME;
    }

    private String fire(String cmdLine)
    {
        if (cmdLine==null || cmdLine.length()==0)
        {
            return getFireUsage();
        }

        // Trimming happens only after the null and empty check, so an argument of only spaces
        // becomes empty here, fails the enum lookup and returns the fire usage.
        cmdLine = cmdLine.trim();

        PredefinedEventType eventType = eventTypeFromString(cmdLine);
        if (eventType==null)
        {
            return getFireUsage();
        }

        fireEvent(eventType);

        return "ok";
    }

    /**
     * The six-argument constructor is used with entity id -1, which also gives a policy id and
     * custom event id of -1. The event source is this module object.
     */
    private void fireEvent(PredefinedEventType eventType)
    {
        // build the event
        PredefinedEvent event = new PredefinedEvent(this, eventType, -1, new Date(), "test event", "test event blob".getBytes());

        // fire it
        Core.getInstance().getEventDispatcher().dispatch(event);
    }

    private PredefinedEventType eventTypeFromString(String eventTypeString)
    {
        // Upper-casing lets a lower-case or mixed-case name match its constant.
        eventTypeString = eventTypeString.toUpperCase();
        // valueOf throws when no constant has that name. The exception becomes null so that fire
        // can return the usage text.
        try
        {
            return PredefinedEventType.valueOf(eventTypeString);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private String getFireUsage()
    {
        // Appends each constant's name on its own line, indented by two tabs, in declaration
        // order.
        StringBuffer sb = new StringBuffer(FIRE_USAGE);
        for (int i=0; i<PredefinedEventType.values().length; ++i)
        {
            sb.append("\n").append("\t").append("\t").append(PredefinedEventType.values()[i].toString());
        }

        return sb.toString();
    }

}
