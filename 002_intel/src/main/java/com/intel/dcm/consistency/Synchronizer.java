package com.intel.dcm.consistency;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;

/**
 * Interface for consistency sync and pull
 */
public interface Synchronizer {
	
	/**
	 * Perform a consistency sync operation. 
	 * 
	 * @param serverId - remote server to sync with.
	 * @throws DcmIllegalIdException - Failed to locate the consistency manager for operation
	 * @throws DcmCommunicationException - Failed to communicate with the remote server
	 */
	void doSync(int serverId) throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException;
	
	/**
	 * Perform a consistency pull operation. 
	 * 
	 * @param serverId - remote server to pull from.
	 * @throws DcmIllegalIdException - Failed to locate the consistency manager for operation
	 * @throws DcmCommunicationException - Failed to communicate with the remote server
	 */
	void doPull(int serverId) throws DcmIllegalIdException, DcmCommunicationException, DcmDataAccessException;
	
	/**
	 * Commit last temporary sync pull data (executed after receiving consistency/sync from parent)
	 * 
	 * @param serverId - remote server of the sync to commit.
	 * @throws DcmIllegalIdException - Failed to locate the consistency manager for operation
	 */
	void commitPullData(int serverId) throws DcmIllegalIdException;

	/**
	 * Rollback last temporary sync pull data.
	 * 
	 * @param serverId - remote server of the sync to rollback.
	 * @throws DcmIllegalIdException - Failed to locate the consistency manager for operation
	 */
	void rollbackPullData(int serverId) throws DcmIllegalIdException;
}
