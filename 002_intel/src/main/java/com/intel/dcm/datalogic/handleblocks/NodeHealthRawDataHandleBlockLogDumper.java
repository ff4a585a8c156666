/*
 * Gathers recent system event log entries for one entity and then dispatches a predefined event
 * describing them. The constructor fixes the look-back window as the whole seconds between the
 * previous and current sample-cycle dates. run converts the current date to a zoned time and asks
 * RawDataManager for entries inside that window. It saves any list it gets through the persistence
 * interface and appends a summary to the event text. The event is dispatched in the finally block,
 * so a failed fetch or save still raises it, only without the appended summary.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.sql.Timestamp;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class NodeHealthRawDataHandleBlockLogDumper implements Runnable {
  private int entityId;
  private PredefinedEventType eventType;
  private String eventInfo;
  private Date currentSampleCycleDate;
  private Date previousSampleCycleDate;
  private long timeRangeSec;
  private PersistencyInterface measurementsDB = null;
  private EntityDumpingSelLog entityDumpingSelLog;

  public NodeHealthRawDataHandleBlockLogDumper( int entityId, PredefinedEventType eventType, String eventInfo, Date curCycleDate, Date preCycleDate, PersistencyInterface measurementsDB) {
    this.entityId = entityId;
    this.eventType = eventType;
    this.eventInfo = eventInfo;
    this.measurementsDB = measurementsDB;
    currentSampleCycleDate = curCycleDate;
    previousSampleCycleDate = preCycleDate;
    
    // Example: cycles at 10:00:00 and 10:05:00 differ by 300000 ms, giving a 300-second window; a
    // missing date gives a zero window.
    if (null!= currentSampleCycleDate && null!= previousSampleCycleDate) {
      this.timeRangeSec = (currentSampleCycleDate.getTime() - previousSampleCycleDate.getTime())/1000;
    } else {
      this.timeRangeSec = 0;
    }
  }

  public void run() {
	  try {

		  ZoneId zid = ZoneId.systemDefault();
		  ZonedDateTime ZonedcurrentSampleCycleDate = ZonedDateTime.ofInstant(currentSampleCycleDate.toInstant(), zid);
		  // Formatting with an offset-only pattern and parsing back keeps the same instant but
		  // replaces the system region zone with a fixed offset; that value is what the fetch and
		  // save calls receive.
		  ZonedcurrentSampleCycleDate = ZonedDateTime.parse(ZonedcurrentSampleCycleDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
		  
		  try {
			  entityDumpingSelLog = RawDataManager.getInstance().getTimeLimitedSelLogEntryList(entityId, ZonedcurrentSampleCycleDate, this.timeRangeSec);
		  } catch (Throwable e) {
			  DataLogic.logger.error(String.format("fail to getTimeLimitedSelLogEntryList(currentSampleCycleDate=" + currentSampleCycleDate + " timeRangeSec=" + timeRangeSec + "): %1$s ", e.getMessage()), e);
			  // Rethrowing sends control to the outer catch, so the save step is skipped and
			  // eventInfo stays unchanged.
			  throw new Exception(String.format("fail to getTimeLimitedSelLogEntryList(currentSampleCycleDate=" + currentSampleCycleDate + " timeRangeSec=" + timeRangeSec + "): %1$s ", e.getMessage()));
		  }

		  try {
			  // A null result means no entries were returned, which is still reported as unhealthy
			  // with a count of zero and a timestamp built from the raw cycle date.
			  if (null!= entityDumpingSelLog) {
				  measurementsDB.saveDumpingSelLogToDatabase(entityId, ZonedcurrentSampleCycleDate, entityDumpingSelLog.getDumpingEntityEndTimestamp(), this.timeRangeSec, entityDumpingSelLog.getLogArray());
				  eventInfo += "; HasRecentUnHealthyLogs:true; HasRecentUnHealthyLogsTimeStamp:"+ZonedcurrentSampleCycleDate.toString() + " ; HasRecentUnHealthyLogsCount:"+entityDumpingSelLog.getLogArray().length;
			  } else {
				  eventInfo += "; HasRecentUnHealthyLogs:true; HasRecentUnHealthyLogsTimeStamp:"+ new Timestamp(currentSampleCycleDate.getTime()) + " ; HasRecentUnHealthyLogsCount:0";
			  }
		  } catch (Throwable e) {
			  DataLogic.logger.error(String.format("fail to saveDumpingSelLogToDatabase(currentSampleCycleDate=" + currentSampleCycleDate + "): %1$s ", e.getMessage()), e);
			  throw new Exception(String.format("fail to saveDumpingSelLogToDatabase(currentSampleCycleDate=" + currentSampleCycleDate + "): %1$s ", e.getMessage()));
		  }
	  } catch (Throwable e) {
		  DataLogic.logger.error(String.format("fail to NodeHealthRawDataHandleBlockLogDumper run(currentSampleCycleDate=" + currentSampleCycleDate + "): %1$s ", e.getMessage()), e);
		  
		  // the event is raised in any case, even when an exception occurred here
	  } finally {
		  this.raiseEvent(entityId, eventType, eventInfo);
	  }
  }

  /**
   * Uses this dumper as the event source, the current time as the event date and the possibly
   * extended eventInfo as its text.
   */
  private void raiseEvent(int entityId, PredefinedEventType eventType, String eventInfo) {
    PredefinedEvent predefinedEvent = new PredefinedEvent(this, eventType, entityId, new Date(), eventInfo, null);
    Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
  } 

}
