package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Data Handler to batch query multiple entities.
 */
public abstract class BatchQueryMetricHandler extends DataHandler {

    protected HashSet<Integer> entityIds;
    protected Date currentStartTime;
    protected int aggPeriod;
    protected int numReturn;
    protected int numRecordInvolved;

    protected final int minGranularity = 1 * 60;

    /**
     * Constructor of BatchQueryMetricHandler.
     *
     * @param entitySet Entity set
     * @param start Start time
     * @param end End time
     * @param aggPeriod Aggregation period
     */
    public BatchQueryMetricHandler(HashSet<Integer> entitySet, Date start, Date end, int aggPeriod)
    {
        super(start, end);
        entityIds = entitySet;
        currentStartTime = start;
        this.aggPeriod = aggPeriod;
        clearNumRecord();
    }

    /**
     * Clear record.
     */
    protected void clearNumRecord()
    {
        numReturn = 0;
        numRecordInvolved = 0;
    }

    /**
     * Get next available data.
     *
     * @return Next available data
     */
    @Override
    public abstract List<PtData> getNextData();

    /**
     * Number of records based on time interval, aggregation period and table selected.
     *
     * @param queryPeriod Query period
     * @param adjustedStartTime Query start time
     * @return Number of records based on time interval, aggregation period and table selected
     */
    protected int numRecord(int queryPeriod, Date adjustedStartTime)
    {
        int records = queryPeriod/minGranularity;
        switch(DataLogicUtil.MeasurementTable.select(true, MeasurementType.POWER, aggPeriod, (adjustedStartTime.getTime() / 1000))) {
        case T_Power_24Hour:
            records /= 24;
        case T_Power_1Hour:
            records /= 60;
        default:
            break;
        }
        return records;
    }

    /**
     * Check if has more records.
     *
     * @param queryPeriod Query  period
     * @param adjustedStartTime Query start time
     * @return True if has more records, else false
     */
    protected boolean hasNext(int queryPeriod, Date adjustedStartTime)
    {
        numReturn += queryPeriod/aggPeriod;
        int records = numRecord(queryPeriod, adjustedStartTime);
        numRecordInvolved += records;
        if(numReturn + (queryPeriod/aggPeriod) > DataHandler.MAX_NUM_RECORDS_RETURN ||
                numRecordInvolved + records > DataHandler.MAX_NUM_RECORDS_INVOLVED)
            return false;
        return true;
    }

    /**
     * Reset.
     */
    protected void reset()
    {
        if (entityIds.isEmpty()) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
        clearNumRecord();
        expirationDate = new Date(new Date().getTime() + DataHandler.EXPIRATION_TIME);
    }

    /**
     * Check if exception is about failed batch transaction.
     *
     * @param e DCM exception
     * @return True if exception is about failed batch transaction, else false
     */
    protected boolean
    isBatchException(Exception e)
    {
        if(e instanceof DcmIllegalArgumentException) {
            if(((DcmIllegalArgumentException)e).getReason().equals(DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_AGGREGATION_PERIOD)) {
                return true;
            }
        } else if(e instanceof DcmIllegalQueryException) {
            DcmIllegalQueryException.DcmIllegalQueryExceptionReason reason = ((DcmIllegalQueryException)e).getReason();
            if(reason.equals(DcmIllegalQueryException.DcmIllegalQueryExceptionReason.TIME_MISMATCH) ||
                    reason.equals(DcmIllegalQueryException.DcmIllegalQueryExceptionReason.STARTTIME_IN_FUTURE) ||
                    reason.equals(DcmIllegalQueryException.DcmIllegalQueryExceptionReason.STARTTIME_NOT_ALIGN) ||
                    reason.equals(DcmIllegalQueryException.DcmIllegalQueryExceptionReason.AGGPERIOD_NOT_MULTIMPLE_OF_MIN_AGGPERIOD) ) {
                return true;
            }

        }
        return false;
    }
}
