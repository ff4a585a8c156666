/*
 * Tracks a diagnosis task with thread-safe counters: running totals of successes and failures, the
 * length of the current run of each outcome, and a finished flag that is only ever set to true.
 * Recording one outcome resets the opposite run counter to zero.
 */
package com.intel.dcm.util;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class DiagnosisTaskStatus implements Serializable {

    private static final long serialVersionUID = 3200295213537288265L;
    private final AtomicBoolean _hasFinished = new AtomicBoolean(false);
    private final AtomicLong _successful = new AtomicLong(0L);
    private final AtomicLong _successfulSinceLastFailure = new AtomicLong(0L);
    private final AtomicLong _failureSinceLastSuccessful = new AtomicLong(0L);
    private final AtomicLong _failed = new AtomicLong(0L);

    public DiagnosisTaskStatus() {
    }

    public void finished() {
        _hasFinished.set(true);
    }

    public boolean hasFinished() {
        return _hasFinished.get();
    }

    /**
     * Returns the new total; for example success, success, failure leaves successful 2, failed 1,
     * successfulSinceLastFailure 0 and failureSinceLastSuccessful 1.
     */
    public long incSuccessful() {
        _failureSinceLastSuccessful.set(0);
        _successfulSinceLastFailure.incrementAndGet();
        return _successful.incrementAndGet();
    }

    public long incFailed() {
        _successfulSinceLastFailure.set(0);
        _failureSinceLastSuccessful.incrementAndGet();
        return _failed.incrementAndGet();
    }

    public long successful() {
        return _successful.get();
    }

    public long failed() {
        return _failed.get();
    }

    public long successfulSinceLastFailure() {
        return _successfulSinceLastFailure.get();
    }

    public long failureSinceLastSuccessful() {
        return _failureSinceLastSuccessful.get();
    }
}
