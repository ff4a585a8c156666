package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmCannotIdentifyException;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmEntityAlreadyDefinedException;
import com.intel.dcm.api.exceptions.DcmHierarchyException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;

import java.util.Properties;

/**
 * DC Control interface for external calls (only from upper tiers)
 */
public interface Tier2DcControlInterface {
	/**************** Hierarchy & DC Model Interface *******************/
	
	/**
	 * Add entity (server or node entity)
	 * @param type (SERVER or NODE)
	 * @param props operational properties for this entity
	 * @param enforce
	 * @param failedProperties
	 * @param signature
	 * @param managerSignature
	 * @return 
	 * @throws DcmDataAccessException 
	 * @throws PluginCommunicationException 
	 * @throws DcmCommunicationException 
	 * @throws DcmConsistencyException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmPropertiesException 
	 * @throws DcmEntityAlreadyDefinedException 
	 */
	EntityData addEntity(EntityType type, Properties props, boolean enforce,
			String[] failedProperties, DataSignature signature,
			DataSignature managerSignature) throws DcmDataAccessException, DcmCommunicationException, 
			DcmPropertiesException, DcmIllegalArgumentException, DcmConsistencyException,
			DcmEntityAlreadyDefinedException, PluginCommunicationException;
	
	/**
	 * 
	 * @param entityId
	 * @param props
	 * @param enforce
	 * @param signature
	 * @param managerSignature
	 * @throws DcmCommunicationException 
	 * @throws PluginCommunicationException 
	 * @throws DcmDataAccessException 
	 * @throws DcmPropertiesException 
	 * @throws DcmEntityAlreadyDefinedException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmConsistencyException 
	 */
	void updateEntity(int entityId, Properties props,
			boolean enforce, DataSignature signature, DataSignature managerSignature) throws DcmDataAccessException,
			DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException, 
			DcmConsistencyException, DcmEntityAlreadyDefinedException, PluginCommunicationException;
	
	/**
	 * 
	 * @param groupId
	 * @param memberId
	 * @param signature
	 * @param managerSignature
	 * @throws DcmCommunicationException 
	 * @throws DcmConsistencyException 
	 * @throws DcmDataAccessException 
	 * @throws DcmHierarchyException 
	 */
	void addEntityToGroup(int groupId, int memberId,
			DataSignature signature, DataSignature managerSignature) 
					throws DcmDataAccessException, DcmHierarchyException, DcmCommunicationException, DcmConsistencyException;

	/**
	 * 
	 * @param groupId
	 * @param memberId
	 * @param force
	 * @param signature
	 * @param managerSignature
	 * @throws DcmCommunicationException 
	 * @throws DcmConsistencyException 
	 * @throws DcmHierarchyException 
	 * @throws DcmDataAccessException 
	 * @throws PluginCommunicationException 
	 */
	void removeFromGroup(int groupId, int memberId,
			boolean force, DataSignature signature, 
			DataSignature managerSignature) throws DcmDataAccessException, DcmHierarchyException, 
			DcmConsistencyException, PluginCommunicationException, DcmCommunicationException;
	
	/********* MODEL Server specific ones ***********/
	
	/**
	 * 
	 * @param entityId
	 * @param force
	 * @param signature
	 * @param managerSignature
	 * @throws DcmCommunicationException 
	 * @throws DcmConsistencyException 
	 * @throws DcmIllegalIdException 
	 * @throws DcmIllegalStateException 
	 * @throws DcmDataAccessException 
	 * @throws DcmHierarchyException 
	 * @throws PluginCommunicationException 
	 */
	void removeEntity(int entityId,
			boolean force, DataSignature signature, DataSignature managerSignature)
					throws  DcmCommunicationException, DcmConsistencyException, DcmIllegalIdException, 
					DcmIllegalStateException, DcmDataAccessException, DcmHierarchyException, PluginCommunicationException;
	/**
	 * 
	 * @return
	 * @throws DcmCommunicationException 
	 * @throws PluginCommunicationException 
	 */
	HierarchyInfo pullHierarchy() throws DcmCommunicationException, PluginCommunicationException;
	
	/**
	 * 
	 * @param hierarchyInfo
	 * @throws DcmCommunicationException 
	 * @throws PluginCommunicationException 
	 * @throws DcmDataAccessException 
	 */
	void pushHierarchy(HierarchyInfo hierarchyInfo) 
			throws DcmCommunicationException, DcmDataAccessException, PluginCommunicationException;
	
	/******** SERVER specific ***********/
	
	/**
	 * 
	 * @param entityId
	 * @throws PluginCommunicationException 
	 * @throws DcmCommunicationException 
	 * @throws DcmIllegalIdException 
	 */
	void disconnectEntity(int entityId)
			throws DcmIllegalIdException, DcmCommunicationException, PluginCommunicationException;

	/**
	 * Triggers the node or group to calculate it's own capabilities (optional - in server just calculate all children)
	 * Triggers everything from group members up (optional - in server can just update entire root hierarchy)
	 * @param entityId
	 * @throws DcmIllegalIdException 
	 * @throws PluginCommunicationException 
	 * @throws DcmCommunicationException 
	 */
	void evaluateEntity(int entityId) throws DcmIllegalIdException, DcmCommunicationException, PluginCommunicationException; 
	
	/**
	 * 
	 * @throws PluginCommunicationException 
	 * @throws DcmCommunicationException 
	 */
	Properties getEntityProperties(int id) throws DcmIllegalIdException, PluginCommunicationException, DcmCommunicationException;

	/**
	 * Clears all node control policies of the given entity
	 * @param id
	 * @throws PluginCommunicationException 
	 * @throws DcmCommunicationException 
	 * @throws DcmIllegalIdException 
	 */
	void clearAllNodeControlPolicies(int id)
			throws DcmIllegalIdException, DcmCommunicationException, PluginCommunicationException;

	/**
	 * Sync virtual groups on a child server by comparing the logical groups record on ToT
	 * with the hierarchy being pushed onto the child. This should not be called unless the child
	 * is authoritative
	 * 
	 * @param hierarchy
	 * @param serverId
	 * @param signature
	 * @param managerSignature
	 * @return array of server IDs for the specified server. 
	 * @throws DcmConsistencyException 
	 * @throws DcmCommunicationException 
	 * @throws DcmDataAccessException 
	 */
	int[] syncLogicalGroups(HierarchyInfo hierarchy,
			int serverId, DataSignature signature, DataSignature managerSignature) 
					 throws DcmConsistencyException, DcmDataAccessException, DcmCommunicationException;

	
	/**************** True Entity (non-virtual) *****************/
	
	/**
	 * 
	 * @param type
	 * @param properties
	 * @return
	 * @throws DcmCannotIdentifyException 
	 * @throws DcmCommunicationException 
	 * @throws DcmPropertiesException 
	 * @throws DcmIllegalArgumentException 
	 */
	EntityDiscoverInfo identifyEntityByProtocol(ProtocolType type,
			Properties properties) throws DcmCannotIdentifyException,
			DcmCommunicationException, DcmPropertiesException, DcmIllegalArgumentException;
	
	/**
	 * 
	 * @param key
	 * @param username
	 * @param password
	 * @param type
	 * @param props
	 * @return
	 * @throws DcmPropertiesException 
	 * @throws DcmCommunicationException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmDiscoverFailureException 
	 */
	EntityDiscoverInfo[] discoverEntities(String key, String username,
			String password, ProtocolType type, Properties props) 
					throws DcmPropertiesException, DcmCommunicationException, 
					DcmIllegalArgumentException, DcmDiscoverFailureException;

	/**
	 * 
	 * @param entityId
	 * @return
	 * @throws DcmNotSupportedException 
	 * @throws DcmIllegalIdException 
	 * @throws DcmCommunicationException 
	 */
	String[] getOutletState(int entityId) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;
	
	/**
	 * 
	 * @param entityId
	 * @param outlet
	 * @throws DcmNotSupportedException 
	 * @throws DcmIllegalIdException 
	 * @throws DcmCommunicationException 
	 * @throws DcmIllegalArgumentException 
	 */
	void powerOnOutlet(int entityId, int outlet) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;
	
	/**
	 * 
	 * @param entityId
	 * @param outlet
	 * @throws DcmNotSupportedException 
	 * @throws DcmIllegalIdException 
	 * @throws DcmCommunicationException 
	 * @throws DcmIllegalArgumentException 
	 */
	void powerOffOutlet(int entityId, int outlet) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;

	/**
	 * 
	 * @param entityId
	 * @return
	 * @throws DcmNotSupportedException 
	 * @throws DcmIllegalIdException 
	 * @throws DcmCommunicationException 
	 */
	RealTimePduData getRealTimePduData(int entityId) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;
	/**
	 * @throws DcmOperationFailedException 
	 * @throws DcmNotSupportedException 
	 * @throws DcmCommunicationException 
	 * @throws DcmIllegalIdException 
	 * 
	 */
	EnclosureBladeInfo getEnclosureAndBladeInfo(int entityId) throws DcmIllegalIdException, DcmCommunicationException, DcmNotSupportedException, DcmOperationFailedException;
	
}
