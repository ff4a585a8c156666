package com.intel.dcm.communication;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of the API to communicate with the nodes
 */
public class NodeCommunicationImpl implements NodeCommunication {

    /**
     * The log category is the package name, so every class in this package that uses this logger
     * logs under one name.
     */
    private static final String packageName = NodeCommunicationImpl.class.getPackage().getName();
    static Logger logger;

    public static void initLogger() {
        logger = LogManager.getLogger(packageName);
    }

    private SnmpTrapListener snmpTrapListener = null; // Listener
    private static final int defaultSnmpPort = 162;

    static {
        initLogger();
    }

    /**
     * Singleton, no public c'tor, default is OK.
     * @throws DcmInitializationException 
     */
    private NodeCommunicationImpl() throws DcmInitializationException {

        snmpTrapListener = new SnmpTrapListener();
        try {
            String portStr = Core.getInstance().getConfigurationReader()
                    .getProperty(null, InternalProperty.ALERT_LISTENING_PORT.toString(), false);
            // A missing or non-numeric port throws NumberFormatException. Only
            // DcmInitializationException is caught below, so that error leaves the constructor.
            int port = Integer.parseInt(portStr);
            String snmpListen = Core
                    .getInstance()
                    .getConfigurationReader()
                    .getProperty(null, InternalProperty.SNMP_TRAP_LISTENING.toString(),
                            false);
            // parseBoolean yields false for null or any value other than "true" (case ignored).
            boolean listenSnmpDefaultPort = Boolean.parseBoolean(snmpListen);
            // With the default port 162 and the flag not "true", no socket is opened. The listener
            // object exists but is never initialized or started, so close() on it only logs.
            if (port == defaultSnmpPort && !listenSnmpDefaultPort) {
                logger.info("DCM SDK set not to listen at UDP 162.");
            } else {
                // init must succeed before waitForInputs starts the thread, because run() reads
                // from the socket that init creates.
                snmpTrapListener.init(port, SnmpTrapListener.INFINIT_TIMEOUT,
                        true);
                snmpTrapListener.waitForInputs();
            }
        } catch (DcmInitializationException e) {
            // A failed init is logged with its cause. The singleton is still created, with a
            // listener that never runs, so the server starts without SNMP traps.
            logger.error("Fail to initialize SNMP listener", e);
        }
    }

    private static NodeCommunicationImpl instance = null;
	public static NodeCommunication getInstance() throws DcmInitializationException {
		if (instance == null)
			instance = new NodeCommunicationImpl();
		return instance;
	}

    /**
     * Close all agents/listeners
     */
    @Override
    public void close() {

        if (snmpTrapListener != null) {
            snmpTrapListener.close();
        }
        // Clearing the singleton makes the next getInstance build a new listener and bind the port
        // again.
        instance = null;
    }


    /**
     * Get listener object
     */
    public SnmpTrapListener getSnmpTrapListener() {
        return snmpTrapListener;
    }
}
