package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.helpers.GlobalPropertyItem;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.consistency.HeartBeat;

/**
 * General DCC differentiated client interface
 */
public interface Tier2GeneralInterface {
	
	/**
	 * Try to change role from Stand By to Manager
	 * @param standAlone
	 * @throws DcmCommunicationException 
	 */
	void tryChangeRole(boolean standAlone) throws DcmCommunicationException;
	
	/**
	 * Commit a role change from Stand By to Manager
	 * @param signature
	 * @param standAlone
	 * @throws DcmCommunicationException 
	 * @throws DcmDataAccessException 
	 */
	void commitChangeRole(DataSignature signature, boolean standAlone) 
			throws DcmCommunicationException, DcmDataAccessException;
	
	/**
	 * @throws DcmCommunicationException 
	 */
	HeartBeat getHeartBeat() throws DcmCommunicationException;

	/**
	 * Set global properties
	 * @param properties
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmCommunicationException 
	 */
	void setGlobalProperties(GlobalPropertyItem[] properties) 
			throws DcmIllegalArgumentException, DcmCommunicationException;
	
	/**
	 * Update the signature for a server or node in a stand alone setup
	 * @throws DcmDataAccessException 
	 * @throws DcmCommunicationException 
	 */
	void updateSignature(DataSignature signature) throws DcmCommunicationException, DcmDataAccessException;
	
	/**
	 * Pause or resume collection inside collector
	 * @param pause 
	 * @throws DcmCommunicationException 
	 */
	void setCollectionState(boolean pause) throws DcmCommunicationException;
}
