/*
 * Fetches SEL log entries from nodes, serves and clears stored SEL dumps, and checks incoming SEL
 * measurement data against stored rules. Each fetch method checks that the id exists, supports the
 * SEL capability and is a Node. It then calls an asynchronous node method whose callback fills a
 * field or local array and counts down a latch, while the caller blocks on that latch. The
 * time-limited fetch converts the DCM end time to the node's clock using a cached per-entity pair
 * of simultaneous DCM and entity times, which is refetched once it is older than RefreshPeriod.
 * When a sample is non-empty, handleRawData runs the rule check, which asks each node for its BMC
 * time and raises RULE_MATCHED_SEL events for entries from the last hour that contain a rule
 * string.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntitySELMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class NodeSelLogDataHandleBlock extends NodeRawDataHandleBlock {

	/**
	 * Per-entity cache of time pairs taken at the same moment: index 0 is the DCM clock and index
	 * 1 the entity clock. getEntityTimeStamp fills it and deleteEntityData removes the entry.
	 */
	ConcurrentHashMap<Integer, ZonedDateTime[]> dcmEntityTimStampPairTable ;
	/**
	 * Written by the callback inside getSelLogEntryListById and read after the latch opens;
	 * because the field is shared between calls, that method is synchronized.
	 */
	LogEntry[] result;
	/**
	 * Empty array, created in the constructor and returned by getSelLogEntryListById on every
	 * failure path instead of null.
	 */
	LogEntry[] nullResult;
	/**
	 * Shared empty dump returned on failure, so every failing caller receives the same instance.
	 */
	EntityDumpingSelLog nullDumpingSelLog=new EntityDumpingSelLog();
	/**
	 * Set by the time-limited fetch callback and read back by the same call while the object lock
	 * is held.
	 */
	EntityDumpingSelLog dumpingSelLog;
	/**
	 * Age limit for a cached time pair in getEntityTimeStamp: 3 × 86,400,000 ms.
	 */
	Long RefreshPeriod=259200000L;// three days
	
	/**
	 * Returns the node's entries with entityId set to id, or nullResult if any check fails, the
	 * node reports an error, or the data is not a LogEntry array.
	 */
	public synchronized LogEntry[] getSelLogEntryListById(int id)
	{
		// The latch is counted down on every path: by the early returns, by the callback's finally
		// block, or by the catch when the node call throws. Extra countdowns on a latch of one are
		// harmless.
		CountDownLatch taskLatch = new CountDownLatch(1);
		
		// Cleared so that an array from an earlier call is not returned when this call's callback
		// fails.
		result=null;
		
		//Checking whether entity ID exist or not
		if(!dcControl.doesEntityExist(id))
		{
			taskLatch.countDown();
			return nullResult;
		}
		
		//Getting entity from dccontrol
		Entity entity = dcControl.getEntity(id);
				
		//Checking whether Node supports SEL Log capability or not
		if(!entity.isCapabilitySupported(NodeCapabilityType.SEL_LOG_CAPABILITY))
		{
			taskLatch.countDown();
			return nullResult;
		}
		
		if (!(entity instanceof Node )) {
			taskLatch.countDown();
			return nullResult;
		}
		
		Node node = (Node) entity;
		
		//Getting SEL log from node
		try{
		// The callback may run on another thread. It writes this.result before its finally block
		// releases the latch, so the write is visible once await returns.
		node.getSelLogEntryList((Object result, Throwable error) -> 
		{
			try{
			if(error!=null) 
			{
				DataLogic.logger.error(Node.class.getName()+ ".getSelLogEntryList: Failed to get Sel log. Error Message: "+error.getMessage());
				return 0;
			}
			else
			{	
				if (!(result instanceof LogEntry[])) {
					DataLogic.logger.error(Node.class.getName()+ ".getSelLogEntryList: Failed to get Sel log. Error Message: Invalide Sel log data.");
					return 0;
				}
				
				// The returned entries are the node's own objects; each one gets entityId
				// overwritten with the requested id.
				int len= ((LogEntry[])result).length;
				
				this.result=new LogEntry[len];
								
				for(int i=0; i<len; i++)
				{
					this.result[i]=new LogEntry();
					
					this.result[i]= ((LogEntry[])result)[i];
					
					this.result[i].entityId=id;
				}
				return 0;
			}
			}finally{
				taskLatch.countDown();
			}
			
		});
		}catch(Exception e)
		{
			DataLogic.logger.warn("getInventoryInformationDirectHandler Failed!");
			taskLatch.countDown();
		}

		// Blocks until the callback or the catch counts down, with no timeout. An interrupt is
		// swallowed and control falls through to the null check.
		try {
			taskLatch.await();
		} catch (InterruptedException e) {
		}	
		

		// Still null after an error, an exception, or a non-array result.
		if (result!=null)
		{
			return result;
		}
		else
		{
			return nullResult;
		}

	}
	
	
	
	/**
	 * Failed entity checks return null. A failed or empty fetch returns the shared empty
	 * nullDumpingSelLog.
	 */
	public EntityDumpingSelLog getTimeLimitedSelLogEntryList(int id, ZonedDateTime dcmEndTimeStamp, Long timeRangeSec)
	{
		CountDownLatch taskLatch = new CountDownLatch(1);
		
		//Checking whether entity ID exist or not
		if(!dcControl.doesEntityExist(id))
		{
			taskLatch.countDown();
			return null;
		}
		
		//Getting entity from dccontrol
		Entity entity = dcControl.getEntity(id);
				
		//Checking whether Node supports SEL Log capability or not
		if(!entity.isCapabilitySupported(NodeCapabilityType.SEL_LOG_CAPABILITY))
		{
			taskLatch.countDown();
			return null;
		}
		
		if (!(entity instanceof Node )) {
			taskLatch.countDown();
			return null;
		}
		
		// Computed before taking the lock; this may itself block on a timestamp request to the
		// node.
		ZonedDateTime entityTimeStamp = getEntityTimeStamp(id, dcmEndTimeStamp);
		
		Node node = (Node) entity;
		
		// Holding the lock serializes use of the shared dumpingSelLog field across concurrent callers.
		synchronized(this){
			
			// Reset so that a dump left by an earlier call is not returned when this callback
			// fails.
			dumpingSelLog=null;
			//Getting SEL log from node
			try{
			node.getTimeLimitedSelLogEntryList((Object result, Throwable error) -> 
			{
				try{
				if(error!=null) 
				{
					DataLogic.logger.error(Node.class.getName()+ ".getTimeLimitedSelLogEntryList: Failed to get time limited Sel log. Error Message: "+error.getMessage());
					return 0;
				}
				else
				{	
					if (!(result instanceof LogEntry[])) {
						DataLogic.logger.error(Node.class.getName()+ ".getTimeLimitedSelLogEntryList: Failed to get time limited Sel log. Error Message: Invalide Sel log data.");
						return 0;
					}
					
					int len= ((LogEntry[])result).length;
					
					LogEntry[] logEntries=new LogEntry[len];
									
					for(int i=0; i<len; i++)
					{
						logEntries[i]=new LogEntry();
						
						logEntries[i]= ((LogEntry[])result)[i];
						
						logEntries[i].entityId=id;
					}
					

					// The dump records the requested DCM end time, the end time converted to the
					// entity clock, the range and the id, alongside the entries.
					this.dumpingSelLog = new EntityDumpingSelLog();
					this.dumpingSelLog.setDumpingDcmEndTimestamp(dcmEndTimeStamp);
					this.dumpingSelLog.setDumpingEntityEndTimestamp(entityTimeStamp);
					this.dumpingSelLog.setDumpingTimeRangeSec(timeRangeSec);
					this.dumpingSelLog.setEntityId(id);
					this.dumpingSelLog.setLogArray(logEntries);
					
					return 0;
				}
				}finally{
					taskLatch.countDown();
				}
				
			}, entityTimeStamp, timeRangeSec);
			}catch(Exception e)
			{
				e.printStackTrace();
				DataLogic.logger.warn("getInventoryInformationDirectHandler Failed!");
				taskLatch.countDown();
				dumpingSelLog=null;
			}

			try {
				taskLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
			

			if (dumpingSelLog!=null)
			{
				// Returns a new EntityDumpingSelLog built from the field rather than the field
				// itself.
				return new EntityDumpingSelLog(dumpingSelLog);
			}
			else
			{
				
				return nullDumpingSelLog;
			}

		}

	}
	
	/**
	 * Converts a DCM time to the entity clock. Example: cached pair [DCM 10:00:00, entity
	 * 09:58:30], end 10:05:00, difference 300 s, which is below the limit, so the cache is reused
	 * and the result is 09:58:30 + 300 s = 10:03:30. With no cache, or an age over three days, a
	 * fresh pair is fetched. If the fetch fails the stale pair is still used, and with neither the
	 * input time is returned unchanged.
	 */
	private ZonedDateTime getEntityTimeStamp(int id, ZonedDateTime dcmEndTimeStamp)
	{
		ZonedDateTime[] cachedPair, pair, freshPair=null;
		
		cachedPair=dcmEntityTimStampPairTable.get(id);
		
		freshPair=null;

		Long timeDifference=(long) 0;
		
		if(cachedPair!=null) {
			// Absolute value, so the cached pair's age counts whether it lies before or after the
			// requested end time.
			timeDifference = Math.abs(Duration.between(dcmEndTimeStamp, cachedPair[0]).getSeconds());
			// RefreshPeriod is in milliseconds, timeDifference in seconds
			if( timeDifference*1000> RefreshPeriod)
			{
				freshPair = getDcmEntityTimeStampPair(id);
			}
			
		}else {
			freshPair = getDcmEntityTimeStampPair(id);
		}
			
		if(freshPair!=null){
			// Stores a new two-element array holding the fresh pair's first two elements.
			dcmEntityTimStampPairTable.remove(id);
			dcmEntityTimStampPairTable.put(id, new ZonedDateTime[]{freshPair[0],freshPair[1]});
			pair=freshPair;
		}else
		{
			pair=cachedPair;
		}
		
		// The condition holds exactly when pair is non-null, because a non-null freshPair is
		// always copied into pair.
		if(pair!=null||freshPair!=null){
			//get the time in Entity
			return pair[1].plusSeconds(Duration.between(pair[0], dcmEndTimeStamp).getSeconds());
		}else{
			return dcmEndTimeStamp;
		}
	}
	
	/**
	 * Does no existence or type check; the cast assumes the caller has already verified a Node.
	 * Returns null unless both times arrived.
	 */
	public ZonedDateTime[] getDcmEntityTimeStampPair(int id)
	{
		CountDownLatch taskLatch = new CountDownLatch(1);
		
		// An array is used because the lambda can only write into an effectively final holder.
		ZonedDateTime result[] = {null, null};
		
		//Getting time tuple
		Entity entity = dcControl.getEntity(id);
		Node node=(Node)entity;
		
		try{
		node.getEntityTimeStamp((Object unknown, Throwable error) -> 
		{
			try{
			if(error!=null) 
			{
				DataLogic.logger.error(Node.class.getName()+ ".getDcmEntityTimeStampPair: Failed to get dcm entity timestamp pair. Error Message: "+error.getMessage());
				return 0;
			}
			else
			{	
				if (!(unknown instanceof ZonedDateTime[])) {
					DataLogic.logger.error(Node.class.getName()+ ".getDcmEntityTimeStampPair: Failed to get dcm entity timestamp pair. Error Message: Invalide Date array.");
					return 0;
				}
				
				// Only the first two elements are read; a shorter array from the node would throw
				// inside the callback, and the finally block still releases the latch.
				result[0]= ((ZonedDateTime[])unknown)[0];
				result[1]= ((ZonedDateTime[])unknown)[1];
				return 0;
			}
			}finally{
				taskLatch.countDown();
			}
			
		});
		}catch(Exception e)
		{	
			DataLogic.logger.warn("getEntityTimeStamp Failed!");
			taskLatch.countDown();
		}

		try {
			taskLatch.await();
		} catch (InterruptedException e) {}	

		if(result[0]!=null&&result[1]!=null){
			return result;
		}else{
			return null;
		}
		
	}
	
	/**
	 * Reads the latest stored dump through measurementsDB under the object lock. A failed check or
	 * a storage exception yields nullDumpingSelLog, but a null from storage is passed through.
	 */
	public EntityDumpingSelLog getLatestDumpingSelLog(int id)
	{
		
		//Checking whether entity ID exist or not
		if(!dcControl.doesEntityExist(id)){return nullDumpingSelLog;}
		//Getting entity from dccontrol
		Entity entity = dcControl.getEntity(id);
		//Checking whether Node supports SEL Log capability or not
		if(!entity.isCapabilitySupported(NodeCapabilityType.SEL_LOG_CAPABILITY)){return nullDumpingSelLog;}
		
		if (!(entity instanceof Node )) {
			return nullDumpingSelLog;
		}
		
		synchronized(this){
			EntityDumpingSelLog dumpingSelLog;
			try{
				dumpingSelLog=measurementsDB.getLatestDumpingSelLog(id);
				}catch(Exception e)
			{	
				DataLogic.logger.warn("getLatestDumpingSelLog Failed!");
				dumpingSelLog=nullDumpingSelLog;
			}
			return dumpingSelLog;
		}	
	}
	
	/**
	 * timeStamp is passed to storage as given, without parsing; failures yield nullDumpingSelLog.
	 */
	public EntityDumpingSelLog getDumpingSelLog(int id, String timeStamp)
	{
		
		//Checking whether entity ID exist or not
		if(!dcControl.doesEntityExist(id)){return nullDumpingSelLog;}
		//Getting entity from dccontrol
		Entity entity = dcControl.getEntity(id);
		//Checking whether Node supports SEL Log capability or not
		if(!entity.isCapabilitySupported(NodeCapabilityType.SEL_LOG_CAPABILITY)){return nullDumpingSelLog;}
		
		if (!(entity instanceof Node )) {
			return nullDumpingSelLog;
		}
		
		synchronized(this){
			EntityDumpingSelLog dumpingSelLog;
			try{
				dumpingSelLog=measurementsDB.getDumpingSelLog(id, timeStamp);
				}catch(Exception e)
			{
				DataLogic.logger.warn("getDumpingSelLog Failed!");
				dumpingSelLog=nullDumpingSelLog;
			}
			return dumpingSelLog;
		}	
	}
	
	public EntityDumpingSelLog[] getAllDumpingSelLog(int id)
	{
		// A fresh one-element array holding an empty dump is built on each call and returned on
		// every failure path.
		EntityDumpingSelLog[] nullDumpingSelLogs = new EntityDumpingSelLog[1];
		nullDumpingSelLogs[0] = new EntityDumpingSelLog();
		//Checking whether entity ID exist or not
		if(!dcControl.doesEntityExist(id)){return nullDumpingSelLogs;}
		//Getting entity from dccontrol
		Entity entity = dcControl.getEntity(id);
		//Checking whether Node supports SEL Log capability or not
		if(!entity.isCapabilitySupported(NodeCapabilityType.SEL_LOG_CAPABILITY)){return nullDumpingSelLogs;}
		
		if (!(entity instanceof Node )) {
			return nullDumpingSelLogs;
		}
		
		synchronized(this){
			EntityDumpingSelLog[] result;
			try{
				result=measurementsDB.getAllDumpingSelLog(id);
			}catch(Exception e)
			{
				DataLogic.logger.warn("getAllDumpingSelLog Failed!");
				result=nullDumpingSelLogs;
			}
			return result;
		}
		
	}

	/**
	 * Deletes all stored dumps for the entity; unlike the readers it takes no lock, and storage
	 * errors are only logged.
	 */
	public void clearAllDumpingSelLog(int id)
	{
		//Checking whether entity ID exist or not
		if(!dcControl.doesEntityExist(id)){return;}
		//Getting entity from dccontrol
		Entity entity = dcControl.getEntity(id);
		//Checking whether Node supports SEL Log capability or not
		if(!entity.isCapabilitySupported(NodeCapabilityType.SEL_LOG_CAPABILITY)){return;}
		
		if (!(entity instanceof Node )) {
			return;
		}
		
		try{
			measurementsDB.clearAllDumpingSelLog(id);
			}catch(Exception e)
		{
			DataLogic.logger.warn("clearAllDumpingSelLog Failed!");
		}
	}
	
	/**
	 * Same checks as clearAllDumpingSelLog, but removes only the latest stored dump.
	 */
	public void clearLatestDumpingSelLog(int id)
	{
		//Checking whether entity ID exist or not
		if(!dcControl.doesEntityExist(id)){return;}
		//Getting entity from dccontrol
		Entity entity = dcControl.getEntity(id);
		//Checking whether Node supports SEL Log capability or not
		if(!entity.isCapabilitySupported(NodeCapabilityType.SEL_LOG_CAPABILITY)){return;}
		
		if (!(entity instanceof Node )) {
			return;
		}
		
		try{
			measurementsDB.clearLatestDumpingSelLog(id);
			}catch(Exception e)
		{
			DataLogic.logger.warn("clearLatestDumpingSelLog Failed!");
		}
	}


	/**
	 * Creates the empty result array and the time-pair cache; the other fields come from the
	 * superclass.
	 */
	public NodeSelLogDataHandleBlock(String name, MeasurementType type,
			PersistencyInterface measurementsDB,
			AllDcControlInterface dcControl, DataKeeper dbKeeper) {
		super(name, type, measurementsDB, dcControl, dbKeeper);
		this.nullResult=new LogEntry[0];
		this.dcmEntityTimStampPairTable = new ConcurrentHashMap<Integer, ZonedDateTime[]>();
	}

	@Override
	public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
		// Only enqueues the copy; no processing happens here.
		rawDataQueue.add(rawDataCopy);
	}

	Map<Integer, Date> maxSELTime = new HashMap<Integer, Date>();
	
	@Override
	public void handleRawData(SharedData rawData) {
		// Replaces the inherited per-cycle map and sample date with this sample's values.
		this.rawData = rawData.getRawData();
		currentSampleCycleDate = rawData.getTime();
		//check whether we have configuration data waiting, if we found configuration data waiting then reset the against members
		resetConfigData();

		if (!this.rawData.isEmpty()) {
			// updateAllEntityData is empty in this class, so checkSELRules does all the per-sample
			// work.
			updateAllEntityData();
			
			checkSELRules();
		}
	}

	@Override
	public void deleteEntityData(int entityId) {
		// Only the cached time pair is dropped; stored dumps are left untouched.
		dcmEntityTimStampPairTable.remove(entityId);
	}

	@Override
	protected void updateAllEntityData() {

	}
	
	/**
	 * Rules are loaded once per sample and shared by all entities. A storage error is logged and
	 * treated as having no rules.
	 */
	private void checkSELRules() {
		Collection<EntityMeasurementData> dataList = rawData.values();
		if (dataList.size() == 0) {
			return;
		}
		
		SELRule [] selRules = null;
		
		try {
			selRules = measurementsDB.getAllSELRules();
		} catch (DcmDataAccessException e) {
			DataLogic.logger
					.error("Failed to get SEL rules:" + e.getMessage(), e);
		}
		
		if (selRules == null || selRules.length == 0) {
			return;
		}
		
		// Entries that are not SEL measurement data are skipped.
		for (EntityMeasurementData data : dataList) {
			if (data instanceof EntitySELMeasurementData == false) {
				//not SEL data
				continue;
			}
			
			EntitySELMeasurementData selData = (EntitySELMeasurementData) data;
		
			checkSELRule(selData, selRules);
		}
	}
	
	/**
	 * Asynchronous: the node's time request returns at once, and matching happens in
	 * BMCTimeHandler when the reply arrives. Null or non-Node entities are skipped.
	 */
	private void checkSELRule(EntitySELMeasurementData data, SELRule [] selRules) {
		//get entity time
		Entity entity = dcControl.getEntity(data.getEntityId());
		if(entity == null || entity instanceof Node == false) {
			return;
		}
		
		try {
			((Node) entity).getEntityTimeStamp(new BMCTimeHandler(entity, data, selRules));
		} catch (Exception e) {
			DataLogic.logger.error("Failed to get BMC time for node:"+entity.getId()+" with exception:"+e.getMessage(), e);
		}
	}

	/**
	 * Case-insensitive substring test; for example, rule "fan" matches the message "FAN 2 Lower
	 * Critical".
	 */
	private boolean msgMatchRule(String msg, SELRule rule) {
		if (msg == null || rule.getRule() == null) {
			return false;
		}
		
		if (msg.toLowerCase().contains(rule.getRule().toLowerCase()) == true) {
			return true;
		}
		return false;
	}

	private void raiseEvent(int entityId, PredefinedEventType eventType, String eventInfo) {
		// The event is stamped with the current time, not with the time of the log entry.
		PredefinedEvent predefinedEvent = new PredefinedEvent(this, eventType, entityId, new Date(), eventInfo, null);
		Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);	
	}
	
	/**
	 * Callback for one entity's time request. It holds that entity's SEL data and the rules, and
	 * raises events for recent matching entries.
	 */
	private class BMCTimeHandler implements NodeCommEventHandler
	{
		@Override
		public int handleEvent(Object result, Throwable error)
		{
			if (error != null) {
				DataLogic.logger.error("Failed to get BMC time for node:"+entity.getId(), error);
				return 0;
			}
			
			if (!(result instanceof ZonedDateTime[])) {
				//bad format data
				DataLogic.logger.error("incorrect BMC time format for node:"+entity.getId(), error);
				return 0;
			}
			
			ZonedDateTime[] timeArray = (ZonedDateTime[]) result;
			
			// The last array element is taken as the BMC time, which for a two-element pair is
			// index 1, the entity clock.
			if (timeArray.length == 0 || timeArray[timeArray.length-1] == null) {
				DataLogic.logger.error("incorrect BMC time format for node:"+entity.getId(), error);
				return 0;
			}
			
			// toEpochSecond drops any sub-second part before the Date is built.
			Date bmcTime = new Date(timeArray[timeArray.length-1].toEpochSecond()*1000);
			
			// One-hour window on the BMC clock: with a BMC time of 12:00:00, entries before
			// 11:00:00 are skipped.
			Date bmcTimeStart = new Date(bmcTime.getTime() - 60*60*1000);
			
			LogEntry [] logEntries = data.getLogEntries();
			
			if (logEntries == null || logEntries.length == 0) {
				return 0;
			}
			
			for (LogEntry logEntry : logEntries) {
				Date logTime = null;
				
				try {
					// ISO-8601 parsing is tried first, then the "yyyy/MM/dd HH:mm:ss" pattern in
					// the system default zone; an entry that fails both is logged and skipped.
					logTime = new Date(ZonedDateTime.parse(logEntry.createTime).toEpochSecond()*1000);
				} catch (DateTimeParseException ee) {
					try {
						DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").withZone(ZoneId.systemDefault());
						logTime = new Date(ZonedDateTime.parse(logEntry.createTime, dateTimeFormatter).toEpochSecond()*1000);
					} catch (Exception eee) {
						DataLogic.logger.warn("Failed to parse time of log entry for node:"+entity.getId()+" with time:"+logEntry.createTime+", exception:"+eee.getMessage(), eee);
						continue;
					}
				}
				
				if (logTime.before(bmcTimeStart)) {
					//this log is too old to check
					continue;
				}
				
				if (logEntry.logMessageBody == null) {
					continue;
				}
				
				// Every matching rule raises its own event, so an entry that matches two rules
				// produces two events.
				for (SELRule selRule : selRules) {
					if (msgMatchRule(logEntry.logMessageBody, selRule) == true) {
						String desc = selRule.getName() +" rule is matched in SEL: "+logEntry.logMessageBody;
						raiseEvent(entity.getId(), PredefinedEventType.RULE_MATCHED_SEL, desc);
					}
				}
			}
			
			return 0;
		}

		/**
		 * Captured per request by the constructor, so concurrent replies for different entities do
		 * not share state.
		 */
		private Entity entity;
		private EntitySELMeasurementData data;
		private SELRule [] selRules;
		
		public BMCTimeHandler(Entity entity,
				EntitySELMeasurementData data, SELRule[] selRules) {
			this.entity = entity;
			this.data = data;
			this.selRules = selRules;
		}
		
		
	};
}
