package com.intel.dcmcli.infrastructure;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.CyclicBuffer;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Keeps the newest bufferSize events in memory instead of writing them out; when the buffer is
 * full, the oldest event is dropped. Events only come out through dumpBuffer or pollBuffer.
 */
public class CyclicAppender extends AppenderSkeleton {
	/**
	 * The default buffer size.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 100;

	/**
	 * The buffer size.
	 */
	private int bufferSize = DEFAULT_BUFFER_SIZE;

	/**
	 * The buffer where the logging events are kept until they are
	 * outputed.
	 */
	protected CyclicBuffer cyclicBuffer;

	/**
	 * Create an instance of {@link CyclicAppender}.
	 */
	public CyclicAppender() {
	}

	/**
	 * Create an instance of {@link CyclicAppender}
	 * with specified {@link Layout} and buffer size.
	 * @param layout the layout used to format the output.
	 * @param bufferSize Size of the cyclic buffer.
	 */
	public CyclicAppender(final Layout layout, final int bufferSize) {
		this.layout = layout;
		this.bufferSize = bufferSize;
		cyclicBuffer = new CyclicBuffer(this.bufferSize);
	}

	/**
	 * Create an instance of {@link CyclicAppender}
	 * with specified {@link Layout}, default buffer size will be used.
	 * @param layout the layout used to format the output.
	 */
	public CyclicAppender(final Layout layout) {
		this(layout, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * Changes the default buffer size. The default size is 100
	 * instances.
	 * @param size the buffer size to set
	 */
	public void setBufferSize(final int size) {
		// Has effect only before activateOptions creates the buffer. Buffers made by the layout
		// constructors are never resized.
		bufferSize = size;
	}

	/**
	 * Initialize cycle buffer.
	 */
	@Override
	public void activateOptions() {
		// With the no-argument constructor this must run before append, dumpBuffer or pollBuffer,
		// because they use the buffer without a null check.
		if (cyclicBuffer == null) {
			cyclicBuffer = new CyclicBuffer(bufferSize);
		}
	}

	protected static class DcmLoggingEvent extends LoggingEvent {

		/**
		 * Generated serial version UID.
		 */
		private static final long serialVersionUID = 3413410144327179874L;

		private LocationInfo realLocationInfo;
		private Throwable t;

		public DcmLoggingEvent(final LoggingEvent event) {
			super(event.fqnOfCategoryClass, Logger.getLogger(event.getLoggerName()), event.getLevel(),
			      event.getMessage(), null);
			// The Throwable captures the caller's stack now, so the location can still be resolved
			// later, when the buffered event is formatted.
			this.t = new Throwable();
		}

		/**
		 * Return the location information for this logging event.
		 */
		@Override
		public LocationInfo getLocationInformation() {
			// Resolved on first request and then cached.
			if (realLocationInfo == null) {
				realLocationInfo = new LocationInfo(t, fqnOfCategoryClass);

			}
			return realLocationInfo;
		}
	}

	@Override
	protected void append(final LoggingEvent event) {
		final DcmLoggingEvent dcmEvent = new DcmLoggingEvent(event);
		
		synchronized (this) {
			if (closed) {
				return;
			}

			// Without a layout the event could never be formatted, so it is dropped.
			if (layout == null)
				return;

			cyclicBuffer.add(dcmEvent);
		}
	}

	/**
	 * Close the cyclic buffer.
	 */
	public synchronized void close() {
		if (closed) {
			return;
		}
		closed = true;
		// Safe to clear because every reader checks closed before touching the buffer.
		cyclicBuffer = null;
	}

	/**
	 * This appender requires a {@link Layout}.
	 */
	public boolean requiresLayout() {
		return true;
	}

	/**
	 * Prints the cyclic buffer.
	 *
	 * @param ps Print stream where we will print the cyclicBuffer.
	 */
	public synchronized void dumpBuffer(final PrintStream ps) {
		if (closed || (layout == null)) {
			return;
		}
		// Leaves the buffer as it is; pollBuffer empties it instead.
		for (int i = 0; i < cyclicBuffer.length(); i++) {
			final LoggingEvent event = cyclicBuffer.get(i);
			ps.print(layout.format(event));
		}
	}
	
	/**
	 * Gets Logging Events from the buffer.
	 *
	 * @return a List of Strings that represents the events of the buffer.
	 */
	public synchronized List<String> pollBuffer() {
		if (closed || (layout == null) || (cyclicBuffer.length() == 0)) {
			return new ArrayList<String>(0);
		}
		
		List<String> events = new ArrayList<String>(cyclicBuffer.length());
		// get() removes the oldest event, so the list runs from oldest to newest and the buffer
		// ends up empty.
		while (cyclicBuffer.length() > 0) {
			final LoggingEvent event = cyclicBuffer.get();
			events.add(layout.format(event));
		}
		return events;
	}
}
