package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.LatestMetricData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;

import java.util.LinkedList;

/**
 * The class handles querying of multiple latest metrics
 * 
 *
 */
public class QueryMultipleLatestMetricHandler {
    
    QueryLatestMetricHandler[] dataHandler = null;
    
    LatestMetricData[] retData = null;
    
    /**
     * Instantiate latest metric data handler
     *
     */
    public QueryMultipleLatestMetricHandler(int[] entityIds, MetricType[] metricTypes) 
            throws DcmDataAccessException, DcmCommunicationException,
            DcmIllegalArgumentException, DcmIllegalQueryException {
        if (entityIds == null || entityIds.length == 0) {
            // If this returns null, entityIds stays null or empty and the else branch below leaves
            // an empty handler array.
            LinkedList<Entity> entities = Core.getInstance().getDcControl().getAllExternalEntities(null);
            if (entities != null) {
                entityIds = new int[entities.size()];
                for (int i = 0; i < entities.size(); i++) {
                    entityIds[i] = entities.get(i).getId();
                }
            }
        }

        // All types are validated before any handler exists, so one bad type fails the whole
        // constructor.
        if (metricTypes == null || metricTypes.length == 0) {
            // Fill query type live dynamically, so it can check with validator
            metricTypes = DataAccessValidator.getSupportedLatestMetricType();
        } else {
            for (int i = 0; i < metricTypes.length; i++) {
                DataAccessValidator.validateLatestMetricType(metricTypes[i]);
            }
        }

        if (entityIds != null) {
            // Slot k = i * metricTypes.length + j, grouped by entity. dataHandler and retData
            // share indexes.
            dataHandler = new QueryLatestMetricHandler[entityIds.length * metricTypes.length];
            retData = new LatestMetricData[dataHandler.length];
            for (int i = 0, k = 0; i < entityIds.length; i++) {
                for (int j = 0; j < metricTypes.length; j++) {
                    try {
                        // Only DcmIllegalQueryException yields a placeholder. Other exceptions
                        // propagate.
                        dataHandler[k] = new QueryLatestMetricHandler(entityIds[i], metricTypes[j]);    
                    } catch (DcmIllegalQueryException e) {

                        // To handle not existing id as required, just create an empty latest data for the id
                        // to ensure the id can have a reference index for the value to return. 
                        dataHandler[k] = null;

                        // Set the latest result data object with the not existing id and query type.
                        retData[k] = new LatestMetricData(entityIds[i], metricTypes[j], new RawPtData());
                    }
                    k++;
                }
            }
        } else {
            // initialize with no element, to make sure no section fault.
            dataHandler = new QueryLatestMetricHandler[0];
        }
    }
    
    /**
     * Get latest data
     * 
     */
    public LatestMetricData[] getLatestData() 
            throws DcmDataAccessException, DcmCommunicationException, Exception {
        // if data handler is empty, return 0 length array
        if(dataHandler == null || dataHandler.length == 0) {
            // This covers both a null array and an empty one, so retData is never read when it may
            // be null.
            return new LatestMetricData[0];
        } else {
            for (int i = 0; i < dataHandler.length; i++) {
                if (dataHandler[i] != null) { // Update result data for the existing ids.
                    // Each live handler is queried on every call. A failure stops the loop with
                    // earlier slots already replaced.
                    RawPtData rawData = dataHandler[i].getLatestData();
                    retData[i] = new LatestMetricData(dataHandler[i].getEntityId(), dataHandler[i].getMetricType(), rawData);
                }
            }
            return retData;
        }
    }
}
