/*
 * Bootstraps the core inside an OSGi framework, acting both as the bundle activator and as the
 * thread that initializes the core. start stores the context, creates the plugin tracker,
 * registers the TCP scheme and launches the thread. run reads the config path from a system
 * property, calls Core.main and opens the tracker. It then sets the shared AtomicBoolean to true
 * and notifies any thread waiting on it, since that object is both the monitor for all static
 * state and the "initialized" flag. If Core.main fails, run shuts the framework down, and stop,
 * when it runs on this instance afterwards, exits the VM with status 1.
 */
package com.intel.dcm.core;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.apibackend.eventhandler.TcpProtocolScheme;
import com.intel.dcm.global.DcmThread;

import java.util.concurrent.atomic.AtomicBoolean;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class CoreActivator extends DcmThread implements BundleActivator {

    private static final String PROPERTY_DCM_CONFIG_FILE = "com.intel.dcm.configfile";

    private static BundleContext bundleContext = null;
    private static PluginServiceTraker tracker = null;
    private static final AtomicBoolean coreInitializationLock = new AtomicBoolean(
            false);
    private Boolean bFatalError = false;

    /**
     * DCM Backend Initialization
     */
    @Override
    public void run() {
        setName("CoreInitialization");
        bFatalError = false;
        // The lock is held for the whole of Core.main, so getBundleContext, rediscoverServices and
        // stop block until initialization ends.
        synchronized (coreInitializationLock) {
            String[] args = { System.getProperty(PROPERTY_DCM_CONFIG_FILE) };
            // With the property unset, the core is not initialized, yet the flag below is still
            // set to true and waiters are released.
            if (args[0] != null) {
                try {
                  Core.main(args);
                 } catch (DcmInitializationException e) {
                    e.printStackTrace();
                    bFatalError = true;
                }
                // The tracker is opened only after Core.main returns, even if it threw, because
                // the tracker's events go through Core.getInstance().
                if (tracker != null) {
                    tracker.open();
                }
            } else {
                System.out
                        .println("VM property com.intel.dcm.configfile is not set; DCM Core is not initialized.");
            }
            // Threads waiting on the object from getCoreInitializationLock wake here and can check
            // get() to see that initialization finished.
            coreInitializationLock.set(true);
            coreInitializationLock.notifyAll();
        }
        // exit runs after the synchronized block has been left.
        if (bFatalError) {
            exit();
        }
    }

    /**
     * Closing and reopening drops every tracked plugin service and finds it again, so each one
     * produces a stopped event followed by a started event.
     */
    public static void rediscoverServices() {
        synchronized (coreInitializationLock) {
            if (tracker != null) {
                tracker.close();
                tracker.open();
            }
        }
    }

    @Override
    public void start(BundleContext context) throws Exception {
        synchronized (coreInitializationLock) {
            bundleContext = context;
            tracker = new PluginServiceTraker(context);

            TcpProtocolScheme tcpScheme = new TcpProtocolScheme();
            tcpScheme.registerProtocol(context);

            // The no-argument start() runs run on a new thread, which waits for this lock until
            // this method returns.
            start(); // Start this thread to initialize DCM Platform

        }
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        synchronized (coreInitializationLock) {
            if (bFatalError) {
                bundleContext = null;
            }
            // Resetting the flag and notifying tells waiters that the core is no longer
            // initialized.
            coreInitializationLock.set(false);
            coreInitializationLock.notifyAll();
            if (tracker != null) {
                tracker.close();
                tracker = null;
            }
            try {
            Core.getInstance().close();
            } catch (NullPointerException e) {
            // Core.getInstance() may throw NullPointerException
            // if the instance is not created.
              Core.logger.error(e.getMessage());
            }
            bundleContext = null;
            Core.logger.info("Core Bundle stopped!");
            // Exits the VM only when run recorded an initialization failure.
            if (bFatalError) {
                System.exit(1);
            }
        }
    }

    public static BundleContext getBundleContext() {
        synchronized (coreInitializationLock) {
            return bundleContext;
        }
    }

    private void setBundleContext(BundleContext newContext) {
        synchronized (coreInitializationLock) {
            bundleContext = newContext;
        }
    }

    /**
     * Returns the shared monitor itself, so callers can synchronize and wait on it until get() is
     * true.
     */
    public static AtomicBoolean getCoreInitializationLock() {
        return coreInitializationLock;
    }

    private void exit() {
        PluginManager.shutDownOSGi();
    }
}
