package com.intel.dcm.dccontrol;

import com.intel.dcm.api.exceptions.DcmDataAccessException;

/**
 * DC Control interface for internal calls (local access only)
 */
public interface VirtualDcControlInterface {
	
	
	/**
	 * Make sure the server running this has a root. 
	 * @throws DcmDataAccessException 
	 */
	void initializeServerRoot() 
			throws DcmDataAccessException;

}
