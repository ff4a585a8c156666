package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.DataLogicQueryInterface;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.global.MeasurementDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * This class parse the request parameters, split of time period and start the aggregation 
 * process, start to retrieve the data from database
 */
public class MeasurementDataHandler {

    protected static DcControlInterface dcc;
    protected static DataLogicQueryInterface queryInterface;
    protected static DataLogicInterface dl;
    protected MeasurementType measurementType;
    protected DatalogicConstants.ValueType valueType;
    private int entityId;
    private Date startTime;
    private Date endTime;
    private boolean noData = false;
    private ArrayList<AggregationPeriod> aggregationPeriod;
    public Date expirationDate;
    public boolean hasMoreData;
    //maximum number of datapoints to output
    private final static int MAX_NUM_RECORDS_RETURN = 50000;
    //the expiration time of cached data, in milliseconds
    private final static long EXPIRATION_TIME = 5 * 60 *1000; // five minutes
    
    public static void init(DcControlInterface dcc, DataLogicQueryInterface queryInterface,
            DataLogicInterface dl) {
        // These are static, so a later init replaces them for every handler.
        MeasurementDataHandler.dcc = dcc;
        MeasurementDataHandler.queryInterface = queryInterface;
        MeasurementDataHandler.dl = dl;
    }

    /**
     * Constructor: set up the entity, start time and end time
     * @param entityId: entity id
     * @param measurementType: measurement type
     * @param valueType: value type
     * @param startTime: start time
     * @param endTime: end time
     * @throws com.intel.dcm.api.exceptions.DcmDataAccessException 
     */
    public MeasurementDataHandler(int entityId, MeasurementType measurementType, DatalogicConstants.ValueType valueType, Date startTime, Date endTime) 
            throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException {
        this.measurementType = measurementType;
        this.valueType = valueType;
        this.entityId = entityId;
        Date now = new Date();
        
        //set start time and end time
        if (startTime == null) {
            MeasurementDate earlistTime = null;
            // When no start is given, the earlier of the two stored earliest times is used.
            MeasurementDate earlistTimeFromCompressTable = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, true, false);
            MeasurementDate earlistTimeFromRawTable = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, true, true);
            
            if (earlistTimeFromCompressTable == null) 
                earlistTime = earlistTimeFromRawTable;
            else if (earlistTimeFromRawTable == null)
                    earlistTime = earlistTimeFromCompressTable;
            else
                earlistTime = earlistTimeFromCompressTable.getTime().before(earlistTimeFromRawTable.getTime()) ? earlistTimeFromCompressTable : earlistTimeFromRawTable;  
             
            if (earlistTime == null) {
                // With no stored measurement, the start falls back to the first POWER aggregation
                // period's start, whatever the measurement type.
                this.startTime = RawDataFrequencyTracker.getInstance().getArrayOfAggPeriod(null, null, MeasurementType.POWER).get(0).getStart();
            }
            else {
                this.startTime = earlistTime.getTime();
            }
        } 
        else {
            if (startTime.after(now)) {
                throw new DcmIllegalQueryException("Start time is in future", 
                    DcmIllegalQueryException.DcmIllegalQueryExceptionReason.STARTTIME_IN_FUTURE);
            } else {
                // Copied so later changes to the caller's Date do not move this handler's start.
                this.startTime = new Date(startTime.getTime());
            }
        }

        //if endTime is null, set end time to be the latest time of the measurement or now
        if (endTime == null) {
            MeasurementDate latestTime = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, false, true);
            MeasurementDate latestHourTime = DataLogicProxy.getInstance().getMeasurementDate(entityId, measurementType, false, false);
            //prefer the later of the raw and the compressed latest time
            if (latestTime == null || (latestHourTime != null && latestTime.getTime().before(latestHourTime.getTime())))
                latestTime = latestHourTime;
            // With no stored latest time, the end is 30 seconds before now.
            if (latestTime == null) {
                this.endTime = getRoundedTime(now, 30, false);
            }
            else 
                this.endTime = latestTime.getTime();
        } else if (endTime.after(now)) {
            // A future end is clamped to 30 seconds before now, not rejected like a future start.
            this.endTime = getRoundedTime(now, 30, false);
        }
        else {
            this.endTime = new Date(endTime.getTime());
        }
    }
    
    /**
     * round the time down to a multiple of the period, or move it back by one period
     * @param startTime
     * @param period: in seconds
     * @param isRound
     * @return 
     */
    private static Date getRoundedTime(Date startTime, int period, boolean isRound) {
        // Works in whole seconds, so milliseconds are dropped. With isRound false and period 30,
        // 12:00:45.900 becomes 12:00:15.
        long time = startTime.getTime() / 1000; 
        if (isRound)
            time = time - time % period; 
        else
            time = time - period;
        return new Date(time * 1000);
    }
    
    /**
     * Divide query into different aggregation period, from min to hour or reverse
     * @throws com.intel.dcm.api.exceptions.DcmIllegalQueryException 
     */
    public void devideQueryPeriod() throws DcmIllegalQueryException {
        // Must run before getEntityData. Otherwise aggregationPeriod is still null when that
        // method walks it.
        Date adjustedTime[] = null;
        if (startTime.after(endTime)) {
            // aggregationPeriod stays null here, but getEntityData checks noData first and never
            // reads it.
            noData = true;
            return;
        }
        adjustedTime = RawDataFrequencyTracker.getInstance().adjustBoundaryTime(startTime, endTime, measurementType);
        // When no adjusted boundary is returned, the requested bounds are used unchanged.
        if (adjustedTime == null) {
            adjustedTime = new Date[2];
            adjustedTime[0] = startTime;
            adjustedTime[1] = endTime;
        }
        aggregationPeriod = RawDataFrequencyTracker.getInstance().getArrayOfAggPeriod(adjustedTime[0], 
                            adjustedTime[1], measurementType);
        if (!aggregationPeriod.isEmpty()) {
            //the start time may not belong to the first row
            if ( startTime != aggregationPeriod.get(0).getStart() &&
                !(measurementType == MeasurementType.INS_POWER || (measurementType == MeasurementType.PDU_POWER && valueType == DatalogicConstants.ValueType.INS_POWER)))
                startTime = aggregationPeriod.get(0).getStart();
            if (endTime != aggregationPeriod.get(aggregationPeriod.size()-1).getEnd()) {
                // The end is widened to the end of the last aggregation period.
                endTime = aggregationPeriod.get(aggregationPeriod.size()-1).getEnd();
            }
        } else if (aggregationPeriod.isEmpty()){
            noData = true;
            return;
        } 
    }

    /**
     * Get device data in different aggregation period
     *
     * @param measurementDataHandler: handler whose start time the data begins at
     * @return : a set of aggregated data
     * @throws java.lang.Exception
     */
    public RawPtData[] getEntityData(MeasurementDataHandler measurementDataHandler) throws DcmDataAccessException, 
            DcmCommunicationException, Exception {
        if (noData)
            return new RawPtData[0];
        
        //calculate the inner boundary, such as the second time slot has smaller period
        Date startTime = measurementDataHandler.startTime;
        int period =0;
        int entitys[] = {entityId};
        LinkedList<RawPtData> entityPtData = new LinkedList<RawPtData>();
        AggregationPeriod agg = getLeftBoundary(startTime); 
        // The first period's end is clipped to endTime so nothing past the requested range is
        // queried.
        Date leftEnd = agg.getEnd().after(endTime) ? endTime : agg.getEnd();
        // This counts the records in the first period from the start onward, rounded down. For
        // example, 3600 s left at a 60 s period gives 60 records.
        int allCount = DataHandler.secondsDifference(startTime, leftEnd) / agg.getValue();
        // a page before this one ended at startTime, so this one goes on from there
        boolean resumed = hasMoreData;
        hasMoreData = false;
        // a first period holding more than one page ends the page inside it
        boolean capped = allCount > MAX_NUM_RECORDS_RETURN;
        if (capped) {
            leftEnd = new Date(startTime.getTime() + MAX_NUM_RECORDS_RETURN * agg.getValue() * 1000L);
        }
        queryAggPeriodData(entityPtData, entitys, resumed ? startTime : agg.getStart(), leftEnd, agg.getValue());
        if (capped) {
            hasMoreData = true;
            this.startTime = leftEnd;
        }
        for (AggregationPeriod aggPeriod: aggregationPeriod) {
            // Periods starting at or before the start are already covered by the left-boundary
            // query above.
            if (capped || !aggPeriod.getStart().after(startTime))
                continue;
            period = DataHandler.secondsDifference(aggPeriod.getStart(), aggPeriod.getEnd()) / aggPeriod.getValue();
            allCount += period;
            // Whole periods are queried only while the running count stays within the 50000 cap.
            if (allCount <= MAX_NUM_RECORDS_RETURN) { //query the whole period of data
                queryAggPeriodData(entityPtData, entitys, aggPeriod.getStart(), aggPeriod.getEnd(), aggPeriod.getValue());
            }
            else {
                allCount -= period;
                if (allCount == MAX_NUM_RECORDS_RETURN) { //exactly match
                    hasMoreData = true;
                    // The cap is hit exactly, so none of this period is queried. The next call
                    // starts at its beginning.
                    this.startTime = aggPeriod.getStart();
                }
                else {
                    // This fills the cap partway into the period. With 49900 counted and a 60 s
                    // period, (50000-49900)*60 = 6000 s past the period start.
                    int queryPeriod = (MAX_NUM_RECORDS_RETURN - allCount) * aggPeriod.getValue();
                    Calendar currEndTime = Calendar.getInstance();
                    currEndTime.setTime(aggPeriod.getStart());
                    currEndTime.add(Calendar.SECOND, queryPeriod);
                    queryAggPeriodData(entityPtData, entitys, aggPeriod.getStart(), currEndTime.getTime(), aggPeriod.getValue());
                    hasMoreData = true;
                    // The next call resumes where this partial query ended.
                    this.startTime = currEndTime.getTime();
                }
                break;
            }
        }

        // Set only when data is queried. The early empty return leaves it untouched.
        expirationDate = new Date(new Date().getTime() + EXPIRATION_TIME);  
        return entityPtData.toArray(new RawPtData[0]);
    }

    /**
     * @param entityPtData: result set
     * @param entitys: entity ids
     * @param start: the start time of period;
     * @param end: the end time of period
     * @param period: aggregation period in seconds
     * @throws java.lang.Exception
     * @throws com.intel.dcm.api.exceptions.DcmDataAccessException
     * @throws com.intel.dcm.api.exceptions.DcmCommunicationException
     */
    private void queryAggPeriodData(LinkedList<RawPtData> entityPtData, int[] entitys, Date start, Date end, int period) throws DcmDataAccessException, 
            DcmCommunicationException, Exception {
        // The copy keeps the shift below from changing the caller's Date, which is an aggregation
        // period's start.
        Date tmpStart = new Date(start.getTime());
        if ((measurementType == MeasurementType.INS_POWER || 
                (measurementType == MeasurementType.PDU_POWER && valueType == DatalogicConstants.ValueType.INS_POWER))
                && start.before(startTime) ) {
            // For instantaneous power, a range starting before the requested start is moved
            // forward one period, so the sample before that start is left out.
            tmpStart.setTime(start.getTime() + 1000 * period);  // add one period
        } 
        List<PtData> ret = DataLogicProxy.getInstance().getMeasurementsData(entitys, tmpStart, end, period, measurementType, valueType);
        if (measurementType == MeasurementType.INS_POWER ||
                (measurementType == MeasurementType.PDU_POWER && valueType == DatalogicConstants.ValueType.INS_POWER)) 
            period = 0;

        for (PtData ptdata : ret) {
            // A value of -1 marks a point without a reading, and it is skipped.
            if (!(ptdata.getValue64() != -1))
                continue;                        
            // The 64-bit value is narrowed to int.
            RawPtData ePtData = new RawPtData((int)ptdata.getValue64(), ptdata.getTime(), period);
            entityPtData.add(ePtData);
        }
    }
    
    /**
     * find the boundary aggregation period contains the start of returned data 
     */
    private AggregationPeriod getLeftBoundary(Date startTime) {
        AggregationPeriod ret = null;
        for (AggregationPeriod aggPeriod: aggregationPeriod) {
            // Returns the first period ending after the start. It returns null if every period
            // ends at or before it.
            if (aggPeriod.getEnd().after(startTime)) {
                ret = aggPeriod;
                break;
            }
            // For instantaneous power, a period ending exactly at the start also counts.
            if (aggPeriod.getEnd().equals(startTime) && 
                (measurementType == MeasurementType.INS_POWER || (measurementType == MeasurementType.PDU_POWER && valueType == DatalogicConstants.ValueType.INS_POWER))){
                ret = aggPeriod;
                break;
            }
        }
        return ret;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public Date getExpirationDate() {
        return expirationDate;       
    }
}
