package com.intel.dcm.consistency;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;

import java.util.Map;

/**
 * Interface to Consistency Control
 */
public interface ConsistencyControl {
	
	/**
	 * acquire server lock
	 * @param serverId server id
	 * @throws DcmIllegalIdException target serverId is not existent
	 */
	void acquireServerLock(int serverId) throws DcmIllegalIdException;
	
	/**
	 * release server lock
	 * @param serverId server id
	 * @throws DcmIllegalIdException target serverId is not existent
	 */
	void releaseServerLock(int serverId) throws DcmIllegalIdException;
	
	/**
	 * generate signature
	 * @return the signature generated
	 * @throws DcmIllegalStateException if the signature cannot be generated in the current state
	 */
	DataSignature generateSignature() throws DcmIllegalStateException;
	
	/**
	 * retrieve current signature of a server
	 * @param serverId target server id
	 * @return the signature received
	 * @throws DcmIllegalIdException target serverId is not existent
	 */
	DataSignature retrieveCurrentSignature(int serverId) throws DcmIllegalIdException;
	
	/**
	 * remove signature (server out of sync)
	 * @param serverId server id
	 * @throws DcmIllegalIdException server id is not existent
	 * @throws DcmIllegalStateException illegal state
	 * @throws DcmDataAccessException failure of persist signature
	 */
	void removeSignature(int serverId) throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException;
	
	/**
	 * add signature (server in sync)
	 * @param serverId server id
	 * @param signature target server signature
	 * @throws DcmIllegalIdException server id is not existent
	 * @throws DcmIllegalStateException illegal state
	 * @throws DcmDataAccessException failure of persist signature
	 */
	void addSignature(int serverId, DataSignature signature) throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException;
	
	/**
	 * update signature
	 * @param serverId server id
	 * @param signature target server signature
	 * @throws DcmIllegalIdException server id is not existent
	 * @throws DcmDataAccessException failure of persist signature
	 */
	void updateSignature(int serverId, DataSignature signature) throws DcmIllegalIdException, DcmDataAccessException;
	
	/**
	 * check signature mismatch, throws DcmConsistencyException if mismatch
	 * @param signature target signature to be compared with local server
	 * @throws DcmConsistencyException throw if signature mismatch
	 */
	void checkSignatureMismatch(DataSignature signature) throws DcmConsistencyException;
	
	/**
	 * mark server data dirty
	 * @param serverId server id
	 * @throws DcmIllegalIdException server id is not existent
	 * @throws DcmIllegalStateException illegal state
	 */
	void markDirty(int serverId) throws DcmIllegalIdException, DcmIllegalStateException;
	
	/**
	 * sync up remote data
	 * 
	 * @param serverId server id
	 * @param force true forces sync up, false let console decide whether to sync up
	 * @throws DcmIllegalStateException illegal state
	 * @throws DcmCommunicationException failure of  connect to server
	 * @throws DcmIllegalIdException server id is not existent
	 * @throws DcmDataAccessException failure of persist signature
	 * @return true sync up successfully or no need of sync up, false if fail
	 */
	boolean trySyncData(int serverId, boolean force) throws DcmIllegalIdException, DcmIllegalStateException, DcmCommunicationException, DcmDataAccessException;
	
	/**
	 * initialize server data
	 * @param serverId server id
	 * @throws DcmIllegalIdException server id is not existent
	 * @throws DcmIllegalStateException illegal state
	 * @throws DcmCommunicationException failure of  connect to server
	 * @throws DcmConsistencyException sync data mismatch
	 * @throws DcmDataAccessException peristent data access failure
	 */
	void initializeServerData(int serverId) throws DcmIllegalIdException, DcmIllegalStateException, DcmCommunicationException, DcmDataAccessException, DcmConsistencyException;
	
	/**
	 * try to change role to record manager
	 */
	void tryChangeRole();
	
	
	/**
	 * commit record manager role to local
	 */
	void commitChangeRole();
	
	/**
	 * check consistency
	 * @param serverId server id
	 * @return true if consistent, false otherwise
	 * @throws DcmIllegalIdException server id is not existent
	 * @throws DcmCommunicationException failure of  connect to server
	 */	
	boolean checkConsistency(int serverId) throws DcmIllegalIdException, DcmCommunicationException;
	
	/**
	 * consistency monitor frequency
	 * @param frequency how often to check consistency
	 */	
	void setConsistencyMonitoringFrequency(long frequency);
	
	/**
	 * role monitor frequency
	 * @param frequency how often to check role consistency
	 */	
	void setRoleMonitoringFrequency(long frequency);
	
	/**
	 * server lock timeout
	 * @param timeout server lock timeout
	 */	
	void setTryServerLockTimeout(long timeout);
	
	/**
	 * @return server list
	 */
	Map<Integer, ServerContext> getServerList();
	
	/**
	 * set console's synchronizers
	 * @param synchronizers list of synchronizers
	 */
	void setSynchronizers(Synchronizer[] synchronizers);
}
