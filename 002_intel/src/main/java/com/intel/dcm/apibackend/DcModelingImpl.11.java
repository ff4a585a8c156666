package com.intel.dcm.apibackend;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.api.helpers.PowerStatusStatisticInfo;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import java.util.HashSet;

/**
 * API-side implementation of DcModeling. Each method delegates to dcc, records failures in the
 * action log under the calling method's name, and rethrows them as new API exceptions.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling
{
	
	@Override
	public void cancelProvisioningTaskInQueue(int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try
		{
			// Check input parameters
			if( entityIds == null){
				String errMsg = "entity ID list is null";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// Up to 2048 ids are accepted; 2049 is rejected before the duplicate scan.
			if( entityIds.length > 2048){
				String errMsg = "entity ID list number exceeds limit 2048";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// The set only detects repeats. The original array, including any negative ids, is
			// what gets passed to dcc.
			HashSet<Integer> provisioningEntities = new HashSet<Integer>();
			for(Integer entityId: entityIds){
				// Negative ids are skipped here and are never counted as duplicates, so {-1, -1}
				// passes this check.
				if(entityId == null || entityId<0){
					continue;
				}
				
				// The first repeated non-negative id fails the whole request before dcc is called.
				// For {3, 5, 3}, the failure happens on the third element.
				if(provisioningEntities.contains(entityId)){
					String errMsg = "EntityProvisioningOption request contains duplicated entities.";
					DcmApi.logger.debug(errMsg);
					throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);					
				}else {
					provisioningEntities.add(entityId);
				}
			}
			
			dcc.cancelProvisioningTaskInQueue(entityIds);
		} catch (DcmIllegalArgumentException e) {			
			// The Exception is created in this method, so frame 0 of its stack trace is this
			// method, and its name is what gets logged.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	@Override
	public FirmwareSimpleUpdateTracking[] trackFirmwareSimpleUpdateProgress(int[] entityIds) throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try
		{
			// Check input parameters
			if( entityIds == null){
				String errMsg = "entity ID list is null";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			if( entityIds.length > 2048){
				String errMsg = "entity ID list number exceeds limit 2048";
				
				DcmApi.logger.debug(errMsg);
				throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// The set is used the same way as in cancelProvisioningTaskInQueue: only to find
			// repeats among non-negative ids.
			HashSet<Integer> provisioningEntities = new HashSet<Integer>();
			for(Integer entityId: entityIds){
				if(entityId == null || entityId<0){
					continue;
				}
				
				if(provisioningEntities.contains(entityId)){
					String errMsg = "EntityProvisioningOption request contains duplicated entities.";
					DcmApi.logger.debug(errMsg);
					throw new DcmIllegalArgumentException(errMsg, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);					
				}else {
					provisioningEntities.add(entityId);
				}
			}
			
			return dcc.trackFirmwareSimpleUpdateProgress(entityIds);
		} catch (DcmIllegalArgumentException e) {			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
		
	}

	/**
	 * Gets the final result of firmware simple update and clear.
	 * @param entityIds: id list of entity
	 * @return tracking result array
	 */
	@Override
	public FirmwareSimpleUpdateTracking[] getandClearAllFirmwareSimpleUpdateFinalResult(int[] entityIds) throws
	DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try
		{
			// No null or size check is done here, so the array is handed to dcc exactly as
			// received.
			return dcc.getandClearAllFirmwareSimpleUpdateFinalResult(entityIds);

		} catch (DcmIllegalArgumentException e) {			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Gets the current results of firmware simple update.
	 * @return tracking result array
	 */
	@Override
	public FirmwareSimpleUpdateTracking[] getAllFirmwareSimpleUpdateProgressResult() throws 
	DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try
		{
			return dcc.getAllFirmwareSimpleUpdateProgressResult();

		} catch (DcmIllegalArgumentException e) {			
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_DISCOVER_ENTITIES.value());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public PowerStatusStatisticInfo getPowerStatusStatistics(int group) throws DcmIllegalIdException {
		try {
			PowerStatusStatisticInfo statisticInfo = new PowerStatusStatisticInfo();
			// -2 is rejected outright, -1 means all external entities, and any other value is
			// looked up as a group id.
			if (group == -2)
				throw new DcmIllegalIdException("EntityId must be valid & bigger than 1", group,
					DcmIllegalIdException.DcmIllegalIdExceptionReason.ILLEGAL_ID);
			Entity[] entities;
			// -1 selects all external entities
			if (group == -1) {
				entities = dcc.getAllExternalEntities(null).toArray(new Entity[0]);
			}
			else {
				// If this lookup returns null, the next line throws NullPointerException, which
				// surfaces as DcmInternalException.
				Entity groupEntity = dcc.getExternalEntity(group);
				if (!groupEntity.isGroup())
					throw new DcmIllegalIdException("Entity is not a group.", group,
						DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
				entities = groupEntity.getAllSubEntities(null);
			}
			// A null entity array yields a result that is built but has no counts set.
			if (entities == null)
				return statisticInfo;
			int numOn = 0;
			int numOff = 0;
			int numUnknown = 0;
			// Only Node and Enclosure are counted. An enclosure always counts as unknown, and
			// other types are skipped. So two nodes ON, one OFF, one enclosure and one other
			// entity give on=2, off=1, unknown=1.
			for (Entity entity : entities) {
				if (entity instanceof Node) {
					Node.NodeStatus nodeStatus = ((Node)entity).getNodeStatus();
					if (nodeStatus == Node.NodeStatus.ON) numOn++;
					else if (nodeStatus == Node.NodeStatus.OFF) numOff++;
					else numUnknown++;
				}
				else if (entity instanceof Enclosure)
					numUnknown++;
			}
			statisticInfo.setOnCount(numOn);
			statisticInfo.setOffCount(numOff);
			statisticInfo.setUnknownCount(numUnknown);
			return statisticInfo;
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

}
