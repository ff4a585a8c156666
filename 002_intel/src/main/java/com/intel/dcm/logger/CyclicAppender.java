/*
 * Keeps a rolling in-memory window of recent log events and prints it on demand. append snapshots
 * each incoming event into a DcmLogEvent, adds it to a lock-free queue and drops the oldest
 * entries once an atomic counter passes 100. dumpBuffer later rebuilds each snapshot into a Log4j
 * event, formats it with the appender's layout and writes the text to the given stream. The queue
 * and the counter are the state shared between concurrent appends and dumps.
 */
package com.intel.dcm.logger;

import java.io.PrintStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.StringLayout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.core.impl.ThrowableProxy;
import org.apache.logging.log4j.core.time.MutableInstant;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.message.ReusableMessage;
import org.apache.logging.log4j.util.ReadOnlyStringMap;
import org.apache.logging.log4j.util.SortedArrayStringMap;
import org.apache.logging.log4j.util.StringMap;

/**
 * A CyclicBuffer appender
 * 
 *
 */
public class CyclicAppender extends AbstractAppender{

	/**
	 * default size of the Cyclic buffer is 100
	 */
	private final static int DEFAULT_BUFFER_SIZE = 100;
	
	   // Snapshot of a log event kept in the buffer
    private static class DcmLogEvent {
        private final String loggerFQCN;
        private final Marker marker;
        private final Level level;
        private final String loggerName;
        private final transient Message message;
        /**
         * initFrom copies the source instant's values into this snapshot's own MutableInstant, so
         * the stored time does not follow later changes to the event's instant.
         */
        private final MutableInstant instant = new MutableInstant();
        private final transient Throwable thrown;
        private final ThrowableProxy thrownProxy;
        private final ReadOnlyStringMap contextData;
        private final ThreadContext.ContextStack contextStack;
        private final long threadId;
        private final String threadName;
        private final int threadPriority;
        /**
         * The stack trace is taken in the constructor, so it shows the thread that called append.
         * It becomes a caller location only when getLogEvent runs.
         */
        private final Throwable source;
        private final boolean isLocationRequired;
        private final boolean isEndOfBatch;
        private final long nanoTime;
        
        public DcmLogEvent(LogEvent e) {
        	loggerFQCN = e.getLoggerFqcn();
            marker = e.getMarker();
            level = e.getLevel();
            loggerName = e.getLoggerName();
            // A reusable message is replaced by its memento, an immutable copy, because Log4j may
            // refill the original object for a later event after append returns.
            message = (e.getMessage() instanceof ReusableMessage) ? ((ReusableMessage) e
                    .getMessage()).memento() : e.getMessage();
            instant.initFrom(e.getInstant());
            thrown = e.getThrown();
            thrownProxy = e.getThrownProxy();
            // The context data is copied so the snapshot keeps the values present at append time.
            contextData = new SortedArrayStringMap(e.getContextData());
            contextStack = e.getContextStack();
            
            source = (e.isIncludeLocation()?new Throwable():null);
            threadId = e.getThreadId();
            threadName = e.getThreadName();
            threadPriority = e.getThreadPriority();
            isLocationRequired = e.isIncludeLocation();
            isEndOfBatch = e.isEndOfBatch();
            nanoTime = e.getNanoTime();
        	}
        
        /**
         * Walks from the outermost frame inward and returns the frame just outside the first
         * logger frame it meets, which is the logger's caller. For example, with [.., Logger.info
         * at 5, App.run at 6, main at 7], it passes main and then App.run, matches at 5 and
         * returns App.run.
         */
        private static StackTraceElement calcLocation(final StackTraceElement[] stackTrace, final String fqcnOfLogger) {
            if (fqcnOfLogger == null) {
                return null;
            }
            StackTraceElement last = null;
            // Index 0 is never examined. A match at the last index returns null because last is
            // still unset at that point.
            for (int i = stackTrace.length - 1; i > 0; i--) {
                final String className = stackTrace[i].getClassName();
                if (fqcnOfLogger.equals(className)) {
                    return last;
                }
                last = stackTrace[i];
            }
            return null;
        }
        
        /**
         * Builds a new Log4jLogEvent on every call. The context data goes into a fresh map, so a
         * rebuilt event never shares the snapshot's map, and the caller location is resolved here
         * rather than at capture time.
         */
        public LogEvent getLogEvent(){
            //keeping the context data static.
        	StringMap contextData = new SortedArrayStringMap();
        	contextData.putAll(this.contextData);
        	Log4jLogEvent.Builder builder = new Log4jLogEvent.Builder();
		LogEvent result = builder
			   .setLoggerName(this.loggerName)
			   .setMarker(this.marker)
			   .setLoggerFqcn(this.loggerFQCN)
               .setLevel(this.level)
               .setMessage(this.message)
               .setThrown(this.thrown)
               .setThrownProxy(this.thrownProxy)
               .setContextData(contextData)
               .setContextStack(this.contextStack)
               .setThreadId(this.threadId)
               .setThreadName(this.threadName)
               .setThreadPriority(this.threadPriority)
               .setInstant(this.instant)
               .setNanoTime(this.nanoTime)
               .setEndOfBatch(this.isEndOfBatch)
               .setIncludeLocation(this.isLocationRequired)
               .setSource(this.source == null ? null : calcLocation(this.source.getStackTrace(), this.loggerFQCN))
               .build();
        	return result;
        }
        
	}
	
	
	private final ConcurrentLinkedQueue<DcmLogEvent> buffer;
	/**
	 * The queue length is tracked separately because ConcurrentLinkedQueue.size walks the whole
	 * queue.
	 */
	private final AtomicInteger queueLength = new AtomicInteger(0);
	
	public CyclicAppender(String name, Filter filter, Layout<? extends Serializable> layout, boolean ignoreExceptions){
		super(name,filter,layout,ignoreExceptions);
		this.buffer = new ConcurrentLinkedQueue<DcmLogEvent>();
	}

	 /**
	  * Synchronized only against other dumps; append takes no lock. The queue's weakly consistent
	  * iterator lets events be added or removed while the loop runs.
	  */
	 public synchronized void dumpBuffer(PrintStream ps){
	      try{
		   Iterator<DcmLogEvent> it = buffer.iterator();
    	   // The cap of 100 bounds the output even if appends land during iteration.
    	   for(int i=0;it.hasNext()&&i<DEFAULT_BUFFER_SIZE;i++) {
    		 LogEvent loggingEvent = it.next().getLogEvent();
       	     byte[] bytes = this.getLayout().toByteArray(loggingEvent);
       	     // Decodes with the layout's charset, or the platform default if it has none.
       	     String str = new String (bytes, this.getLayout() instanceof StringLayout
       	             ? ((StringLayout) this.getLayout()).getCharset() : Charset.defaultCharset());
       	     ps.print(str);
    	    }
	      }catch (Exception e) {
  	    	  // A failure stops the dump at that event, and the events after it are not printed.
  	    	  e.printStackTrace(System.err);
  	   }
	 }
	
	@Override
	public void append(LogEvent e) {
		try{
			// The snapshot is added before the counter is raised, so the queue can briefly hold
			// one more entry than queueLength reports.
			buffer.add(new DcmLogEvent(e));

		    //synchronize between the add and the length check
		    //this is to prevent multiple threads to call drop pill
		    //at the same time
		    int len;
		    queueLength.incrementAndGet();
		    // Example: with 100 stored events, the 101st raises the counter to 101. Then the CAS
		    // from 101 to 100 succeeds, poll removes the oldest entry, and the loop ends. A failed
		    // CAS rereads the counter and retries.
		    while((len = queueLength.get())>DEFAULT_BUFFER_SIZE){
		    	if(queueLength.compareAndSet(len,len-1)){
		    		buffer.poll();
		    	}
		    }	   	    
		}
		catch (Exception ex){
			// Errors go to stderr and are not rethrown, so a failing append never reaches the
			// logging call.
			ex.printStackTrace(System.err);
		}
	}
}
