package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.PtData;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Metric Data Handler
 *
 */
public class BatchMetricDataHandler extends BatchQueryMetricHandler {
    protected MetricType metricType; /* Measurement type for Query */

    /**
     * constructor function
     * @param entitySet entity ids to query
     * @param type metric type
     * @param start start time
     * @param end end time
     * @param aggPeriod aggregation period
     */
    public BatchMetricDataHandler(HashSet<Integer> entitySet,
            MetricType type,
            Date start,
            Date end,
            int aggPeriod) {
        super(entitySet, start, end, aggPeriod);
        metricType = type;

    }

    /**
     * returns result data
     * @return data collected for the next batch of entities
     */
    @Override
    public LinkedList<PtData> getNextData() {
        LinkedList<PtData> queryResult = new LinkedList<PtData>();
        HashSet<Integer> toRemove = new HashSet<Integer>();
        Boolean toBreak = false;
        //iterate the entity lists
        for (Integer entityId : this.entityIds) {
            try{
                DataHandler dataHandler = new MetricDataHandler(entityId, metricType, AggregationLevel.SELF, currentStartTime, endTime, aggPeriod);
                int queryPeriod = dataHandler.getBaseQueryPeriod(1);
                if(dataHandler.hasMoreData) {
                    //this entity has more data than fits in one query period
                    Calendar currEndTime = Calendar.getInstance();
                    currEndTime.setTime(dataHandler.startTime);
                    currEndTime.add(Calendar.SECOND, queryPeriod);
                    queryResult.addAll(dataHandler.getData(currEndTime.getTime()));
                    currentStartTime = currEndTime.getTime();
                    //break for next query;
                    break;
                } else {
                    queryResult.addAll(dataHandler.getData(dataHandler.endTime));
                    toRemove.add(entityId);
                    currentStartTime = startTime;
                    if(!hasNext(queryPeriod, dataHandler.startTime))
                        break;
                }
            } catch(DcmIllegalArgumentException e) {
                if(isBatchException(e)) {
                    toBreak = true;
                }
            } catch(DcmIllegalQueryException e) {
                if(startTime != null && endTime != null) {
                    if(isBatchException(e)) {
                        toBreak = true;
                    } else {
                        continue;
                    }
                }
            } catch(Exception e) {
                throw new IllegalStateException("Failed to query metric data for entity " + entityId, e);
            }

            if(toBreak) {
                break;
            }
        }
        entityIds.removeAll(toRemove);
        this.reset();
        return queryResult;
    }

    /**
     * Not used for batch queries.
     * @return always null
     */
    @Override
    protected List<PtData> getData(Date endTime) throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException,
    Exception {
        return null;
    }

    /**
     * Not used for batch queries.
     * @return always 0
     */
    @Override
    protected int getNumRecords(Date endTime, int numSubEntities)
            throws DcmDataAccessException, DcmCommunicationException,
            Exception {
        return 0;
    }

    /**
     * Not used for batch queries.
     * @return always 0
     */
    @Override
    protected int getNumRecordsInPeriod(int numSubEntities)
            throws DcmDataAccessException, DcmCommunicationException,
            Exception {
        return 0;
    }

}
