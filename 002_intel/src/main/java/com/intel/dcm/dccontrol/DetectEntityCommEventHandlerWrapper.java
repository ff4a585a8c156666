package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handler that waits for the callback of an entity detection call, or
 * forwards it to the caller's handler when one is supplied.
 *
 */
public class DetectEntityCommEventHandlerWrapper implements NodeCommEventHandler {

    public Throwable returnException;
    // Handler supplied by the caller; may be null.
    protected NodeCommEventHandler originalHandler;
    protected EntityDetectInfo edi;
    protected ArrayList<EntityDetectInfo> edilist;
    protected String callerMethodName = null;
    protected boolean interruptable;
    protected Semaphore sema;

    /**
     * With a supplied handler, this flag limits forwarding to the first callback. Without one, it
     * marks that a result has arrived.
     */
    private AtomicBoolean hasBeenReturned;

    private Object returnObject;

    DetectEntityCommEventHandlerWrapper(Semaphore s, ArrayList<EntityDetectInfo> entityDetectInfoList,
                                        EntityDetectInfo entityDetectInfo, String canCallCallingMethodName,
                                        NodeCommEventHandler originalCallingEventHandler) {
        edilist = entityDetectInfoList;
        edi = entityDetectInfo;
        callerMethodName = canCallCallingMethodName;
        originalHandler = originalCallingEventHandler; //can be null
        this.sema = s;
        this.hasBeenReturned = new AtomicBoolean(false);

    }

    public Throwable getReturnException() {
        return returnException;
    }

    /**
     * Forwards the first result to the supplied handler, or stores the result
     * and wakes threads waiting in waitForResult() when there is none.
     *
     * @param unknown result object
     * @param error error of the call, if any
     * @return always 0
     */
    @Override
    public int handleEvent(Object unknown, Throwable error ) {
        if (this.originalHandler != null) {
            // compareAndSet makes sure repeated or concurrent callbacks reach the supplied handler
            // only once.
            if (hasBeenReturned.compareAndSet(false, true)) {
                originalHandler.handleEvent(unknown, error);
            }
        } else {
            // No supplied handler: keep the result for waitForResult()
            synchronized (this) {
                // Each later callback overwrites the stored result and error.
                this.returnObject = unknown;
                this.returnException = error;
                hasBeenReturned.set(true);
                this.notifyAll();
            }
        }
        return 0;
    }

    protected Object waitForResult() throws PluginCommunicationException, PluginIllegalArgumentException, PluginInitializationException, PluginOperationFailedException, PluginUnsupportedOperationException {
        // The caller must already hold this object's monitor, because wait() below requires it.
        if (!Thread.holdsLock(this)) {
            throw new DcmInternalException("Handler wrapper monitor is not locked before calling waitForResult()");
        }
        // With a supplied handler, the result goes there, so this returns null at once.
        if (this.originalHandler != null) {
            return null;
        }
        try {
            // The 100 ms timed wait re-checks the flag even if a notification is missed. The loop
            // also ends as soon as interruptable is true.
            while (!this.hasBeenReturned.get() && !interruptable) {
                this.wait(100);
            }
            hasBeenReturned.set(true);
        } catch (InterruptedException e) {
            DcControl.logger.error(e.getMessage());
            if (!this.hasBeenReturned.get()) {
                this.returnException = e;
            }
            Thread.currentThread().interrupt();
        }

        return returnObject;
    }

}
