package com.intel.dcm.intf.plugin.helpers;

/**
 * This class does not have any implementation. It is present to maintain a consistent and 
 * extensible interface. Example: ip port status, virtual ip port status etc.
 */
public class PortStatus {

	/** represents the port is up. */
	public static String UP = "UP";
	/** represents the port is down.*/
	public static String DOWN = "DOWN";
}
