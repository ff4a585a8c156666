package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is the adapter from (caller) to DCControl to NodeCommEventHandler
 * Passes the first handleEvent request to the originalHandler if there is one; otherwise stores the result and lets the caller wait for it in waitForResult().
 * 
 */
public class IdentifyEntityCommEventHandlerWrapper implements NodeCommEventHandler
{

    protected String callerMethodName = null;
    private Object returnObject;
    public Throwable returnException;
    protected NodeCommEventHandler originalHandler;
    protected boolean interruptable;
    private AtomicBoolean hasBeenReturned;

    IdentifyEntityCommEventHandlerWrapper(String callerMethodName, NodeCommEventHandler originalHandler)
    {
        this.callerMethodName = callerMethodName;
        this.originalHandler = originalHandler;
        hasBeenReturned = new AtomicBoolean(false);
    }

    /**
     * Always returns 0, whatever the event carries.
     */
    @Override
    public int handleEvent(Object unknown, Throwable e)
    {
        if (originalHandler != null)
        {
            // Only the first result is passed on to the original handler
            if (hasBeenReturned.compareAndSet(false, true))
            {
                originalHandler.handleEvent(unknown, e);
            }
        }
        else
        { // The caller waits for the result in waitForResult()
            // Set the return data and notify the caller to get it
            // Without an original handler, each call overwrites the stored result, so the last one
            // before the waiter reads it wins.
            // notifyAll needs the monitor. A caller parked in waitForResult releases it while
            // waiting, so this wakes it before the 100 ms timeout.
            synchronized (this)
            {
                returnObject = unknown;
                returnException = e;
                hasBeenReturned.set(true);
                notifyAll();
            }
        }
        return 0;
    }

    /**
     * The caller must already be synchronized on this wrapper, which wait() also requires.
     * Otherwise DcmInternalException is thrown.
     */
    protected Object waitForResult()
                throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException,
                PluginOperationFailedException, PluginUnsupportedOperationException
    {
        // Check if we are inside a lock and fail if not
        if (!Thread.holdsLock(this))
            throw new DcmInternalException("Handler wrapper monitor is not locked before calling waitForResult()");

        if (originalHandler != null)
        {
            // User is collecting data from handler asynchronically
            return null;
        }
        // Wait until a result has been returned or waiting is interrupted
        try
        {
            // Waiting in 100 ms slices means a notify sent before this wait began cannot stall the
            // caller. The loop also ends once interruptable is true.
            while (!(hasBeenReturned.get() || interruptable))
                wait(100l);
            hasBeenReturned.set(true);
        }
        catch (InterruptedException e)
        {
            // Just leave this thing since we'll need to exit regardless
            DcControl.logger.error(e.getMessage());
            Thread.currentThread().interrupt();
        }
        // After an interrupt, the stored value is still returned and may be null.
        return returnObject;
    }

}
