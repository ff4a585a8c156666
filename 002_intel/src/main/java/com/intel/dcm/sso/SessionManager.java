package com.intel.dcm.sso;

/**
 * Session Mapper will keep trace of which sso methods are using and what sessions and tokens are using
 */
public class SessionManager {
	
	/**
	 * 
	 * @param endpoints The connection address of the target processor
	 */
	public static void removeEndPointSession(ConnectionAddresses endpoints){
		/* TODO: remove all sessions in terminal endpoints */
		
	}
	
}
