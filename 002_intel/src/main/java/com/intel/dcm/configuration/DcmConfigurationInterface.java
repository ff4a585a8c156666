package com.intel.dcm.configuration;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The configuration console over RMI, bound as ConfigurationMessages.CONFIGURATION_RMI_NAME.
 */
public interface DcmConfigurationInterface extends Remote {

	public String executeCommand(String command) throws RemoteException;

	public String getUsage() throws RemoteException;
}
