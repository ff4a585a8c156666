package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;

import java.util.Date;

/**
 * Contract for the action log. The int returned by storeLog is the key for loadLog, updateLog and
 * deleteLog. storeLog and updateLogMaxCount declare no checked exception, while reads, updates and
 * deletes declare DcmDataAccessException. In loadLogs and deleteLogs, a null start or end leaves
 * that side of the date range open.
 */
public interface DataLogicLogsPersistenceInterface {
	/**
	 * count of the log messages to be stored.
	 * @param count
	 */
	public void updateLogMaxCount(int count);

	/**
	 * store the log message and return it's serial ID which can be used latter.
	 * @param type ActionLogType type
	 * @param message  the message string
	 * */
	int storeLog(ActionLogType type, String message);
	/**
	 *
	 * get the stored log by it's generated id.
	 *
	 * @param id  log id.
	 * */
	String loadLog(int id) throws DcmDataAccessException;
	/**
	 * get all the stored log by it's type or start and end date.
	 *
	 * @param type  the log type.
	 * @param start  from date, if null mean from the first available.
	 * @param end  to date, if null mean to the last added log.
	 * */
	String[] loadLogs(ActionLogType type, Date start, Date end) throws DcmDataAccessException;
	/**
	 * update the stored log
	 *
	 * @param id  the id of the stored ID
	 * @param type  the Action Log Type
	 * @param message  the message value
	 * */
	void updateLog(int id, ActionLogType type, String message) throws DcmDataAccessException;
	/**
	 * delete the stored log by it's id
	 *
	 * @param id  the id of the stored ID
	 * */
	void deleteLog(int id) throws DcmDataAccessException;
	/**
	 * delete log of given type, between given start and end date.
	 * any of the argumments can be NULL.
	 *
	 * @param type  the log type.
	 * @param start  from date, if null mean from the first available.
	 * @param end  to date, if null mean to the last added log.
	 * */
	void deleteLogs(ActionLogType type, Date start, Date end) throws DcmDataAccessException;
}
