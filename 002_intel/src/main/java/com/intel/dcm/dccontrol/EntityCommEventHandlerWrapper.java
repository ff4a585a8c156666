/*
 * Wraps a plugin communication callback for one entity. The constructor arms a 30-minute watchdog
 * task on the shared static timer, so initTimer must run first. handleEvent cancels that task,
 * logs slow or failed replies, and reacts to certain exceptions: a PluginOperationFailedException
 * raises a platform-operation-failed event, and communication exceptions can blacklist the entity.
 * It then delivers the result. With an original handler, the result is forwarded at most once.
 * Without one, the result is stored and a caller blocked in waitForResult is woken. That caller
 * gets the value back, or the stored exception rethrown with its plugin type.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeExtendCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class EntityCommEventHandlerWrapper implements NodeExtendCommEventHandler {
	private  Throwable returnException;
	/**
	 * Set when the result is delivered; guards single forwarding to originalHandler and is the
	 * condition waitForResult polls.
	 */
	private  AtomicBoolean hasBeenReturned;
	private  Object returnObject;
	private  boolean blackListOnCommunicationFail;
	private  boolean interruptable;
	protected String callerMethodName = null;
	protected Entity entity;
	private boolean toLogEventHandlerEntryCall = true;
	private boolean sendOperationFailedEvent = true;
	private long startTime;
	protected NodeCommEventHandler originalHandler;

	private static Timer watchDogTimer = null;

	/**
	 * Replaces any existing timer. The 45-second purge task removes cancelled watchdog tasks,
	 * which Timer otherwise keeps queued until their due time.
	 */
	static synchronized void initTimer() {
		closeTimer();

		watchDogTimer = new Timer("EntityCommunicationWatchDog");

		// periodically drop cancelled watchdog tasks from the timer queue
		watchDogTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				watchDogTimer.purge();
			}
		}, 45000, 45000);
	}

	/**
	 * Timer.cancel stops the timer thread and drops every scheduled task, including pending
	 * watchdogs.
	 */
	static synchronized void closeTimer() {
		if(watchDogTimer != null) {
			watchDogTimer.cancel();
			watchDogTimer = null;
		}
	}


	/**
	 * When false, handleEvent skips its per-result debug line.
	 */
	final void setWrapperEventHandlerEntryLog(boolean enable){
		toLogEventHandlerEntryCall = enable;
	}

	protected EntityCommEventHandlerWrapper(Entity entity, String callerMethodName, NodeCommEventHandler originalHandler) {
		this(entity,callerMethodName, originalHandler, false, true);
	}

	protected EntityCommEventHandlerWrapper(Entity entity, String callerMethodName, NodeCommEventHandler originalHandler, boolean blackListOnCommunicationFail) {
		this(entity,callerMethodName, originalHandler, blackListOnCommunicationFail, true);
	}

	protected EntityCommEventHandlerWrapper(Entity entity, String callerMethodName, NodeCommEventHandler originalHandler, boolean blackListOnCommunicationFail, boolean interruptable) {
		this.entity = entity;
		this.callerMethodName = callerMethodName;
		this.originalHandler = originalHandler;
		hasBeenReturned = new AtomicBoolean(false);
		this.blackListOnCommunicationFail = blackListOnCommunicationFail;
		this.interruptable = interruptable;
		String msg = " Entity: "+ entity.toString() + ", [" + callerMethodName + "] handler created";
		DcControl.debugPrint(msg,null);

		try {
			String identifier = entity.getEntityPropertyString(EntityProperty.NAME);

			// Fires after 30 * 60 * 1000 = 1,800,000 ms unless handleEvent cancels it first; if
			// arming throws, the exception is ignored and wdTask may stay null.
			wdTask = new WatchDogTimerTask(entity.id, callerMethodName, identifier);

			watchDogTimer.schedule(wdTask, 30 * 60 * 1000);

		} catch (Exception e) {
		}

		// nanoTime is monotonic, so the elapsed time checked in handleEvent is not affected by
		// wall-clock changes.
		startTime = System.nanoTime();
	}

	protected EntityCommEventHandlerWrapper(Entity entity, String callerMethodName, NodeCommEventHandler originalHandler, boolean blackListOnCommunicationFail, boolean interruptable, boolean sendOperationFailedEvent) {
		this(entity,callerMethodName, originalHandler, blackListOnCommunicationFail, interruptable);
		this.sendOperationFailedEvent = sendOperationFailedEvent;
	}

	@Override
	public int getId() {
		return entity.id;
	}

	/**
	 * The argument is ignored; getId always reads the entity's id.
	 */
	@Override
	public void setId(int Id) {
	}

	@Override
	public int handleEvent(Object unknown, Throwable e) {
		try {
			// Cancelling first keeps the watchdog from firing once the reply has arrived; failures
			// here are ignored so delivery still happens.
			wdTask.cancel();
			wdTask.callback();
		} catch (Exception e2) {
		}

		try {
			long elapsedNanos = System.nanoTime() - startTime;
			// 300,000,000,000 ns is 300 s; the message divides by 1,000,000 to report
			// milliseconds, for example 312,000 ms.
			if (elapsedNanos > 300000000000l) {
				String msg = entity.toString() + ", [" + callerMethodName +   "] takes too long to callback, elapsed " + elapsedNanos / (1000*1000) + " ms";
				DcControl.logger.warn(msg);
			}
			if(toLogEventHandlerEntryCall){
				// A leading '#' marks results that carry a Throwable in the debug log.
				String errorMark = (e == null) ? " Entity: " : "#Entity: ";
				String msg = errorMark+ entity.toString() + ", [" + callerMethodName +   "] returns " + unknown  + " with Throwable: " + e;
				DcControl.debugPrint(msg,e);
			}

			// When sendOperationFailedEvent is true, a PluginOperationFailedException takes this
			// branch and skips the blacklist branch below.
			if(e != null && sendOperationFailedEvent && e instanceof PluginOperationFailedException) {
				try {
					PredefinedEvent predefinedEvent = new PredefinedEvent(entity, PredefinedEventType.PLATFORM_OPERATION_FAILED, entity.getId(), new Date(), "Platform operation failed: " + e.getMessage(), null);
					Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
				} catch (NullPointerException exp) {
				}
			} else if (e != null &&
					blackListOnCommunicationFail &&
					( e instanceof DcmCommunicationException ||
							e instanceof PluginCommunicationException)
			) {
				// Marked disconnected before the blacklist transition.
				entity.setConnected(false);
				try {
					Core.getInstance().getBlackListManager().transitEntityToState(entity,
							Entity.EntityCommunicationState.BLACKLISTED, e.getMessage(), false);
				} catch (NullPointerException exp) {
				}
			}

			// Forwarding mode: the result goes to the caller's handler once, and waitForResult
			// returns null.
			if(originalHandler != null) {
				if(hasBeenReturned.compareAndSet(false, true)) {
					originalHandler.handleEvent(unknown, e);
				}
			} else {
				// The fields are stored under this monitor, the one waitForResult waits on, so the
				// waiter reads a complete result once woken.
				synchronized (this) {
					hasBeenReturned.set(true);
					returnObject = unknown;
					returnException = e;
					notifyAll();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			DcControl.debugPrint(ex.getMessage(), ex);
			if(originalHandler != null) {
				if(hasBeenReturned.compareAndSet(false, true)) {
					originalHandler.handleEvent(unknown, e);
				}
			} else {
				synchronized (this) {
					hasBeenReturned.set(true);
					returnObject = unknown;
					returnException = e;
					notifyAll();
				}
			}
		}
		return 0;
	}

	/**
	 * Rethrows the stored exception as its own plugin type; any other Throwable is wrapped in
	 * DcmInternalException with its message and cause.
	 */
	private void processException() throws PluginCommunicationException, PluginIllegalArgumentException,
	PluginInitializationException, PluginOperationFailedException, PluginUnsupportedOperationException{
		if(returnException == null) {
			return;
		}

		if(returnException instanceof PluginCommunicationException) {
			throw (PluginCommunicationException) returnException;
		}
		if(returnException instanceof PluginIllegalArgumentException) {
			throw (PluginIllegalArgumentException) returnException;
		}
		if(returnException instanceof PluginInitializationException) {
			throw (PluginInitializationException) returnException;
		}
		if(returnException instanceof PluginOperationFailedException) {
			throw (PluginOperationFailedException) returnException;
		}
		if(returnException instanceof PluginUnsupportedOperationException) {
			throw (PluginUnsupportedOperationException) returnException;
		}

		throw new DcmInternalException(returnException.getMessage(), returnException);
	}

	/**
	 * The caller must already hold this wrapper's monitor; wait releases it so handleEvent can
	 * enter and store the result.
	 */
	protected Object waitForResult() throws PluginCommunicationException, PluginIllegalArgumentException,
	PluginInitializationException, PluginOperationFailedException, PluginUnsupportedOperationException {
		if(Thread.holdsLock(this) == false) {
			throw new DcmInternalException("Handler wrapper monitor is not locked before calling waitForResult()");
		}

		if(originalHandler != null) {
			return null;
		}

		try {
			// Rechecks at least every 100 ms; for an interruptable wrapper it stops early once the
			// entity is closing and returns whatever is stored.
			while(hasBeenReturned.get() == false) {
				if(interruptable && entity.isClosing()) {
					break;
				}
				wait(100);
			}
			hasBeenReturned.set(true);
		} catch (InterruptedException e) {
			DcControl.logger.error(e.getMessage());
		}
		processException();
		return returnObject;
	}

	/**
	 * Assigned in the constructor; handleEvent ignores the exception if it is still null.
	 */
	protected WatchDogTimerTask wdTask;

	public void updateWdTaskOp() {
	}
}
