/*
 * Exposes real-time monitoring and control calls for managed entities, covering outlet switching,
 * power, sensor, health, SNMP walk, inventory, telemetry and port status, by handing each request
 * to the DcControlInterface given to the constructor. Simple reads call the inherited
 * entityOperation with an operation type and cast its Object result. The other reads and the
 * outlet switches call the control interface, most after checking the port, the OID or that the
 * entity exists. On failure they log an EXTERNAL_ACTION_FAILED action named after the method, set
 * an API code and rethrow a wrapping exception of the same type; anything else becomes
 * DcmInternalException.
 */
package com.intel.dcm.apibackend;

import com.intel.dcm.api.RtMonitoringAndControl;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.ComponentFault;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.sso.DcmSSONoAvailablePortException;
import com.intel.dcm.sso.SSOLaunchOption;
import com.intel.dcm.util.DiagnosisTaskStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.snmp4j.smi.OID;

/**
 * Implementation of the RtMonitoringAndControl interface of the DCM
 */
public class RtMonitoringAndControlImpl extends ApiImpl implements
		RtMonitoringAndControl {

	/**
	 * Keeps the control interface that every operation below calls through; only the control
	 * interface argument is assigned here.
	 */
	public RtMonitoringAndControlImpl(DcControlInterface dcc,
			DataLogicInterface dl) {
		super();
		// Every method in this class reads this field, so it must be set before any call is made
		// on the instance.
		this.dcc = dcc;
	}

	@Override
	public String[] getOutletState(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {
		// The cast assumes the getOutletState operation yields a String array; an object of any
		// other runtime type would raise ClassCastException at this cast, which this method does
		// not catch.
		return (String[]) entityOperation(entityId, Entity.EntityGetOperationType.getOutletState);
	}

	@Override
	public void powerOnOutlet(int entityId, int port)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException, DcmIllegalArgumentException {
		// The message is built with string concatenation on every call, even when debug logging is
		// off.
		DcmApi.logger.debug("Power on with entity id: + " + entityId + " and port:"
				+ port);
		try {
			// Power-on accepts ports 1 to 128 inclusive. Zero, negative values and 129 or more are
			// rejected before the device is contacted. The exception thrown here is caught by the
			// DcmIllegalArgumentException handler below, logged, tagged with the outlet API code
			// and rethrown wrapped.
			if (port < 1 || port > 128) {
				throw new DcmIllegalArgumentException(
						"Port Number is out of range!",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE,
						DcmIllegalArgumentException.DcmIllegalArgumentReasonCode.ILLEGAL_PORT_RANGE.value());
			}
			// The only difference from powerOffOutlet is this state string; both methods pass the
			// same entity id and port through unchanged once the range check has passed.
			dcc.setOutletState(entityId, port, "on");
			DcmApi.logger.debug("Power on succeeded with entity id: " + entityId
					+ " and port:" + port);
		} catch (DcmCommunicationException e) {
			// A fresh Exception's first stack frame is the method that created it, so the action
			// log records the name powerOnOutlet. The same expression appears in every handler in
			// this class, so each entry names the public method that failed.
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			// The API code is set on the caught exception before it is wrapped, so the exception
			// handed to the new instance already carries the outlet power code.
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			// Illegal id failures are logged at debug level with the offending id taken from the
			// exception, while communication and argument failures are dumped at error level.
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmIllegalArgumentException(e);
		} catch (Exception e) {
			// Reached by any exception that none of the typed handlers above matches, such as a
			// runtime exception from the control interface. No API code is set on this path.
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public void powerOffOutlet(int entityId, int port)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException, DcmIllegalArgumentException {
		DcmApi.logger.debug("Power off with entity id: " + entityId + " and port:"
				+ port);
		try {
			// Power-off accepts ports 1 to 128 inclusive, the same range as power-on. For
			// example, port 100 passes here and in powerOnOutlet.
			if (port < 1 || port > 128) {
				throw new DcmIllegalArgumentException(
						"Port Number is out of range!",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_RANGE,
						DcmIllegalArgumentException.DcmIllegalArgumentReasonCode.ILLEGAL_PORT_RANGE.value());
			}
			// Sends the "off" state to the same control call that powerOnOutlet uses with "on".
			dcc.setOutletState(entityId, port, "off");
			DcmApi.logger.debug("Power off succeeded with entity id: " + entityId
					+ " and port:" + port);
		} catch (DcmCommunicationException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_POWER_ONOFF_OUTLET.value());
			throw new DcmIllegalArgumentException(e);
		} catch (Exception e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public RealTimePduData getRealTimePduData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {
		// The cast assumes the getRealTimePduData operation returns a RealTimePduData instance;
		// errors raised inside entityOperation are left to that method.
		return (RealTimePduData) entityOperation(entityId, Entity.EntityGetOperationType.getRealTimePduData);
	}

	@Override
	public RealTimeCduData getRealTimeCduData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {
		// Same pattern as the PDU read, using the CDU operation type and cast.
		return (RealTimeCduData) entityOperation(entityId, Entity.EntityGetOperationType.getRealTimeCduData);
	}

	@Override
	public RealTimeUpsData getRealTimeUpsData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {
		// UPS readings are fetched with the getInstantaneousData operation type, not an operation
		// named after UPS, and cast to RealTimeUpsData.
		return (RealTimeUpsData) entityOperation(entityId, Entity.EntityGetOperationType.getInstantaneousData);
	}

	@Override
	public RealTimePSUData getPSUPower(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {
		// PSU power data comes from the getPSUPowerData operation and is cast to RealTimePSUData.
		return (RealTimePSUData) entityOperation(entityId, Entity.EntityGetOperationType.getPSUPowerData);
	}

	@Override
	public GenericSensorData[] getRealTimeSensorData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {
		// Returns every sensor reading for the entity as one array, fetched with the
		// getAllSensorData operation type.
		return (GenericSensorData[]) entityOperation(entityId,
				Entity.EntityGetOperationType.getAllSensorData);
	}

	@Override
	public ComponentFault[] getRealTimeComponentFaults(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {
		// Starts as null so it is definitely assigned at the return below. Every failure path
		// throws, so the value returned is exactly what the control interface produced.
		ComponentFault[] allData = null;

		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			// The existence check runs before the fault query, so an unknown id never reaches the
			// device. The id exception thrown here is caught by the handler below in this same
			// method, so it is action-logged and tagged like one raised by the control interface.
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("getRealTimeComponentFaults for entity Id: "
						+ entityId + " " + errMsg);

				throw new DcmIllegalIdException(errMsg, entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			// The fault array is returned as the control interface gave it; this method does not
			// filter or copy it.
			allData = dcc.getRealTimeComponentFaults(entityId);

			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			e.setAPICode(DcmErrorCode.DCM_API_GET_REAL_TIME_SENSOR_DATA
					.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_GET_REAL_TIME_SENSOR_DATA
					.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GET_REAL_TIME_SENSOR_DATA
					.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			// Any other failure is dumped with a marker message and wrapped as
			// DcmInternalException, without an API code.
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}

		return allData;
	}
	
	@Override
	public HealthData getRealTimeHealthData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException, DcmOperationFailedException {

		// Starts as null so it is definitely assigned at the return; each failure path throws
		// instead of returning.
		HealthData allData = null;

		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			// For example, an id with no matching external entity throws here, falls into the
			// DcmIllegalIdException handler, is logged with that id and rethrown wrapped with the
			// generic code.
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("getRealTimeHealthData for entity Id: " + entityId
						+ " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			// Unlike the component fault read, this call may also raise
			// DcmOperationFailedException, which has its own handler below.
			allData = dcc.getRealTimeHealthData(entityId);

			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			// Every typed handler in this method tags the exception with the generic DCM error
			// code rather than an operation-specific one.
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmNotSupportedException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmOperationFailedException(e);
		} catch (Exception e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}

		return allData;
	}

	@Override
	public SnmpVariable[] getRealTimeSnmpWalkData(int entityId, String oid)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException, DcmIllegalArgumentException {
		SnmpVariable[] allData = null;

		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			// The entity check comes before the OID checks. For example, an unknown entity with a
			// malformed OID is reported as an illegal id, not an illegal argument.
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("getRealTimeHealthData for entity Id: " + entityId
						+ " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			// Null is rejected explicitly before parsing, so a null OID always yields the
			// ILLEGAL_FORMAT argument error.
			if(oid == null)
			{
				throw new DcmIllegalArgumentException("Invalid OID!",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
			}
			// The parsed OID object is discarded. Constructing it only tests whether the snmp4j
			// OID class accepts the text, and any exception it throws is replaced by an
			// ILLEGAL_FORMAT argument error.
			try{
				new OID(oid);
			}catch(Exception e){
				throw new DcmIllegalArgumentException("Invalid OID!",
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
			}
			// The original string, not the parsed OID, is passed on to the walk.
			allData = dcc.getRealTimeSnmpWalkData(entityId, oid);

			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			// Argument failures are the only ones in this method tagged with the illegal argument
			// code; the other typed handlers use the generic code.
			e.setAPICode(DcmErrorCode.DCM_ILLEGAL_ARGUMENT_ERROR.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}

		return allData;
	}

	@Override
	public RealTimeSmartData[] getRealTimeSmartData(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException {

		RealTimeSmartData[] smartData = null;

		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);

			// Drives must belong to an existing external entity; the check and its logging follow
			// the same pattern as the health read.
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("getRealTimeSmartData for entity Id: " + entityId
						+ " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			// Returns the SMART data array unchanged from the control interface.
			smartData = dcc.getRealTimeSmartData(entityId);

			DcmApi.logger.debug("action succeeded");
		} catch (DcmCommunicationException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}

		return smartData;
	}

	@Override
	public Inventory[] getRealtimeEntityInventory(int[] ids)
			throws DcmIllegalIdException, DcmNotSupportedException,
			DcmCommunicationException {

		Inventory[] inventory = null;

		try {
			// Arrays.toString renders the ids for the log line; for example, ids 3 and 7 log as
			// "[3, 7]" and a null array logs as "null".
			DcmApi.logger.debug("started action with entity id: " + Arrays.toString(ids));

			// No existence check is made here for any id. Validation of the whole array is left to
			// the control interface, and an illegal id it reports is caught below.
			inventory = dcc.getRealtimeEntityInventory(ids);

			DcmApi.logger.debug("action succeeded");
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}

		return inventory;
	}
	
	@Override
	public ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId)
			throws DcmIllegalIdException, DcmNotSupportedException,
			DcmCommunicationException {

		try {
			DcmApi.logger.debug("started action with entity id: " + entityId);
			// The result is returned from inside the try; every handler rethrows, so no return is
			// needed after the try block.
			ServerCPUTelemetry ret = dcc.getRealtimeCPUTelemetryData(entityId);
			DcmApi.logger.debug("action succeeded");
			return ret;
		} catch (DcmIllegalIdException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance()
			.getActionLogger()
			.storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
					new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e,
					"unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/**
	 * Creates a diagnosis task for the given address, port and protocol.
	 * 
	 * @param address
	 * @param port
	 * @param protocol
	 * @param addtionalInfo
	 * @return an ID of the Diagnosis Task Created
	 * @throws DcmIllegalArgumentException
	 */
	@Override
	public int createDiagnosisTask(String address, String port,
			String protocol, Map<String, String> addtionalInfo)
					throws DcmIllegalArgumentException {
		// Passed straight to the control interface; failures are neither action-logged nor
		// re-tagged, and the returned task id comes from that call.
		return dcc.createDiagnosisTask(address, port, protocol, addtionalInfo);
	}

	/**
	 * Creates a diagnosis task for a specified device.
	 * 
	 * @param id
	 * @return an ID of the Diagnosis Task Created
	 * @throws DcmIllegalArgumentException
	 */
	@Override
	public int createDiagnosisTask(int id) throws DcmIllegalArgumentException {
		// Same pass-through for a task on one entity id, with the task id returned unchanged.
		return dcc.createDiagnosisTask(id);
	}

	/**
	 * Creates a diagnosis task with optional keyValues parameter.
	 * 
	 * @param id
	 * @param keyValues
	 * @return an ID of the Diagnosis Task Created
	 * @throws DcmIllegalArgumentException
	 */
	@Override
	public int createDiagnosisTask(int id, String keyValues)
			throws DcmIllegalArgumentException {
		// Overload that also forwards the keyValues string as given; any argument error comes from
		// the control interface.
		return dcc.createDiagnosisTask(id, keyValues);
	}

	@Override
	public DiagnosisTaskStatus queryDiagnosisTaskStatus(int id)
			throws DcmIllegalArgumentException {
		// Task state is read through the same control interface, using a task id returned by one
		// of the create methods.
		return dcc.queryDiagnosisTaskStatus(id);
	}

	@Override
	public void cancelDiagnosisTask(int id) {
		// Cancellation declares no checked exceptions here and returns nothing, so callers get no
		// confirmation from this method.
		dcc.cancelDiagnosisTask(id);
	}

	@Override
	public String getDiagnosisTaskResult(int id)
			throws DcmIllegalArgumentException {
		// The result string is returned as the control interface produced it.
		return dcc.getDiagnosisTaskResult(id);
	}
	
	@Override
	public PortStatusData getRealTimePortStatus(int entityId)
	        throws DcmNotSupportedException, DcmIllegalIdException,
	        DcmCommunicationException, DcmOperationFailedException {
	
	    PortStatusData allData = null;
	
	    try {
	        DcmApi.logger.debug("started action with entity id: " + entityId);
	
	        // The same existence check as the health read, so an unknown id is reported through
	        // the illegal id handler below.
	        if (!dcc.doesExternalEntityExist(entityId)) {
	            String errMsg = "Entity does not exists";
	            DcmApi.logger.debug("getRealTimePortStatus for entity Id: " + entityId
	                    + " " + errMsg);
	            throw new DcmIllegalIdException(errMsg, entityId,
	                    DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
	        }
	
	        // Port status reads can also raise DcmOperationFailedException, which is kept as its
	        // own type below.
	        allData = dcc.getRealTimePortStatus(entityId);
	
	        DcmApi.logger.debug("action succeeded");
	    } catch (DcmCommunicationException e) {
	        Core.getInstance()
	            .getActionLogger()
	            .storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
	                    new Exception().getStackTrace()[0].getMethodName());
	        e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
	        throw new DcmCommunicationException(e);
	    } catch (DcmIllegalIdException e) {
	        Core.getInstance()
	            .getActionLogger()
	            .storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
	                    new Exception().getStackTrace()[0].getMethodName());
	        DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
	        e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
	        throw new DcmIllegalIdException(e);
	    } catch (DcmNotSupportedException e) {
	        Core.getInstance()
	            .getActionLogger()
	            .storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
	                    new Exception().getStackTrace()[0].getMethodName());
	        DcmApi.logger.debug(e.getMessage());
	        e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
	        throw new DcmNotSupportedException(e);
	    } catch (DcmOperationFailedException e) {
	        Core.getInstance()
	            .getActionLogger()
	            .storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
	                    new Exception().getStackTrace()[0].getMethodName());
	        DcmApi.logger.debug(e.getMessage());
	        e.setAPICode(DcmErrorCode.GENERIC_DCM_ERROR.value());
	        throw new DcmOperationFailedException(e);
	    } catch (Exception e) {
	        Core.getInstance()
	            .getActionLogger()
	            .storeLog(ActionLogType.EXTERNAL_ACTION_FAILED,
	                    new Exception().getStackTrace()[0].getMethodName());
	        DcmApi.logger.error(DebugServices.dumpException(e,
	                "unexpected exception in api"));
	        throw new DcmInternalException(e);
	    }
	
	    return allData;
	}

	/**
	 * Invokes the configured ipmitool to check whether the current environment
	 * supports ipmitool or not.
	 */
	@Override
	public boolean isIPMIToolAvailable() {
		Runtime rt = Runtime.getRuntime();

		// The platform line separator is appended after each line read, so text from both streams
		// joins into one searchable buffer.
		String lineSeparator = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		BufferedReader errorReader = null;
		BufferedReader outputReader = null;

		// The ipmitool path comes from the internal configuration property IPMITOOL_ABSOLUTE_PATH.
		String ipmitoolAbsolutePath = Core.getInstance().getConfigurationReader().getProperty(null, InternalProperty.IPMITOOL_ABSOLUTE_PATH.toString(), false);
		// A missing or empty path returns false at once, without starting any process.
		if(ipmitoolAbsolutePath == null || ipmitoolAbsolutePath.length() == 0)
		{
			return false;
		}
		try {
			// Runtime.exec with a single string splits it on whitespace, so the configured path
			// and the -V flag reach the process as separate tokens.
			Process pcs = rt.exec(ipmitoolAbsolutePath+" -V");
			String line = null;
			// Standard error is read to its end before standard output is opened. Both go into the
			// same buffer, so a match on either stream counts.
			errorReader = new BufferedReader(new InputStreamReader(pcs.getErrorStream()));
			while ((line = errorReader.readLine()) != null) {
				sb.append(line + lineSeparator);
			}

			outputReader = new BufferedReader(new InputStreamReader(pcs.getInputStream()));
			line = null;
			while ((line = outputReader.readLine()) != null) {
				sb.append(line + lineSeparator);
			}

			// The wait is limited to three seconds and its return value is ignored, so a process
			// still running after that does not change the result.
			pcs.waitFor(3, TimeUnit.SECONDS);

		} catch (Exception e) {
			// A failure is only logged; the method still checks whatever text had been collected
			// before the exception.
			DcmApi.logger.error("failed to execute ipmitool -V becasue of "
					+ e.getMessage());
		} finally {
			// Each reader is closed separately, and close errors are ignored so one failure cannot
			// stop the other reader from closing.
			if (errorReader != null) {
				try {
					errorReader.close();
				} catch (IOException e) {
				}
			}
			if (outputReader != null) {
				try {
					outputReader.close();
				} catch (IOException e) {
				}
			}
		}

		// For example, output containing a line that begins "ipmitool version" returns true. The
		// match is case-sensitive, and empty output returns false.
		return sb.toString().contains("ipmitool version");
	}

	@Override
	public SSOLaunchOption launchSSOProxy(int entityId)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmSSONoAvailablePortException, DcmCommunicationException {
		// Forwarded unchanged; the SSO port exception and the other declared exceptions propagate
		// without action logging.
		return dcc.launchSSOProxy(entityId);
	}
}
