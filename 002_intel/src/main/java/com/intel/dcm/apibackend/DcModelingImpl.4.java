package com.intel.dcm.apibackend;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmCommunicationException.DcmCommunicationExceptionReason;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmFileFormatException;
import com.intel.dcm.api.exceptions.DcmFileNotFoundException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIOException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException.DcmIllegalIdExceptionReason;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException.DcmNotSupportedExceptionReason;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.dccontrol.NodeAboutToDisconnectEvent;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * Backend for the DcModeling API operations, working on the hierarchy through the inherited dcc.
 * Each method follows the same pattern: log the start, validate, act, log success. Known failures
 * are written to the action log as EXTERNAL_ACTION_FAILED, usually tagged with an
 * operation-specific API code, and rethrown as a new exception of the same type. Anything
 * unexpected is wrapped in DcmInternalException.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling {

	@Override
	public void clearNodePolicies(int nodeId) throws DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException {
		try {

			DcmApi.logger.debug("started action with node id: " + nodeId);

			if (!dcc.doesExternalEntityExist(nodeId)) {
				String errMsg = "Node does not exists";
				DcmApi.logger.debug("clear existing polices in node Id: " + nodeId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}

			Entity entity = dcc.getExternalEntity(nodeId);

			// If the lookup returns null despite the existence check just above, the call returns
			// without error and without the "action succeeded" log.
			if (entity == null) {
				return;
			}

			if (!entity.isNode()) {
				String errMsg = "Entity is not Node";
				DcmApi.logger.debug("clear existing polices in node Id: " + nodeId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, nodeId, DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}

			Node node = (Node) entity;

			// A node qualifies only if power control is available and it supports at least one of
			// the five limit or saving capabilities. Either check failing gives
			// DcmNotSupportedException.
			if (!node.isPowerControlCapabilityAvailable() || 
					!(node.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.CPU_PWR_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.MEM_PWR_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.MIC_PWR_LIMIT) ||
							node.isCapabilitySupported(NodeCapabilityType.POWER_SAVING))) {

				String msg = String.format(
						"The node with id %1$d does not have the capability of power control", nodeId);
				DcmApi.logger.debug(msg);

				throw new DcmNotSupportedException(
						msg,
						DcmNotSupportedExceptionReason.PLUGIN_SPECIFIC,
						msg);
			}

			// Checked after the capability test, so a disconnected node with no power-control
			// capability reports "not supported" rather than a communication error. Reordering the
			// checks changes which error callers see.
			if (!node.isConnected()) {
				String errMsg = "Node is disconnected";
				DcmApi.logger.debug("clear existing polices in node Id: " + nodeId + " " + errMsg);
				throw new DcmCommunicationException(errMsg, node.getEntityIdentifierValue(), DcmCommunicationExceptionReason.NONE);
			}

			node.clearAllNodeControlPolicies();

			DcmApi.logger.debug("action succeeded");

		} catch (DcmCommunicationException e) {
			// Builds a throwaway exception only to read its top stack frame, which is always the
			// method that created it, so the action log records "clearNodePolicies" here. Every
			// handler in this class uses the same trick to label its failure.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmCommunicationException(e);
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmIllegalIdException(e);
		} catch (DcmOperationFailedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmOperationFailedException(e);
		} catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_CLEAR_NODE_POLICIES.value());
			throw new DcmNotSupportedException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.intel.dcm.api.DcModeling#importHierarchy(java.lang.String, boolean)
	 */
	@Override
	public void importHierarchy(String filePath, boolean forceAddition) throws DcmFileNotFoundException, DcmFileFormatException,
		DcmIllegalArgumentException, DcmDataAccessException, DcmHierarchyException, DcmPropertiesException, DcmNotSupportedException {
		try {

			DcmApi.logger.debug("started action with file path: " + filePath + ", force addition: " + forceAddition);
			
			// A null path is rejected before validation so that it fails with NULL_VALUE rather
			// than whatever the validator would throw.
			if (filePath == null) {
				throw new DcmIllegalArgumentException("File path is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			EntityPropertiesValidator.validateImportFilePath(filePath);
			
			// check if hierarchy is empty
			
			if(!dcc.getAllExternalEntities(null).isEmpty()) {
				String message = "importHeirarchy requires empty database";
				throw new DcmNotSupportedException(message, DcmNotSupportedExceptionReason.HIERARCHY_ISNT_EMPTY);
			}

			dcc.importHierarchy(filePath, forceAddition);
			// Written to the action log only after dcc.importHierarchy returns. A failed import
			// records only EXTERNAL_ACTION_FAILED.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.HIERARCHY_CHANGE, "imported hierarchy from file: "
					+ filePath);
			
			DcmApi.logger.debug("action succeeded");
			
		} catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmIllegalArgumentException(e);
		} catch (DcmFileNotFoundException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmFileNotFoundException(e);
		} catch (DcmFileFormatException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmFileFormatException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmDataAccessException(e);
		} catch (DcmHierarchyException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmHierarchyException(e);
		}catch (DcmNotSupportedException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmNotSupportedException(e);
		}catch (DcmPropertiesException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			e.setAPICode(DcmErrorCode.DCM_API_IMPORT_HIERARCHY.value());
			throw new DcmPropertiesException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.intel.dcm.api.DcModeling#exportHierarchy(java.lang.String)
	 */
	@Override
	public void exportHierarchy(String fileName) throws DcmIllegalArgumentException, DcmIOException {
		try {

			DcmApi.logger.debug("started action with file path: " + fileName);
			
            // An empty name is rejected too, with the same NULL_VALUE reason and "null" message as
            // an actual null.
            if (fileName == null || fileName.isEmpty()) {
                throw new DcmIllegalArgumentException("File path is null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

			// From here on only the completed path is used. The raw fileName is never passed to
			// the export itself.
			String filePath = ValidatorUtilities.validateAndCompleteFileName(fileName);

			EntityPropertiesValidator.validateExportFilePath(filePath);
			// Unlike import, a successful export writes nothing to the action log.
			dcc.exportHierarchy(filePath);
			DcmApi.logger.debug("action succeeded");
			
		} catch(DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_EXPORT_HIERARCHY.value());
			throw new DcmIllegalArgumentException(e);
		} catch(DcmIOException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_EXPORT_HIERARCHY.value());
			throw new DcmIOException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);	
		}
	}

    @Override
	public void disconnectEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException {
		DcmApi.logger.debug("disconnect entity Id: " + entityId);

		try {
		
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("disconnect entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			Entity entity = dcc.getExternalEntity(entityId);
			
			if (entity == null) {
				return;
			}
			
			// Groups other than enclosures are ignored without error. Enclosures go through the
			// same path as nodes.
			if(((entity.isGroup()) && (entity.getEntityType() != EntityType.ENCLOSURE))) {
				return;
			}

			// Disconnecting an entity that is already disconnected does nothing but still logs
			// success.
			if(entity.isConnected()) {
				if(entity.isNode()) {
					// The event is dispatched before disconnect(), so its handlers are invoked
					// while the node still reports itself connected. Only nodes get this event;
					// enclosures are disconnected directly.
					NodeAboutToDisconnectEvent event = new NodeAboutToDisconnectEvent(this, (Node)entity);
					Core.getInstance().getEventDispatcher().blockedDispatch(event);
				}
				
				entity.disconnect();
			}
			
			DcmApi.logger.debug("action succeeded");
			
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	@Override
	public void evaluateEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException, DcmPropertiesException {
		DcmApi.logger.debug("evaluate entity Id: " + entityId);

		try {
		
			if (!dcc.doesExternalEntityExist(entityId)) {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug("evaluate entity Id: " + entityId + " " + errMsg);
				throw new DcmIllegalIdException(errMsg, entityId, DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			Entity entity = dcc.getExternalEntity(entityId);
			
			if (entity == null) {
				return;
			}
			
			// Same rule as disconnectEntity: non-enclosure groups return silently.
			if(((entity.isGroup()) && (entity.getEntityType() != EntityType.ENCLOSURE))) {
				return;
			}

			// Only disconnected entities are processed. A connected entity is left untouched and
			// the call still logs success.
			if(!entity.isConnected()) {
				BlackListManager blackList = Core.getInstance().getBlackListManager();
				// The entity is put on the black list before handleEntity runs, so it is always
				// handled from the black-listed state.
				blackList.addEntityToBlackList(entity, null, true);
				blackList.handleEntity(entity);
				
				// Domain info is refreshed only for nodes and enclosures, and only after the
				// black-list handling has finished.
				if((entity instanceof Node) || (entity instanceof Enclosure)) {
					Core.getInstance().getPolicyManager().refreshNodeRelatedDomainInfo(entity);
				}
			}
			
			DcmApi.logger.debug("action succeeded");
			
		} catch (DcmIllegalIdException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
			throw new DcmIllegalIdException(e);
		} catch (DcmCommunicationException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmCommunicationException(e);
		} catch (DcmDataAccessException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e));
			throw new DcmDataAccessException(e);
		} catch (DcmPropertiesException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			throw new DcmPropertiesException(e);
		} catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
}
