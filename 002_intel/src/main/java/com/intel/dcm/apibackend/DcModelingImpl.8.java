package com.intel.dcm.apibackend;

import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import java.util.HashSet;

/**
 * API backend for hypervisor-to-server binding, VM listing and batch firmware, BIOS and boot
 * provisioning. Every request is checked here before it is delegated to dcc, and failures are
 * logged to the action log and rethrown as DCM API exceptions.
 */
public class DcModelingImpl extends ApiImpl implements DcModeling {

    /**
     * Data layer that persists hypervisor-server bindings. Each binding change is written here
     * before the in-memory nodes are updated.
     */
    private DataLogicInterface dl;

    @Override
    public void refreshSSHAuthenticationKeys() throws DcmOperationFailedException {
        try {
            dcc.refreshSSHAuthenticationKeys();
        } catch (DcmOperationFailedException naf) {
            // Frame 0 of a freshly created exception is this method, so the log records the
            // caller's name, here "refreshSSHAuthenticationKeys", without a hard-coded string.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(naf.getMessage());
            // The API code is set on the caught exception before it is wrapped, so the wrapper can
            // carry it.
            naf.setAPICode(DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
            throw new DcmOperationFailedException(naf);
        } catch (Exception ex) {
            // wrapping any runtime exception as DCM internal exception
            DcmApi.logger.error(DebugServices.dumpException(ex));
            throw new DcmInternalException(ex);
        }    
        
    }

    @Override
    public VmDetailedInfo[] enumerateVMs() throws DcmOperationFailedException {
        try {
            // Any unexpected runtime failure from dcc is wrapped as an internal exception below.
            return dcc.enumerateVms();
        } catch (DcmOperationFailedException naf) {
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
            DcmApi.logger.debug(naf.getMessage());
            naf.setAPICode(DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
            throw new DcmOperationFailedException(naf);
        } catch (Exception ex) {
            // wrapping any runtime exception as DCM internal exception
            DcmApi.logger.error(DebugServices.dumpException(ex));
            throw new DcmInternalException(ex);
        }   
    }

	@Override
	public void bindHypervisorWithServer(int hypervisorId, int serverId)
			throws DcmIllegalIdException, DcmDataAccessException {
		int oldServerId;
		// Both entities are looked up outside the lock, so an unknown id fails before anything is
		// changed.
		Entity hypervisor = dcc.getExternalEntity(hypervisorId);
		
		// Only a node flagged as hypervisor is accepted. Any other entity is rejected with
		// ENTITY_TYPE_MISMATCH.
		if(hypervisor.getEntityType() == EntityType.NODE && ((Node)hypervisor).isHypervisor()){
			oldServerId = ((Node)hypervisor).getBindServerId();	
		}else {
			throw new DcmIllegalIdException("Entity is not a hypervisor.", hypervisorId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}
		
		Entity server = dcc.getExternalEntity(serverId);
		// The server must be a node whose device type counts as a server. Each failed check gets
		// its own message.
		if(server.getEntityType() == EntityType.NODE){			
			//check if entity is a server  
			if(DeviceType.isServer(server.getDeviceType())){	
				// The lock on the hypervisor node keeps the two-step update (data layer, then
				// in-memory node) from interleaving with another bind or unbind of the same
				// hypervisor. The data layer is written first, so when it throws, the in-memory
				// bind id stays as it was.
				synchronized(hypervisor) {
					try {
						//set bindId in data layer
						dl.bindHypervisorWithServer(hypervisorId, serverId);
						//set bindId in dcc
						((Node)hypervisor).setBindServerId(serverId);
					} catch (DcmDataAccessException e) {
						DcmApi.logger.debug("bind hypervisor database operation failed with hypervisor Id: " + hypervisorId);
						throw new DcmDataAccessException(e);
					} catch (Exception e) {
						throw new DcmInternalException(e);
					}
				}							
				
				//if the hypervisor is bound to another server before, remove it from original server's bind Ids list
				if(oldServerId != -1){
					try{
						Entity originalServer = dcc.getExternalEntity(oldServerId);
						if(originalServer.getEntityType() == EntityType.NODE){
							((Node)originalServer).unBindHypervisorId(hypervisorId);
						}
					}catch(DcmIllegalIdException naf){
						//ignore the not-found original server
					}					
				}		
				
				//bind server to hypervisor
				((Node)server).setBindHypervisorId(hypervisorId);				
				
				return;
			}else{//Entity is not a Server, throw exception
				throw new DcmIllegalIdException("Entity is not a server or blade.", serverId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
			}	
			
		}else{//Entity is not a DcmNode, throw exception
			throw new DcmIllegalIdException("Entity is not a node.", serverId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}	
	}

	@Override
	public void unbindHypervisorWithServer(int hypervisorId)
			throws DcmDataAccessException {
		int serverId;
		Entity hypervisor = dcc.getExternalEntity(hypervisorId);
		
		if(hypervisor.getEntityType() == EntityType.NODE && ((Node)hypervisor).isHypervisor()){
			serverId = ((Node)hypervisor).getBindServerId();	
		}else {
			throw new DcmIllegalIdException("Entity is not a hypervisor.", hypervisorId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}

		// Same order as in binding: the data layer is cleared first, and the node's bind id is
		// dropped only after that succeeds.
		synchronized(hypervisor) {
			try {
				//set bindId in data layer
				dl.unbindHypervisorWithServer(hypervisorId);
				//set bindId in dcc
				((Node)hypervisor).unBindServerId();
			} catch (DcmDataAccessException e) {
				DcmApi.logger.debug("bind hypervisor database operation failed with hypervisor Id: " + hypervisorId);
				throw new DcmDataAccessException(e);
			} catch (Exception e) {
				throw new DcmInternalException(e);
			}
		}
	
		
		// serverId was read before the unbind. -1 means there is no server whose list needs
		// cleaning.
		if(serverId != -1){
			try{
				Entity server = dcc.getExternalEntity(serverId);
				if(server.getEntityType() == EntityType.NODE){
					((Node)server).unBindHypervisorId(hypervisorId);
				}
			}catch(DcmIllegalIdException naf){
				//ignore the not-found original server
			}					
		}		
		
	}

	@Override
	public int[] getHypervisorsFromServer(int serverId)
			throws DcmIllegalIdException {
		Entity server = dcc.getExternalEntity(serverId);
		
		if(server.getEntityType() == EntityType.NODE){
			// Returns the hypervisor ids held by this node. The node is not checked for being a
			// server.
			return ((Node)server).getBindHypervisorIds();
		}else {
			throw new DcmIllegalIdException("The specified Server is not a node.", serverId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}		
	}

	@Override
	public int getServerFromHypervisor(int hypervisorId)
			throws DcmIllegalIdException {
		Entity hypervisor = dcc.getExternalEntity(hypervisorId);
		
		if(hypervisor.getEntityType() == EntityType.NODE && ((Node)hypervisor).isHypervisor()){
			// Returns -1 when the hypervisor is not bound, the same marker the bind and unbind
			// methods test for.
			return ((Node)hypervisor).getBindServerId();	
		}else {
			throw new DcmIllegalIdException("Entity is not a hypervisor.", hypervisorId, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
		}
	}
	
	@Override
	public EntityProvisioningResult[] provisionFirmware(
			EntityProvisioningOption[] entityProvisioningOptions,
			String imageFolder, boolean autoResetSvr)
			throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		
		try {
			if (entityProvisioningOptions == null) {
				String errorMsg = "entityProvisioningOptions is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			// The size check runs before any per-entity lookup. 2048 entries are accepted and 2049
			// are rejected.
			if (entityProvisioningOptions.length > 2048) {
				String errorMsg = "EntityProvisioningOption request number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			// Ids already seen. A repeated non-negative id rejects the request before dcc is
			// called.
			HashSet<Integer> entityIds = new HashSet<Integer>();
			String commonModelLabel = null;
			for (EntityProvisioningOption epo : entityProvisioningOptions) {	
				// Null options and negative entity ids are skipped by every check here. They still
				// reach dcc unchanged inside the original array.
				if (epo != null && epo.getEntityId() >= 0) {
					if (entityIds.contains(epo.getEntityId())) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}

					// only check the models when an image folder is given
					if(imageFolder != null) {
						Entity entity = dcc.getEntity(epo.getEntityId());
						// An id with no entity is not rejected here. It is passed on to dcc with
						// the rest.
						if (entity != null) {
							String modelProperty = entity.getEntityProperties(false).getProperty(EntityProperty.DEVICE_MODEL.toString());
							
							// An unknown model blocks the whole request, because it cannot be
							// shown to match the others. The message is the same as for a real
							// mismatch.
							if (modelProperty == null) {
								// we don't know the model of some device, just refused to provisioning
								String errorMsg = "The selected devices contains different models.";
								DcmApi.logger.debug(errorMsg);
								throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
							} else {
								// The first known model becomes the reference. Comparison ignores
								// case, so "ModelA" and "modela" pass together, while "ModelA" and
								// "ModelB" reject the whole request.
								if (commonModelLabel == null) {
									commonModelLabel = modelProperty;
								} else if (!modelProperty.equalsIgnoreCase(commonModelLabel)) {
									// the models are different, just refused to provisioning
									String errorMsg = "The selected devices contains different models.";
									DcmApi.logger.debug(errorMsg);
									throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
								}
							}
						}
						entityIds.add(epo.getEntityId());
					}
				}
			}
			return dcc.provisionFirmware(entityProvisioningOptions, imageFolder, autoResetSvr);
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
	 *  Sets the BIOS configuration 
	 */
	@Override
	public EntityProvisioningResult[] setBiosOption(int[] entityIds,
			String option, String redfishOption, String value)
			throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try {
			if (entityIds == null) {
				String errorMsg = "entity ID list is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			if (entityIds.length > 2048) {
				String errorMsg = "entity ID list number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			HashSet<Integer> uuids = new HashSet<Integer>();
			// Each int is boxed to Integer, so the null test never fires here. Only the
			// negative-id filter has an effect.
			for (Integer id : entityIds) {	
				if (id != null && id >= 0) {
					if (uuids.contains(id)) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
					uuids.add(id);
				}
			}
			return dcc.setBiosOption(entityIds, option, redfishOption, value);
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
	 * Overrides boot source of multiple entities
	 */
	@Override
	public EntityProvisioningResult[] overrideBootSource(int[] entityIds,
			String target, String enable, boolean autoResetSvr)
			throws DcmIllegalArgumentException, DcmIllegalIdException, DcmNotSupportedException {
		try {
			if (entityIds == null) {
				String errorMsg = "entity ID list is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			if (entityIds.length > 2048) {
				String errorMsg = "entity ID list number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			HashSet<Integer> uuids = new HashSet<Integer>();
			for (Integer id : entityIds) {	
				if (id != null && id >= 0) {
					if (uuids.contains(id)) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
					uuids.add(id);
				}
			}
			return dcc.overrideBootSource(entityIds, target, enable, autoResetSvr);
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
	 * Installs the BIOS configuration for multiple systems 
	 */
	@Override
	public EntityProvisioningResult[] deployBiosOptions(int[] entityIds,
			String iniFileName, boolean checkBoisVersion, boolean autoResetSvr)
			throws DcmIllegalArgumentException, DcmIllegalIdException,
			DcmNotSupportedException {
		try {		
			if (entityIds == null) {
				String errorMsg = "entity ID list is null";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			if (entityIds.length > 2048) {
				String errorMsg = "entity ID list number exceeds limit 2048";
				DcmApi.logger.debug(errorMsg);
				throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.NULL_VALUE);
			}
			
			// Stays null when no ini file name is given, and dcc then receives null. When a name
			// is given, the completed and validated path is what is passed on, not the raw name.
			String validatedFilePath = null;
			
			// The file name is validated before any entity is checked, so a bad name fails the
			// request even if every entity is fine.
			if (iniFileName != null) {
				// validate the filename
				validatedFilePath = ValidatorUtilities.validateAndCompleteFileName(iniFileName, "ini");
				EntityPropertiesValidator.validateExportFilePath(validatedFilePath);
			}
			
			HashSet<Integer> uuids = new HashSet<Integer>();
			String commonModelLabel = null;
			String commonBiosVersion = null;
			for (Integer id : entityIds) {	
				if (id != null && id >= 0) {
					if (uuids.contains(id)) {
						String errorMsg = "EntityProvisioningOption request contains duplicated entities.";
						DcmApi.logger.debug(errorMsg);
						throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
					}
					
					// Unlike provisionFirmware, the model check here always runs for every found
					// entity.
					Entity entity = dcc.getEntity(id);
					if (entity != null) {
						String modelProperty = entity.getEntityProperties(false).getProperty(EntityProperty.DEVICE_MODEL.toString());
						
						if (modelProperty == null) {
							// we don't know the model of some device, just refused to provisioning
							String errorMsg = "The selected devices contains different models.";
							DcmApi.logger.debug(errorMsg);
							throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
						} else {
							// we know the model, check if it's the same as other devices
							if (commonModelLabel == null) {
								commonModelLabel = modelProperty;
							} else if (!modelProperty.equalsIgnoreCase(commonModelLabel)) {
								// the models are different, just refused to provisioning
								String errorMsg = "The selected devices contains different models.";
								DcmApi.logger.debug(errorMsg);
								throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
							}
						}
						// Only when checkBoisVersion is set, all found entities must report the
						// same BIOS version, compared ignoring case. An entity without the
						// property rejects the request.
						if (checkBoisVersion) {
							String biosVersion = entity.getEntityProperties(false).getProperty(EntityProperty.BIOS_FIRMWARE_VERSION.toString());
							if (biosVersion == null) {
								String errorMsg = "Some of the selected devices don't has the BIOS version property.";
								DcmApi.logger.debug(errorMsg);
								throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
							} else {
								// we know the BIOS, check if it's the same version with other devices
								if (commonBiosVersion == null) {
									commonBiosVersion = biosVersion;
								} else if (!biosVersion.equalsIgnoreCase(commonBiosVersion)) {
									// the BIOS versions are different, just refused to provisioning
									String errorMsg = "The selected devices contains different BIOS versions.";
									DcmApi.logger.debug(errorMsg);
									throw new DcmIllegalArgumentException(errorMsg, DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
								}
							}
						}
					}
					// The id is recorded only after its model and version checks pass, so a later
					// duplicate is still detected.
					uuids.add(id);
				}
			}
			return dcc.deployBiosOptions(entityIds, validatedFilePath, autoResetSvr);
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


}
