/*
 * Runs estimation callbacks on one shared static pool of six threads, so handlers execute off the
 * caller's thread. init must create the pool before any submit, and close shuts it down and drops
 * it.
 */
package com.intel.dcm.estimator;

import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

import java.util.concurrent.ExecutorService;

public class EstimationSubmitter {

    private static ExecutorService threadPoolExecutor = null;

    private final static int threadPoolSize = 6; // Number of threads
    private final static int threadLiveIdleTimeMs = 60000; // Live time (in
                                                            // ms) of each thread

    static void submit(final NodeCommEventHandler nceh, final int value, final Exception e) {
        // The pool is null before init and after close. Exceptions thrown by the handler are
        // swallowed inside the task.
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    nceh.handleEvent(value, e);
                } catch (Exception e) {
                }
            }
        });
    }

    static synchronized void close() {
        if (threadPoolExecutor != null) {
            // Lets queued callbacks finish before the pool reference is cleared.
            DcmThreadPoolExecutor.shutdownAndWaitForTermination(threadPoolExecutor, 30);
            threadPoolExecutor = null;
        }
    }

    static synchronized void init() {
        threadPoolExecutor = DcmThreadPoolExecutor.newFixedShrinkableThreadPool(threadPoolSize, threadLiveIdleTimeMs);
    }

}
