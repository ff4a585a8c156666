package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.LatestQueryData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;

import java.util.LinkedList;

/**
 * The Class QueryMultipleLatestDataHandler.
 * 
 *
 */
public class QueryMultipleLatestDataHandler {

	QueryLatestDataHandler[] handler = null;

	LatestQueryData[] retData = null;
	
	/**
	 * Instantiates a new query multiple latest data handler.
	 * 
	 * @param entityId
	 *            the entity ids
	 * @param queryType
	 *            the query type[]
	 * @param dcc
	 *            the optional or mandatory dc control interface
	 * @throws DcmCommunicationException
	 *             the dcm communication exception
	 * @throws DcmIllegalQueryException
	 *             the dcm illegal query exception
	 * @throws DcmDataAccessException
	 * 				the dcm data access exception
	 * @throws DcmIllegalArgumentException
	 * 				the dcm illegal argument exception
	 */
	public QueryMultipleLatestDataHandler(int entityId[], QueryType queryType[], DcControlInterface dcc)
			throws DcmDataAccessException, DcmIllegalQueryException, DcmCommunicationException,
					DcmIllegalArgumentException {
		if (entityId == null || entityId.length == 0) {
			// If no entities come back, entityId stays null or empty, and the result is an empty
			// array.
			LinkedList<Entity> entities = Core.getInstance().getDcControl().getAllExternalEntities(null);
			if (entities != null) {
				entityId = new int[entities.size()];
				for (int i = 0; i < entities.size(); i++) {
					entityId[i] = entities.get(i).getId();
				}
			}
		}

		// Every given type is checked before any handler is built, so one bad type fails the whole
		// request.
		if (queryType == null || queryType.length == 0) {
			// Fill query type live dynamically, so it can check with validator
			queryType = DataAccessValidator.getSupportedLatestQueryType();
		} else {
			for (int i = 0; i < queryType.length; i++) {
				DataAccessValidator.validateLatestQueryType(queryType[i]);
			}
		}

		if (entityId != null) {
			// Slot k = i * queryType.length + j, entity-major. handler and retData share this
			// index.
			handler = new QueryLatestDataHandler[entityId.length * queryType.length];
			retData = new LatestQueryData[handler.length];
			for (int i = 0, k = 0; i < entityId.length; i++) {
				for (int j = 0; j < queryType.length; j++) {
					try {
		                 // Only DcmIllegalQueryException becomes a placeholder. Any other
		                 // exception aborts construction.
		                 handler[k] = new QueryLatestDataHandler(entityId[i], queryType[j], dcc);	
					} catch (DcmIllegalQueryException e) {

						// To handle not existing id as required, just create an empty latest data for the id
						// to ensure the id can have a reference index for the value to return. 
						handler[k] = null;

						// Set the latest result data object with the not existing id and query type.
						retData[k] = new LatestQueryData(entityId[i], queryType[j], new RawPtData());
					}
					k++;
				}
			}
		}
	}

	/**
	 * Gets the latest data.
	 * 
	 * @return the latest data
	 * @throws DcmDataAccessException
	 *             the dcm data access exception
	 * @throws DcmCommunicationException
	 *             the dcm communication exception
	 * @throws Exception
	 *             the exception
	 */
	public LatestQueryData[] getLatestData() throws DcmDataAccessException, DcmCommunicationException, Exception {
		if (handler != null) {
			for (int i = 0; i < handler.length; i++) {
				if (handler[i] != null) { // Update result data for the existing ids.
					// Queried again on each call. An exception from one handler aborts the whole
					// call, leaving earlier slots updated.
					RawPtData rawData = handler[i].getLatestData();
					retData[i] = new LatestQueryData(handler[i].getEntityId(), handler[i].getQueryType(), rawData);
				}
			}

			// Placeholder slots keep their empty RawPtData values.
			return retData;
		}

		return new LatestQueryData[0];
	}
}
