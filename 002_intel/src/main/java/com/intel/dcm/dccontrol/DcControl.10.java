package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.ProvisionResultCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeExtendCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SDPToolResult;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import org.apache.logging.log4j.Logger;

/**
 * Runs BIOS option deployment, BIOS option setting and boot source override across several
 * entities at once. Each call blocks until every entity has either failed a check or reported back
 * through its handler.
 */
public class DcControl implements AllDcControlInterface, EventListener
{
	
	static Logger logger;
	/**
	 * Holds entity ids that have an asynchronous operation still pending; the value is only a
	 * placeholder. Handlers remove their entry from callback threads, so the map must stay
	 * concurrent.
	 */
	protected final ConcurrentHashMap<Integer, Object> provioningInProgress = new ConcurrentHashMap<Integer, Object>();

	@Override
	public EntityProvisioningResult[] deployBiosOptions( int[] entityIDs, String iniFilePath, boolean autoResetSvr )
		throws DcmIllegalArgumentException, DcmIllegalIdException
	{
		int tasknum = entityIDs.length;
		// The latch counts one per requested id. Every rejection branch below counts down itself,
		// and each accepted entity counts down once in its handler. A new exit path that skips the
		// countdown makes the await below block forever.
		final CountDownLatch taskLatch = new CountDownLatch( tasknum );
		final EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
		int index = 0;
		for ( Integer entityId : entityIDs )
		{
			EntityProvisioningResult result = new EntityProvisioningResult();
			// The slot is filled before any check, so the returned array keeps the order of
			// entityIDs and never holds null. An empty input gives a zero latch and an empty array
			// at once.
			results[index++] = result;
			if ( entityId == null || entityId < 0 ) {
				String errMsg = "Task option object is null";
				DcmApi.logger.debug(errMsg);
				result.setResult( false );
				// Negative ids are reported as -1 rather than echoed back.
				result.setEntityId(-1);
				result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
				taskLatch.countDown();
				continue;
			}
			result.setEntityId(entityId);
			if (!doesExternalEntityExist(entityId)) {
				String errMsg = "Entity is not external entity";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;
			}
			Entity entity = getExternalEntity(entityId);
			if (entity == null)  {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;				
			}
			else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
				String errMsg = "Entity does not support firmware provisioning";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.UNSUPPORTED);
				taskLatch.countDown();
				continue;
			}
			else if ((!entity.isNode())){
				String errMsg = "Entity isn't node";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
				taskLatch.countDown();
				continue;
			}
			else if (provioningInProgress.containsKey(entityId)) {
				String errMsg = "Entity is already in another provisioning process";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
				taskLatch.countDown();
				continue;
			}						
			Node node = (Node)entity;
			class ProvisioningFirmwareHandler implements NodeExtendCommEventHandler
			{
				protected EntityProvisioningResult returnObject;
				protected CountDownLatch latch = null;
				protected int id;
				
				@Override
				public void setId( int Id )
				{
					id = Id;
				}
				
				@Override
				public int getId()
				{
					return id;
				}
				
				public int handleEvent( final Object unknown, final Throwable e )
				{					
					// A SDPToolResult means the tool ran: its own result flag and message are
					// copied and the code is NONE. An exception maps to TASK_OPERATION_FAILURE
					// with its message, and any other payload maps to RUN_TIME_ERROR with no
					// message.
					if (unknown != null && unknown instanceof SDPToolResult){
						SDPToolResult restult = (SDPToolResult) unknown;
						returnObject.setResult( restult.result );
						returnObject.setResultMsg(restult.resultMsg);
						returnObject.setResultCode(ProvisionResultCode.NONE);
					}
					else {
						returnObject.setResult( false );
						if (e != null) {
							returnObject.setResultMsg(e.getMessage());
							returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
						}
						else 
						{
							returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
						}
					}
					
					// Counting down first lets the caller's await return while the entity is still
					// marked in progress for a moment.
					latch.countDown();
					provioningInProgress.remove(returnObject.getEntityId());
					return 0;
				}
				
				ProvisioningFirmwareHandler(EntityProvisioningResult returnObject, CountDownLatch latch)
				{
					this.latch = latch;
					this.returnObject = returnObject;
				}
			}
			ProvisioningFirmwareHandler wrapper = new ProvisioningFirmwareHandler(result, taskLatch);
			wrapper.setId( entityId );
			// The marker goes in before the request is sent. If the node called back on this
			// thread, the handler's remove would then still follow the put and leave no stale
			// entry.
			provioningInProgress.put(entityId, new Object());
			node.deployBiosOptions( wrapper, iniFilePath, autoResetSvr );
		}
		
		try
		{
			// If this thread is interrupted, the method returns at once. Slots for entities still
			// pending keep their partial state, and their handlers may fill them in later.
			taskLatch.await();
		}
		catch ( InterruptedException ie )
		{
			// ignore it
		}
		return results;
	}
	
	@Override
	public Property[] getLatestFirmwareVersion( int entityId )
		throws DcmIllegalArgumentException, DcmIllegalIdException, DcmOperationFailedException
	{
		Property[] result = null;
		Entity entity = getExternalEntity(entityId);
		// A missing entity and a non-node both raise the same "isn't node" error. Unlike the batch
		// calls, this method does not check or set the in-progress marker.
		if (entity == null || !entity.isNode())  {
			String errMsg = "Entity isn't node";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);				
		}		
		else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
			String errMsg = "Entity does not support firmware provisioning";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);
		}
		
		Node node = (Node)entity;
		final EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(node, "getLatestFirmwareVersion", null, false, false);
		// The request and the wait run inside the same wrapper monitor. Keep them in one block so
		// a completion that synchronizes on the wrapper cannot slip in between them.
		synchronized ( wrapper )
		{
			node.getLatestFirmwareVersion(wrapper);
			try
			{
				result = (Property[]) wrapper.waitForResult();
			}
			catch ( Exception e )
			{
				debugPrint( e.getMessage(), e);
				// Any failure while waiting, including a result of the wrong type, surfaces as a
				// GENERIC operation failure.
				throw new DcmOperationFailedException( e.getMessage(), DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC );	
			}
		}
		return result;
	}
		
	@Override
	public EntityExportIniResult getIni( int entityId, String iniFilePath )
		throws DcmIllegalArgumentException, DcmIllegalIdException, DcmOperationFailedException
	{
		EntityExportIniResult result = new EntityExportIniResult();
		// Starts as failed, so the object only reports success when the tool result says so.
		result.setResult( false );
		Entity entity = getExternalEntity(entityId);
		if (entity == null || !entity.isNode())  {
			String errMsg = "Entity isn't node";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);				
		}		
		else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
			String errMsg = "Entity does not support firmware provisioning";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmIllegalArgumentException(errMsg);
		}
		else if (provioningInProgress.containsKey(entityId)) {
			String errMsg = "Entity is already in another provisioning process";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			throw new DcmOperationFailedException(errMsg, DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC);
		}
		Node node = (Node)entity;
		
		EntityCommEventHandlerWrapper wrapper = new EntityCommEventHandlerWrapper(node, "getIni", null, false, false);
		synchronized ( wrapper )
		{
			node.getIni(wrapper, iniFilePath);
			try
			{
				// A cast failure here is caught below and reported as an operation failure.
				SDPToolResult sdptoolResult = (SDPToolResult) wrapper.waitForResult();
				result.setResult(sdptoolResult.result);
				result.setResultMsg(sdptoolResult.resultMsg);				
			}
			catch ( Exception e )
			{
				debugPrint( e.getMessage(), e);
				throw new DcmOperationFailedException( e.getMessage(), DcmOperationFailedException.DcmOperationFailedExceptionReason.GENERIC );	
			}
		}
		return result;
	}

	@Override
	public EntityProvisioningResult[] setBiosOption( int[] entityIDs, String option, String redfishOption, String value )
			throws DcmIllegalArgumentException, DcmIllegalIdException
	{
		// Same latch and slot rules as deployBiosOptions: every path must count down exactly once
		// per id.
		int tasknum = entityIDs.length;
		final CountDownLatch taskLatch = new CountDownLatch( tasknum );
		final EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
		int index = 0;
		for ( Integer entityId : entityIDs )
		{
			EntityProvisioningResult result = new EntityProvisioningResult();
			results[index++] = result;
			if ( entityId == null || entityId < 0 ) {
				String errMsg = "Task option object is null";
				DcmApi.logger.debug(errMsg);
				result.setResult( false );
				result.setEntityId(-1);
				result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
				taskLatch.countDown();
				continue;
			}
			result.setEntityId(entityId);
			if (!doesExternalEntityExist(entityId)) {
				String errMsg = "Entity is not external entity";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;
			}
			Entity entity = getExternalEntity(entityId);
			if (entity == null)  {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;				
			}
			else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
				String errMsg = "Entity does not support set bios options";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.UNSUPPORTED);
				taskLatch.countDown();
				continue;
			}
			else if ((!entity.isNode())){
				String errMsg = "Entity isn't node";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
				taskLatch.countDown();
				continue;
			}
			else if (provioningInProgress.containsKey(entityId)) {
				String errMsg = "Entity is already in another provisioning process";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
				taskLatch.countDown();
				continue;
			}						
			Node node = (Node)entity;
			class SetBiosOptionsHandler implements NodeExtendCommEventHandler
			{
				protected EntityProvisioningResult returnObject;
				protected CountDownLatch latch = null;
				protected int id;
				
				@Override
				public void setId( int Id )
				{
					id = Id;
				}
				
				@Override
				public int getId()
				{
					return id;
				}
				
				public int handleEvent( final Object unknown, final Throwable e )
				{					
					if (unknown != null && unknown instanceof SDPToolResult){
						SDPToolResult restult = (SDPToolResult) unknown;
						returnObject.setResult( restult.result );
						returnObject.setResultMsg(restult.resultMsg);
						returnObject.setResultCode(ProvisionResultCode.NONE);
					}
					else {
						returnObject.setResult( false );
						if (e != null) {
							returnObject.setResultMsg(e.getMessage());
							returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
						}
						else 
						{
							returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
						}
					}
					
					latch.countDown();
					provioningInProgress.remove(returnObject.getEntityId());
					return 0;
				}
				
				SetBiosOptionsHandler(EntityProvisioningResult returnObject, CountDownLatch latch)
				{
					this.latch = latch;
					this.returnObject = returnObject;
				}
			}
			SetBiosOptionsHandler wrapper = new SetBiosOptionsHandler(result, taskLatch);
			wrapper.setId( entityId );
			provioningInProgress.put(entityId, new Object());
			// Every check in the loop has passed, so the handler counts down exactly once for this
			// entity.
			node.setBiosOption( wrapper, option, redfishOption, value );
		}
		
		try
		{
			taskLatch.await();
		}
		catch ( InterruptedException ie )
		{
			// ignore it
		}
		return results;
	}
    
	@Override
	public EntityProvisioningResult[] overrideBootSource( int[] entityIds, String target, String enable, boolean autoResetSvr )
		throws DcmIllegalArgumentException, DcmIllegalIdException
	{
		int tasknum = entityIds.length;
		final CountDownLatch taskLatch = new CountDownLatch( tasknum );
		final EntityProvisioningResult[] results = new EntityProvisioningResult[tasknum];
		int index = 0;
		for ( Integer entityId : entityIds )
		{
			EntityProvisioningResult result = new EntityProvisioningResult();
			results[index++] = result;
			if ( entityId == null || entityId < 0 ) {
				String errMsg = "Task option object is null";
				DcmApi.logger.debug(errMsg);
				result.setResult( false );
				result.setEntityId(-1);
				result.setResultCode(ProvisionResultCode.INVALID_OPERATION_PARAMETER);
				taskLatch.countDown();
				continue;
			}
			result.setEntityId(entityId);
			if (!doesExternalEntityExist(entityId)) {
				String errMsg = "Entity is not external entity";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;
			}
			Entity entity = getExternalEntity(entityId);
			if (entity == null)  {
				String errMsg = "Entity does not exists";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
				taskLatch.countDown();
				continue;				
			}
			else if (!entity.isCapabilitySupported(NodeCapabilityType.FIRMWARE_PROVISIONING)){
				String errMsg = "Entity does not support set boot target";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				// A missing capability here reports BOOT_OVERRIDE_UNSUPPORTED rather than the
				// generic UNSUPPORTED used by the other batch calls.
				result.setResultCode(ProvisionResultCode.BOOT_OVERRIDE_UNSUPPORTED);
				taskLatch.countDown();
				continue;
			}
			else if ((!entity.isNode())){
				String errMsg = "Entity isn't node";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
				taskLatch.countDown();
				continue;
			}
			else if (provioningInProgress.containsKey(entityId)) {
				String errMsg = "Entity is already in another provisioning process";
				DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
				result.setResult( false );
				result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
				taskLatch.countDown();
				continue;
			}						
			Node node = (Node)entity;
			class SetBootTargetHandler implements NodeExtendCommEventHandler
			{
				protected EntityProvisioningResult returnObject;
				protected CountDownLatch latch = null;
				protected int id;
				
				@Override
				public void setId( int Id )
				{
					id = Id;
				}
				
				@Override
				public int getId()
				{
					return id;
				}
				
				public int handleEvent( final Object unknown, final Throwable e )
				{					
					// Boot override completes with an EntityProvisioningResult, not a
					// SDPToolResult. Its flag and message are copied into this entity's slot.
					if (unknown != null && unknown instanceof EntityProvisioningResult){
						EntityProvisioningResult result = (EntityProvisioningResult) unknown;
						returnObject.setResult(result.isResult());
						returnObject.setResultMsg(result.getResultMsg());						
						returnObject.setResultCode(ProvisionResultCode.NONE);
					}
					else {
						returnObject.setResult( false );
						if (e != null) {
							returnObject.setResultMsg(e.getMessage());
							returnObject.setResultCode(ProvisionResultCode.TASK_OPERATION_FAILURE);
						}
						else 
						{
							returnObject.setResultCode(ProvisionResultCode.RUN_TIME_ERROR);
						}
					}
					
					latch.countDown();
					provioningInProgress.remove(returnObject.getEntityId());
					return 0;
				}
				
				SetBootTargetHandler(EntityProvisioningResult returnObject, CountDownLatch latch)
				{
					this.latch = latch;
					this.returnObject = returnObject;
				}
			}
			SetBootTargetHandler wrapper = new SetBootTargetHandler(result, taskLatch);
			// The marker is placed before setId here, the reverse of the other batch calls; both
			// steps only need to happen before the request is sent.
			provioningInProgress.put(entityId, new Object());
			wrapper.setId( entityId );
			node.overrideBootSource(wrapper, target, enable, autoResetSvr);
		}
		
		try
		{
			taskLatch.await();
		}
		catch ( InterruptedException ie )
		{
			// ignore it
		}
		return results;
	}
	
	/**
	 * Runs the same check chain as the batch loops, stopping at the first failure: existence, then
	 * capability, then node type, then in-progress. It returns false after filling result's flag
	 * and code. It neither sets the entity id in result nor touches any latch, so the caller must
	 * do both.
	 */
	private boolean deviceCapable4FirmwareProvision( int entityId, EntityProvisioningResult result, boolean isRedfish ) {
		if (!doesExternalEntityExist(entityId)) {
			String errMsg = "Entity is not external entity";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
			return false;
		}
		Entity entity = getExternalEntity(entityId);
		if (entity == null)  {
			String errMsg = "Entity does not exists";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.INVALID_ENTITY_ID);
			return false;
		}
		else if (!entity.isCapabilitySupported( isRedfish ? NodeCapabilityType.REDFISH_MOUNT_ISO : NodeCapabilityType.FIRMWARE_PROVISIONING )){
			String errMsg = "Entity does not support firmware provisioning";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.UNSUPPORTED);
			return false;
		}
		else if ((!entity.isNode())){
			String errMsg = "Entity isn't node";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.INVALID_ENTITY_TYPE);
			return false;
		}
		else if (provioningInProgress.containsKey(entityId)) {
			String errMsg = "Entity is already in another provisioning process";
			DcmApi.logger.debug(", entity Id: " + entityId + " "+ errMsg);
			result.setResult( false );
			result.setResultCode(ProvisionResultCode.TASK_ALREADY_EXIST);
			return false;
		}			
		return true;
	}
	
}
