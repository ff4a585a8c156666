package com.intel.dcm.communication;

/**
 * Interface that defines the API to communicate with the nodes
 * 
 */
public interface NodeCommunication {
    /**
     * Close connection with all agents and close NodeCommunication object;
     */
    public void close();

    /**
     * Get listener object
     */
    public SnmpTrapListener getSnmpTrapListener();

}
