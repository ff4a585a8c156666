/*
 * Thread subclass that sets itself as its own uncaught-exception handler in every constructor,
 * then records the throwable, logs it, passes it to the thread group and raises a flag shared by
 * all instances. The safeJoin variants join and then rethrow any recorded failure wrapped in
 * DcmUncaughtException, so the caller learns the thread died abnormally.
 * getAndResetFoundFailureFlag clears that shared flag.
 */
package com.intel.dcm.global;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *	DcmThread - wrap Java Thread-s with some Dcm specifics (e.g., handling failures in the threads)
 */
public class DcmThread extends Thread implements Thread.UncaughtExceptionHandler
{
	protected Throwable uncaughtException = null;
	protected static AtomicBoolean foundFailureFlag = new AtomicBoolean(false); //false by default
	
	public DcmThread() {
		super();
		setUncaughtExceptionHandler(this);
	}
	
    public DcmThread(Runnable target) {
    	super(target);
		setUncaughtExceptionHandler(this);
    }

    public DcmThread(String name) {
    	super(name);
		setUncaughtExceptionHandler(this);
    }
	
    public DcmThread(ThreadGroup group, Runnable target) {
    	super(group, target);
		setUncaughtExceptionHandler(this);
    }

    public DcmThread(ThreadGroup group, String name) {
    	super(group, name);
		setUncaughtExceptionHandler(this);
    }

    public DcmThread(Runnable target, String name) {
    	super(target, name);
		setUncaughtExceptionHandler(this);
    }

    public DcmThread(ThreadGroup group, Runnable target, String name) {
    	super(group, target, name);
		setUncaughtExceptionHandler(this);
    }
    
	public void safeJoin() throws InterruptedException, DcmUncaughtException {
		join();
		if (uncaughtException != null) {
			throw new DcmUncaughtException(uncaughtException);
		}
	}

	public void safeJoin(long millis) throws InterruptedException, DcmUncaughtException {
		join(millis);
		// A timed join can return while the thread is still running; the field is then normally
		// still null, so the timeout itself is not reported.
		if (uncaughtException != null) {
			throw new DcmUncaughtException(uncaughtException);
		}
	}

	public void safeJoin(long millis, int nanos) throws InterruptedException, DcmUncaughtException {
		join(millis, nanos);
		if (uncaughtException != null) {
			throw new DcmUncaughtException(uncaughtException);
		}
	}

	public void uncaughtException(Thread t, Throwable e) {
		foundFailureFlag.set(true);
		uncaughtException = e;
		GlobalLogger.logger.error(DebugServices.dumpException(e));
		// Passing the throwable to the group keeps the default handling, such as printing the
		// stack trace.
		getThreadGroup().uncaughtException(t, e);
	}

	public Throwable getUncaughtException() {
		return uncaughtException;
	}
	
	public static boolean getAndResetFoundFailureFlag() {
		// Because getAndSet is atomic, only one of several concurrent callers sees true after a
		// failure.
		return foundFailureFlag.getAndSet(false);
	}
}
