package com.intel.dcm.apibackend;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;

/**
 * Implementation of API interface.
 *
 */
public class ApiImpl {

	/** The DC control interface. */
	protected DcControlInterface dcc;
	
	/**
	 * Executes the given operation type in the corresponding entity, accessed
	 * by its ID. If there is an error of any kind, an exception is thrown.
	 * 
	 * @param entityId
	 *            the ID of the entity to which the operation will be applied
	 * @param entityOpType
	 *            the type of operation to apply
	 * @throws com.intel.dcm.api.exceptions.DcmCommunicationException if communication with the entity fails
	 * @throws com.intel.dcm.api.exceptions.DcmIllegalIdException if the entity does not exist
	 * @throws DcmNotSupportedException if the operation is not supported
	 * @return object of type T (generic). The type is automatically detected
	 *         from the operation type specified.
	 */
	protected <T> T entityOperation(int entityId,
			Entity.EntityGetOperationType entityOpType)
			throws DcmNotSupportedException, DcmIllegalIdException,
			DcmCommunicationException 
	{
		// The existence check throws inside this try on purpose. Its DcmIllegalIdException then
		// goes through the matching catch below, which adds the operation's API code before
		// rethrowing.
		try
		{
			DcmApi.logger.debug("started action with entity id: " + entityId);
			Object retObj = null;
			
			if (!dcc.doesExternalEntityExist(entityId))
			{
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("Get entity identification info with entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);		
			}
			
			// Each case maps one operation type to one DcControlInterface call. An operation type
			// with no case here leaves retObj null, and null is returned.
			switch (entityOpType) 
			{
				case getOutletState: retObj = dcc.getOutletState(entityId); break;
				case getRealTimePduData: retObj = dcc.getRealTimePduData(entityId); break;
				case getRealTimeCduData: retObj = dcc.getRealTimeCduData(entityId); break;
				case getInstantaneousData: retObj = dcc.getInstantaneousData(entityId); break;
				case getPSUPowerData: retObj = dcc.getRealTimePsuData(entityId); break;
				case getAllSensorData: retObj = dcc.getRealTimeSensorData(entityId); break;
				case getNodesInGroup: retObj = dcc.getEntityEnclosureAndBladeInfo(entityId); break;	
				default: break;
			}
			DcmApi.logger.debug("action succeeded");
			// This cast is unchecked: because of erasure nothing is checked here, so a T that does
			// not match the call's result fails with ClassCastException at the caller.
			return (T) retObj;
		} 
		catch (DcmCommunicationException e)
		{
			// The stack trace of a fresh exception gives this method's own name,
			// "entityOperation", for the action log.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			e.setAPICode(entityOpType.apiErrorCode().value());
			throw new DcmCommunicationException(e);
		}
		catch (DcmIllegalIdException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(entityOpType.apiErrorCode().value());
			throw new DcmIllegalIdException(e);
		}
		catch (DcmNotSupportedException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(entityOpType.apiErrorCode().value());
			throw new DcmNotSupportedException(e);
		}
		catch (Exception e)
		{
			// Anything not caught above is logged and turned into DcmInternalException. That
			// includes a null dcc or a runtime failure in the calls above.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
}
