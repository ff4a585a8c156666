package com.intel.dcm.apibackend;

import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.global.DebugServices;

import java.time.ZonedDateTime;
import java.util.Date;

/**
 * Facade for the data access API. Each method gates on a feature flag where one applies, checks
 * that the entity exists, and then delegates to the data logic layer. On any failure it writes an
 * EXTERNAL_ACTION_FAILED action log entry and rethrows. Declared exceptions come back as fresh
 * instances built from the caught one, and everything else becomes DcmInternalException.
 */
public class DataAccessImpl implements DataAccess{
    
	/**
	 * Every method uses both collaborators without a null check, so they must be set before the
	 * first call.
	 */
	private DcControlInterface dcc;
	private DataLogicInterface dataLogic;
	
	@Override
	public ServerCPUTelemetry getLatestCPUTelemetryData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException {
		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
			if(!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("getLatestCPUTelemetryData for entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			return dataLogic.getLatestCPUTelemetryData(entityId);
		} catch (DcmIllegalIdException e) {
			// The stack frame at index 0 belongs to the method that created the Exception, so this
			// yields "getLatestCPUTelemetryData" as the action log label without hardcoding it.
			// Moving this expression into a shared helper would log the helper's name in every
			// method instead.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			// The API code is set on the caught exception before the new one is built from it, so
			// the rethrown exception starts from an instance already carrying GENERIC_DCM_ERROR.
			// The SEL methods below skip this step and keep whatever code the exception already
			// had.
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
    
	@Override
	public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime)
			throws DcmIllegalQueryException {
		try {
	        DcmApi.logger.debug("started dumpServerCPUTelemetry");
				
			// Validation runs before the data logic is queried. A rejected time range therefore
			// never reaches storage and surfaces as DcmIllegalQueryException.
			DataAccessValidator.validateDataAccessTime( startTime,  endTime);
				 
			return dataLogic.dumpServerCPUTelemetry(startTime, endTime);
		} catch (DcmIllegalQueryException e) {
			// Unlike the other methods, the exception message is appended to the method name, as
			// in "dumpServerCPUTelemetry:<message>", so the action log records why the query was
			// rejected.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName()+":"+e.getMessage());
			DcmApi.logger.debug(e.getMessage());
			// Query failures carry DCM_API_GET_QUERY_METRIC_DATA rather than the generic code used
			// for id and support failures.
			e.setAPICode(DcmErrorCode.DCM_API_GET_QUERY_METRIC_DATA.value());
			throw new DcmIllegalQueryException(e);

		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	@Override
	public LogEntry[] getSelLogEntryList(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		
		try {
			DcmApi.logger.debug("started getting SEL log list with entity id " + entityId);
			
			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			// A missing property gives null, and Boolean.parseBoolean returns true only for "true"
			// in any letter case. SEL access is therefore off unless the property is set to
			// exactly that, and values such as "yes" or "1" also leave it off.
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				// The gate is checked before the entity lookup. While it is disabled, every caller
				// gets DcmNotSupportedException, even for an id that does not exist.
				throw new DcmNotSupportedException("Getting SEL log is not enabled");
			}
			
			// Existence is checked through dcc, not through the data logic, so an unknown id fails
			// here before any log data is read.
			if(!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get SEL log list with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			LogEntry[] logEntry = dataLogic.getSelLogEntryListById(entityId);
			
			DcmApi.logger.debug("action succeeded");
			return logEntry;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public EntityDumpingSelLog getTimeLimitedSelLogEntryList(int entityId, ZonedDateTime dcmEndTimeStamp, Long timeRangeSec)
			throws DcmIllegalIdException, DcmNotSupportedException {
		
		try {
			DcmApi.logger.debug("started getting SEL log list with entity id and time limited" + entityId);
			
			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting SEL log is not enabled");
			}
			
			if(!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get SEL log list with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// timeRangeSec is a boxed Long and dcmEndTimeStamp an object reference. Both are
			// forwarded without checks, so null or negative values reach the data logic as given.
			EntityDumpingSelLog entityDumpingSelLog = dataLogic.getTimeLimitedSelLogEntryList(entityId, dcmEndTimeStamp, timeRangeSec);
			
			DcmApi.logger.debug("action succeeded");
			return entityDumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	@Override
	public EntityDumpingSelLog getLatestDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started getting dumping SEL log list with entity id " + entityId);

			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			EntityDumpingSelLog dumpingSelLog = dataLogic.getLatestDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return dumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public EntityDumpingSelLog getDumpingSelLog(int entityId, String timeStamp)
			throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started getting specific dumping SEL log with entity id " + entityId);

			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting specific dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get specific dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			// timeStamp is forwarded as the raw string. This class does no parsing or format check
			// on it.
			EntityDumpingSelLog dumpingSelLog = dataLogic.getDumpingSelLog(entityId, timeStamp);

			DcmApi.logger.debug("action succeeded");
			return dumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public EntityDumpingSelLog[] getAllDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started getting all dumping SEL log with entity id " + entityId);

			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("Getting all dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get all dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			EntityDumpingSelLog[] dumpingSelLog = dataLogic.getAllDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return dumpingSelLog;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Clearing is gated by the same inventory monitoring flag as reading, so with the flag off
	 * nothing is deleted and the caller gets DcmNotSupportedException.
	 */
	@Override
	public void clearAllDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started clear all dumping SEL log with entity id " + entityId);

			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("clear all dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("clear all dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			dataLogic.clearAllDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public void clearLatestDumpingSelLog(int entityId) throws DcmIllegalIdException, DcmNotSupportedException {
		try {
			DcmApi.logger.debug("started clear latest dumping SEL log with entity id " + entityId);

			ConfigurationReader api = Core.getInstance().getConfigurationReader();
			String prop = null;
			prop = api.getProperty("", InternalProperty.ENABLE_INVENTORY_MONITORING.toString(), false);
			if (!Boolean.parseBoolean(prop)) {
				throw new DcmNotSupportedException("clear latest dumping SEL log is not enabled");
			}

			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("clear latest dumping SEL log with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			dataLogic.clearLatestDumpingSelLog(entityId);

			DcmApi.logger.debug("action succeeded");
			return;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/*
	 *  Push input health data of an entity to the data logic.
	 */
	@Override
	public void pushHealthData(int entityId, HealthRawData [] healthData, boolean forceOverwrite) throws DcmNotSupportedException, DcmIllegalIdException {

		try {
			// No feature gate or existence check runs here. An unknown id is reported only if the
			// data logic throws DcmIllegalIdException, and healthData reaches it as given,
			// including null or an empty array.
			dataLogic.pushHealthData(entityId, healthData, forceOverwrite);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage()+": " +e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		}	
		
	}
	
	/* (non-Javadoc)
     * @see com.intel.dcm.api.DataAccess#getAllSELRules()
     */
    @Override
    public SELRule[] getAllSELRules() throws DcmDataAccessException {
        try{
        	return dataLogic.getAllSELRules();
        }
        
        catch (DcmDataAccessException e){
        	Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			// A DcmDataAccessException is rethrown as the same instance rather than wrapped. It is
			// also logged at error level with a full stack dump, unlike the debug level used for
			// expected failures in the other methods.
			throw e;			
        }
        catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e , "unexpected exception in api"));
			throw new DcmInternalException(e);
		} 
    }
}
