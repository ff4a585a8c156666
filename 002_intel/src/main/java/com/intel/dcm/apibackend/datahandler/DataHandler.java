package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.global.MeasurementDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class DataHandler {
	
	/**
	 * DC Controller API
	 */
	protected static DcControlInterface dcc = null;
	/**
	 * Data Logic API of query
	 */
	protected static DataLogicQueryInterface queryInterface = null;
	/**
	 * Data Logic API of general
	 */
	protected static DataLogicInterface dl = null;
	/**
	 * Limit the number of records involved in that raw data will be down-sampled<br> 
	 */
	protected static int MAX_NUM_RECORDS_INVOLVED = 200000;
	/**
	 * Maximum number of records returned to UI, larger data set will be return in several iterations. Number needs to be less than MAX_NUM_RECORDS_INVOLVED
	 */
	protected static int MAX_NUM_RECORDS_RETURN = 50000;
	/**
	 * Maximum number of entities in one slice of a query<br>
	 */
	protected static int MAX_QUERY_ENTITIES_NUM = 20000;
	/**
	 * Expiration time of a data handler, unit of miliseconds, default is 5 minutes
	 */
	protected static long EXPIRATION_TIME = 300000;
	
	protected static int INVALID_AGG_PERIOD = -1;
	protected static int DEFAULT_AGG_PERIOD = 0;
	
	protected int entityId;
	protected AggregationLevel aggLevel; 
	protected Date startTime;
	protected Date endTime;
	protected MeasurementType measurementType;
	/**
	 *  indicate that there might be more data to fetch <br>
	 */
	protected boolean hasMoreData;
	/**
	 *  expiration time of a data handler, it will expire if it is not been accessed beyond expiration points<br>
	 */
	protected Date expirationDate;

	/**
	 * Map relationship of aggregation level and entity type
	 */
	private static HashMap<AggregationLevel, EntityType> aggLevelToEntityType = new HashMap<>();
	static {
		aggLevelToEntityType.put(AggregationLevel.NODE, EntityType.NODE);
		aggLevelToEntityType.put(AggregationLevel.ENCLOSURE, EntityType.ENCLOSURE);
		aggLevelToEntityType.put(AggregationLevel.RACK, EntityType.RACK);
		aggLevelToEntityType.put(AggregationLevel.ROW, EntityType.ROW);
		aggLevelToEntityType.put(AggregationLevel.ROOM, EntityType.ROOM);
		aggLevelToEntityType.put(AggregationLevel.DATACENTER, EntityType.DATACENTER);
		aggLevelToEntityType.put(AggregationLevel.DCM_SERVER, EntityType.DCM_SERVER);
	}
	
	/**
	 * get AggregationLevel of this DataHandler
	 * @return AggregationLevel
	 */
	public AggregationLevel getAggregationLevel(){
		return aggLevel;
	}
	
	/**
	 * Initializes static fields.
	 * @param dcc
	 * @param queryInterface
	 * @param dl
	 */
	public static void init(DcControlInterface dcc, DataLogicQueryInterface queryInterface, DataLogicInterface dl) {
		// These statics are shared by every handler. init must run before any entity lookup,
		// because getQueriedEntities calls dcc directly.
		DataHandler.dcc = dcc;
		DataHandler.queryInterface = queryInterface;
		DataHandler.dl = dl;
	}

	/**
	 * DataHandler constructor for querying measurement data
	 * @param entityId	id of the entity to query
	 * @param aggLevel	aggregation level of data
	 * @param startTime	start time of data
	 * @param endTime	end time of data
	 * @param aggPeriod	resolution of data(interval between data)
	 * @param measurementType	type of data
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 * @throws DcmIllegalQueryException
	 */
	public DataHandler(int entityId, AggregationLevel aggLevel, Date startTime, Date endTime, int aggPeriod, MeasurementType measurementType) throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException {
		Date now = new Date();
		this.entityId = entityId;
		this.aggLevel = aggLevel;
		this.measurementType = measurementType;
		this.hasMoreData = false;
		// Each handler lives EXPIRATION_TIME ms from creation unless getNextData renews it.
		this.expirationDate = new Date(now.getTime() + EXPIRATION_TIME);
		if (startTime == null) {
			MeasurementDate earlistTime = null;
			// entityId -1 stands for every entity of the aggregation level (see
			// getQueriedEntities), so no per-entity date is looked up and the fallback below
			// applies.
			if (entityId != -1) {
				// for real entity
				if (aggPeriod != INVALID_AGG_PERIOD && aggPeriod != DEFAULT_AGG_PERIOD){
					// for aggregated data
					if (aggPeriod % 3600 == 0) {
						// Whole-hour periods, such as 3600 or 7200, use the date as returned, with
						// no rounding.
						earlistTime = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, true, false);
					} else {
						// get first minutes date, then round up the time in minutes to get the real start time
						earlistTime = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, true, true);
						if (earlistTime != null) {
							// Moves the earliest minute date up to a multiple of aggPeriod seconds
							// since the epoch. For example, aggPeriod 900 moves 10:07:12 to
							// 10:15:00.
							earlistTime.setTime(getRoundedTime(earlistTime.getTime(), aggPeriod, true));
						}
					}
				}else {
					// for raw data
					earlistTime = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, true, true);
				}
			}
			if (earlistTime == null) {
				// no measurement date known for the entity, fall back to the first power aggregation period
				ArrayList<AggregationPeriod> aggPeriodArray = RawDataFrequencyTracker.getInstance().getArrayOfAggPeriod(null, null, MeasurementType.POWER);
				if (aggPeriodArray.size() <= 0) {
					throw new DcmIllegalQueryException("Cannot determine start time because there is no measurement data", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.CANNOT_DETERMINE_START_END_TIME);
				} else {
					// The fallback uses the POWER periods whatever the measurementType. It throws
					// when no period exists.
					this.startTime = aggPeriodArray.get(0).getStart();
				}
			}else {
				this.startTime = earlistTime.getTime();
			}
		} else {
			// A start in the future is rejected, while a future end is clamped below. Supplied
			// dates are copied, so later changes by the caller do not reach the handler.
			if (startTime.after(now)) {
				throw new DcmIllegalQueryException("Start time is in future", DcmIllegalQueryException.DcmIllegalQueryExceptionReason.STARTTIME_IN_FUTURE);
			} else {
				this.startTime = new Date(startTime.getTime());
			}
		}

		if (endTime == null) {
			// History handlers end at the current instant, unrounded, and look up no stored dates.
			if (this instanceof HistoryDataHandler) {
				this.endTime = new Date(now.getTime());
			}else {
				if (entityId !=-1) {
					// for real entity
					MeasurementDate latestTime = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, false, true);
					MeasurementDate latestHourTime = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, false, false);
					// Keeps the later of the two latest dates. Either may be null, and the hourly
					// date is used when the minute date is missing.
					if (latestTime == null || (latestHourTime != null && latestTime.getTime().before(latestHourTime.getTime()))) {
						latestTime = latestHourTime;
					}
					if (latestTime == null){
						// if there is no data in db, round the current time down
						this.endTime = getRoundedTime(now, 30, false);
					} else {
						this.endTime = latestTime.getTime();
					}
				}else {
					this.endTime = getRoundedTime(now, 30, false);
				}
			}
		} else if (endTime.after(now)) {
			// A future end is clamped to now rounded down to 30 s, so 12:00:47 becomes 12:00:30.
			this.endTime = getRoundedTime(now, 30, false);
		}else{
			this.endTime = new Date(endTime.getTime());	
		}
		// Validation runs after every default and clamp above, on the values the handler will use.
		DataAccessValidator.validateDataAccessTime(this.startTime, this.endTime);
	}
	/**
	 * DataHandler constructor with only a time range
	 */
	public DataHandler(Date startTime, Date endTime) {
		// Stores the given dates as they are, without copying. Entity, level, measurement type and
		// expiration stay unset.
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	/**
	 * Round the time to a multiple of the given number of seconds.
	 * @param rawTime
	 * @param roundTime	round to this seconds
	 * @param isAfter True means the result will be after raw time, vice vesa
	 * @return
	 */
	static protected Date getRoundedTime(Date rawTime, int roundTime, boolean isAfter) {
		// Works on whole epoch seconds and drops milliseconds. With roundTime 30, 12:00:47.500
		// becomes 12:00:30 when rounding down and 12:01:00 when rounding up. A time already on a
		// multiple is kept when rounding up. roundTime must not be zero.
		long time = rawTime.getTime() / 1000;
		if (isAfter) {
			if (time % roundTime != 0) {
				time = time - time % roundTime + roundTime;
			}
		}else {
			time = time - time % roundTime;
		}
		return new Date(time * 1000);
	}
	
	/**
	 * get next slice of data and renew the expiration date.
	 * @return
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 * @throws DcmIllegalQueryException
	 * @throws Exception
	 */
	public List<PtData> getNextData() throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException, Exception {
		// get the array of entities that is the children of the entity requested
		List<int[]> entitiesList = getQueriedEntities(entityId, aggLevel);
		// Total id count over all slices, so slices of 20000 and 5000 give 25000.
		int numSubEntities = entitiesList.stream().map(m -> m.length).reduce(0, Integer::sum);
		int queryPeriod = getBaseQueryPeriod(numSubEntities);
		List<PtData> data;
		// getBaseQueryPeriod has just refreshed hasMoreData for the current startTime. On a
		// partial fetch startTime moves to the slice end, so the next call resumes there and sizes
		// its slice from the new start.
		if (hasMoreData) {
			// get the data in part
			Calendar currEndTime = Calendar.getInstance();
			currEndTime.setTime(startTime);
			currEndTime.add(Calendar.SECOND, queryPeriod);
			data = getData(currEndTime.getTime());
			startTime = currEndTime.getTime();		
		}else {
			// get all the rest of the data
			data = getData(endTime);
		}
		// The expiration moves forward only when getData returns normally. A thrown exception
		// keeps the old expiration.
		this.expirationDate = new Date(new Date().getTime() + EXPIRATION_TIME);
		return data;
	}

	/**
	 * Get the record number of specific query
	 * @param endTime
	 * @param numSubEntities the number of entities involved 
	 * @return
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 * @throws Exception
	 */
	protected abstract int getNumRecords(Date endTime, int numSubEntities) throws DcmDataAccessException, DcmCommunicationException, Exception;
	
	/**
	 * Get the record number of query for specific period of time
	 * @param numSubEntities
	 * @return
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 * @throws Exception
	 */
	protected abstract int getNumRecordsInPeriod(int numSubEntities) throws DcmDataAccessException, DcmCommunicationException, Exception;
	
	/**
	 * get the query period, if the total record number exceed the MAX_NUM_RECORDS_RETURN, data are returned in levels of period
	 * @param numSubEntities
	 * @return
	 * @throws DcmCommunicationException
	 * @throws Exception
	 */
	protected int getBaseQueryPeriod(int numSubEntities) throws DcmCommunicationException, Exception {
		// initialize the number of intervals from start time to end time
		int ret = 0;
		int numRecordsInPeriod = getNumRecordsInPeriod(numSubEntities);
		if (numRecordsInPeriod <= MAX_NUM_RECORDS_RETURN) {
			ret = secondsDifference(startTime, endTime);
		}else {
			// The first estimate spreads the records evenly: 120000 records with a limit of 50000
			// give 3 intervals, so a 9000 s range starts with 3000 s slices.
			int numIntervals = (int) Math.ceil(((double)numRecordsInPeriod) / MAX_NUM_RECORDS_RETURN);
			ret = secondsDifference(startTime, endTime) / numIntervals;
			int offset = numSubEntities;
			int queryPeriod = ret;
			Calendar currEndTime = Calendar.getInstance();
			currEndTime.setTime(startTime);
			currEndTime.add(Calendar.SECOND, queryPeriod);
			// Halves the slice until the records from startTime to the slice end fit, allowing up
			// to numSubEntities records over MAX_NUM_RECORDS_RETURN. Each try counts again from
			// startTime, so the slice only ever shrinks from the first estimate.
			while (getNumRecords(currEndTime.getTime(), numSubEntities) > MAX_NUM_RECORDS_RETURN + offset) {
				queryPeriod = queryPeriod / 2;
				currEndTime.setTime(startTime);
				currEndTime.add(Calendar.SECOND, queryPeriod);
			}
			ret = queryPeriod;
		}
		long period = (endTime.getTime() - startTime.getTime()) / 1000;
		
		// hasMoreData is decided here, so getNextData must call this before it reads the flag. The
		// flag is true while the slice is shorter than the remaining range in seconds.
		if (ret < period) {
			hasMoreData = true;
		}else {
			hasMoreData = false;
		}
		return ret;
	}

	/**
	 * Get the data from start time up to the given end time
	 * @param endTime
	 * @return
	 * @throws DcmDataAccessException
	 * @throws DcmCommunicationException
	 * @throws DcmIllegalQueryException
	 * @throws Exception
	 */
	protected abstract List<PtData> getData(Date endTime) throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException, Exception;
	
	/**
	 * According to entity id and AggregationLevel, get entities of that level, sometime entity list is too long, the list is split to several slices(smaller arrays)
	 * @param entityId
	 * @param aggLevel
	 * @return
	 * @throws DcmIllegalQueryException
	 */
	protected List<int[]> getQueriedEntities(int entityId, AggregationLevel aggLevel) throws DcmIllegalQueryException {
		List<int[]> ret = new ArrayList<>();
		switch (aggLevel) {
		case SELF:
			ret.add(new int[] {entityId});
			return ret;
		case IMMEDIATE_CHILDREN: 
			Entity ent = dcc.getExternalEntity(entityId);
			int[] retVals = null;
			// A non-group entity stands for itself.
			if (ent instanceof Group) {
				Group grp = (Group) ent;
				LinkedList<Entity> list = grp.getAllMembers();
				retVals = new int[list.size()];
				int i = 0;
				for (Entity entity : list) {
					retVals[i++] = entity.getId();
				}
			} else {
				retVals = new int[] {entityId};
			}					
			ret.add(retVals);
			return ret;
		default:
			if (entityId == -1) {
				// 1. Get all entities of the entity type of the aggregation level
				EntityType entityTypeOfAggLevel = getEntityTypeOfAggLevel(aggLevel);
				LinkedList<Entity> entities = dcc.getAllExternalEntities(entityTypeOfAggLevel);
				int[] entitiesArray = new int[entities.size()];
				int i = 0;
				for (Entity entity : entities) {
					entitiesArray[i++] = entity.getId();
				}
				// 2. Split the entities into blocks
				int extraSlices = entitiesArray.length / DataHandler.MAX_QUERY_ENTITIES_NUM;
				for (int j = 0; j < extraSlices; j++) {
					ret.add(Arrays.copyOfRange(entitiesArray, j * DataHandler.MAX_QUERY_ENTITIES_NUM, j * DataHandler.MAX_QUERY_ENTITIES_NUM + DataHandler.MAX_QUERY_ENTITIES_NUM));
				}
				ret.add(Arrays.copyOfRange(entitiesArray, (extraSlices)*DataHandler.MAX_QUERY_ENTITIES_NUM, entitiesArray.length));

				return ret;
			}else {
				// get all sub members of entityId with the entity type of the aggregation level
				EntityType entityTypeOfAggLevel = getEntityTypeOfAggLevel(aggLevel);
				// The sub-member array is returned as one slice, however long it is.
				ret.add(dcc.getSubMembers(entityId, entityTypeOfAggLevel));
				return ret;
			}
		}
	}
	
	/**
	 * Get the logic value that mark it has more data to fetch 
	 * @return
	 */
	public boolean hasMoreData() {
		return hasMoreData;
	}
	
	/**
	 * Get the difference between two dates in whole seconds
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	protected static int secondsDifference(Date startTime, Date endTime) {
		// Each time is cut to whole seconds before subtracting, so 10:00:00.900 to 10:00:05.100
		// gives 5.
		return (int) ((endTime.getTime() / 1000) - (startTime.getTime() / 1000));
	}
	
	/**
	 * get expiration date
	 * @return expiration date
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}
	
	/**
	 * Set the maximum number of records returned at once.
	 * @param numRecords
	 */
	public synchronized static void setMaxNumRecords(int numRecords) {
		// The field's note asks for a value below MAX_NUM_RECORDS_INVOLVED, and nothing here
		// checks it.
		MAX_NUM_RECORDS_RETURN = numRecords;
	}
	
	/**
	 * Set the maximum number of records involved.
	 * @param numRecords
	 */
	public synchronized static void setMaxNumRecordsInvolved(int numRecords) {
		MAX_NUM_RECORDS_INVOLVED = numRecords;
	}
	
	/**
	 * Set the expiration time of data handlers.
	 * @param expirationTime in seconds
	 */
	public synchronized static void setExpirationTime(int expirationTime) {
		// Takes seconds and stores milliseconds, so 300 becomes the default of 300000.
		EXPIRATION_TIME = expirationTime * 1000;
	}
	
	/**
	 * Get entity type of given aggregation level 
	 * @param aggLevel
	 * @return
	 */
	public static EntityType getEntityTypeOfAggLevel(AggregationLevel aggLevel) {
		// Returns null for levels with no mapping, such as SELF and IMMEDIATE_CHILDREN.
		// getQueriedEntities handles those two before it calls this.
		return aggLevelToEntityType.get(aggLevel);
	}
	
}
