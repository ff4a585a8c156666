package com.intel.dcm.communication;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.infrastructure.EventDispatcher;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Snmp trap listener module from SDK Create this object when Create a thread
 * and wait for agents send SNMP traps
 * 
 */
public class SnmpTrapListener extends DcmThread {
    static Logger logger;
	public static void initLogger() {
		logger = LogManager.getLogger(SnmpTrapListener.class.getPackage()
				.getName());
	}

    /**
     * For timeout - to possibly block forever
     */
    public final static int INFINIT_TIMEOUT = 0;

    /**
     * The instance of the UDP connection to the agent. This property is lazy
     * initialized so do not assume this is not null.
     */
    private UdpWrapper udpConnection = null;

    /**
     * The last trap received
     */
    private SnmpTrap lastIncomingSnmpTrap = null;

    /**
     * Event dispatcher (create event and dispatch it to Core's event
     * dispatcher)
     */
    private EventDispatcher eventDispatcher = null;

    /**
     * Event dispatch flag
     */
    private boolean dispatchIncomingTraps = false;

    /**
     * Debug print & Log flag
     */
    private boolean printFlag = false;
    private boolean logFlag = true;

    /**
     * Variable protection
     */
    private Object boolSync = new Object();
    private boolean stillRunning = false;
    private Thread listenerThread = null;

    static {
        initLogger();
    }

    /**
     * Consumer side of the queue. The listener thread only receives and enqueues, so slow parsing
     * or dispatch never delays socket reads.
     */
    private class SnmpPacketHandler extends DcmThread {

        /**
         * Packet queue
         */
        private LinkedBlockingQueue<DatagramPacket> packetsQueue = null;

        /**
         * Variable protection
         */
        private Object boolSync = null;
        private boolean stillRunning = false;
        private Thread handlerThread = null;
        private Object threadSync = null;
        private boolean stopRequested = false;

        public SnmpPacketHandler(
                LinkedBlockingQueue<DatagramPacket> packetQueue) {
            super(SnmpTrapListener.class.getSimpleName());
            packetsQueue = packetQueue;
            boolSync = new Object();
            threadSync = new Object();
        }

        /**
         * Stop the handler thread
         */
        public void stopHandler() {
            // Running flag
            synchronized (boolSync) {
                stillRunning = false;
                stopRequested = true;
            }

            synchronized (threadSync) {
                if (handlerThread == null) {
                    return;
                }
                // Interupt in case thread is now sleeping on an empty
                // queue
                handlerThread.interrupt();
            }

            try {
                // Wait for thread to exit
                handlerThread.join();
                handlerThread = null;
            } catch (InterruptedException e) {
                if (handlerThread.isAlive()) {
                    errorPrint("SNMP packets handler thread is still running");
                }
            }
        }

        @Override
        public void run() {
            // Run-once guard: a second call of run() returns without touching handlerThread.
            synchronized (boolSync) {
                // already running, or already told to stop
                if (stillRunning || stopRequested) {
                    return;
                }
                // Not running - mark as running and record thread instance
                stillRunning = true;
            }
            synchronized (threadSync) {
                handlerThread = Thread.currentThread();
            }

            // Run forever, until told not to
            while (true) {
                synchronized (boolSync) {
                    if (!stillRunning) {
                        break;
                    }
                }
                // Take the next input from the queue. Sleep if queue empty
                DatagramPacket dpIn;
                try {
                    dpIn = packetsQueue.take();
                } catch (InterruptedException e1) {
                    synchronized (boolSync) {
                        if (stillRunning) {
                            continue;
                        }
                    }
                    break;
                }
                if (dpIn == null) {
                    continue;
                }

                // Get rid of unused space
                byte[] inData = dpIn.getData();
                // The receive buffer is 512 bytes. Trimming to getLength keeps the unused tail out
                // of the parser.
                inData = Arrays.copyOf(inData, dpIn.getLength());

                // And print the input
                debugPrint("Udp listner got input: " + dpIn.getLength()
                        + " bytes: ");
                StringBuffer inputStr = new StringBuffer();
                for (int i = 0; i < dpIn.getLength(); i++) {
                    // Hex without padding, so byte 0x0a prints as "a" and 0xff as "ff".
                    inputStr.append(Integer.toString((inData[i] & 0xff), 16));
                    inputStr.append(" ");
                }
                debugPrint(inputStr.toString());

                try {
                    // Parse the input as an SNMP trap
                    debugPrint("Parse as SNMP Trap: ");
                    SnmpTrap snmpTrap = new SnmpTrap();
                    snmpTrap.copyFromByteArray(inData, 0);

                    // Save the incoming trap- this is done often enough to
                    // synchronize this
                    synchronized (SnmpTrapListener.this) {
                        lastIncomingSnmpTrap = snmpTrap;
                    }
                    try {
                        // For a non-v1 trap this returns null, and the for-each below throws
                        // NullPointerException. That sends such traps into the fallback branch.
                        byte[] agentIpOrEngineId = snmpTrap.getV1AgentIP();
						StringBuffer msg = new StringBuffer("v1 agent ip:");
                        for (byte b : agentIpOrEngineId) { 
                            msg.append(" "); 
                            int i = b; 
                            // Maps the signed byte to 0..255, e.g. -64 becomes 192.
                            if (i < 0) 
                                i += 256; 
                            msg.append(i); 
                        }
                        debugPrint(msg.toString());
					} catch (Exception e) {
						// No v1 agent address - fall back to the engine id,
						// then to the sender's address
						StringBuffer msg;
						byte[] agentIpOrEngineId;
						try {
	                    	// A non-v1 trap has no enterprise OID, so this throws
	                    	// NullPointerException. The datagram's sender address is then stored
	                    	// on the trap, and getAgentIpOrEngineIdBytes returns it.
	                    	agentIpOrEngineId = snmpTrap.getV3EngineID();
	                    	msg = new StringBuffer("v3 engine id:");
						} catch (NullPointerException e1) {
							agentIpOrEngineId = dpIn.getAddress().getAddress();
	                    	snmpTrap.setSourceIpAddressBytes(agentIpOrEngineId);
	                    	msg = new StringBuffer("remote socket address:");
						}
                        for (byte b : agentIpOrEngineId) { 
                            msg.append(" "); 
                            int i = b; 
                            if (i < 0) 
                                i += 256; 
                            msg.append(i); 
                        }
                        debugPrint(msg.toString());
					}

                    // And let any interested parties know about it
                    if (dispatchIncomingTraps) {
                        eventDispatcher.dispatch(new SnmpTrapReceivedEvent(
                                this, snmpTrap));
                    }

                } catch (Exception e) {
                    StackTraceElement[] stackTraceElements = e.getStackTrace();
                    warningPrint("Failed to parse SNMP Trap: "
                            + e.getMessage()
                            + " ("
                            + (stackTraceElements.length > 1
                                    ? stackTraceElements[1] + "-->" + stackTraceElements[0]
                                    : e.toString())
                            + ")");
                }
            }
        }
    }

    /**
     * Set debug print and Log for all related util functions
     * 
     * @param printFlag
     *            - true for print
     * @param logFlag
     *            - true for log
     */
    public void setPrintAndLogFlag(boolean printFlag, boolean logFlag) {
        this.printFlag = printFlag;
        // logFlag defaults to true and printFlag to false, so by default messages go only to the
        // logger.
        this.logFlag = logFlag;
    }

    /**
     * Debug print & log
     * 
     * @param message
     *            - message to be printed/log
     */
    void debugPrint(String message) {
        if (logFlag) {
            logger.debug(message);
        }
        if (printFlag) {
            System.out.println(message);
        }
    }

    /**
     * Warning print & log
     * 
     * @param message
     *            - message to be printed/log
     */
    void warningPrint(String message) {
        if (logFlag) {
            logger.warn(message);
        }
        if (printFlag) {
            System.out.println(message);
        }
    }

    /**
     * Error print & log
     * 
     * @param message
     *            - message to be printed/log
     */
    void errorPrint(String message) {
        if (logFlag) {
            logger.error(message);
        }
        if (printFlag) {
            System.out.println(message);
        }
    }

    /**
     * Create the UDP connection used to listen for SNMP traps
     * 
     * @param port
     *            - UDP port to listen on
     * @param timeout
     *            - timeout, use INFINIT_TIMEOUT for waiting forever
     * @param dispatchIncomingTraps
     *            - dispatch incoming SNMP Traps to Core's dispatcher
     */
    public void init(int port, int timeout, boolean dispatchIncomingTraps)
            throws DcmInitializationException {
        // The dispatcher is fetched before the socket is opened, so a missing dispatcher fails
        // without binding the port.
        debugPrint("SNMP-Trap listener init");
        this.dispatchIncomingTraps = dispatchIncomingTraps;

        if (dispatchIncomingTraps) {
            eventDispatcher = Core.getInstance().getEventDispatcher();
            if (eventDispatcher == null) {
                throw new DcmInitializationException(
                        "Failed to get valid Event Dispatcher",
                        DcmInitializationException.DcmInitializationExceptionReason.MODULE, "Connunication");
            }
        }

        try {
            // A bind failure (e.g. the port is already in use) is rethrown as an SNMP_PORT
            // initialization error, and udpConnection stays null.
            this.udpConnection = new UdpWrapper(port, timeout);
        } catch (SocketException e) {
            throw new DcmInitializationException(String.format(
            		"Failed to open SNMP port: %1$s ", e.getMessage()),
                    DcmInitializationException.DcmInitializationExceptionReason.SNMP_PORT, "");
        }
    }

    /**
     * The flag is cleared before the socket is closed. The blocked receive then throws, run()
     * reads that as a normal exit, stops the handler and returns, so the join below completes.
     */
    public void close() {
        synchronized (boolSync) {
            stillRunning = false;
        }

        if (udpConnection != null) {
            // Close connection - force UDP listening thread to quit..
            udpConnection.closeConnection();

            if (listenerThread != null) {
            	try {
            		listenerThread.join();
            	} catch (InterruptedException e) {
            		warningPrint("SNMP listener thread is still alive");
            	}
            }

            // Cleanup connection
            udpConnection = null;
            listenerThread = null;
        }
        debugPrint("SNMP-Trap listener closed");
    }

    public void waitForInputs() {
        // Call only after a successful init, so that udpConnection exists when run() first reads
        // from it.
        this.start();
    }

    /**
     * Only the first call listens. The handler thread is started here and stopped by this thread
     * on every exit path.
     */
    @Override
    /**
     * Start listening thread
     */
    public void run() {

        // Let's make sure everything is ready to start the thread
        synchronized (boolSync) {
            // already running
            if (stillRunning) {
                return;
            } else {
                // Not running - mark as running
                stillRunning = true;
            }
        }
        // Recorded so close() can join this thread.
        listenerThread = Thread.currentThread();

        // Create the queue
        LinkedBlockingQueue<DatagramPacket> packetsQueue = new LinkedBlockingQueue<DatagramPacket>();

        // Create handler
        SnmpPacketHandler activeHandler = new SnmpPacketHandler(packetsQueue);

        // Run thread
        activeHandler.start();

        // Run forever, until told not to
        while (true) {
            // Waits until Input received or timeout occurs
            DatagramPacket dpIn;
            try {
                dpIn = udpConnection.receive();
            } catch (SocketTimeoutException e) {
            	continue;
            } catch (IOException e) {
                // Expected exit?
                synchronized (boolSync) {
                    // An IOException while still running is not a close: it is logged and
                    // receiving continues.
                    if (stillRunning) {
                        // Unexpected exception
                        warningPrint("Got IO Exception while waiting for SNMP packet: "
                                + e.getMessage());
                        continue;
                    }
                }
                // Expected exception, connection closed and waiting thread
                // was interrupted - stop the handler
                activeHandler.stopHandler();
                debugPrint("Udp listner exiting");
                break;

            } catch (NullPointerException e) {
                activeHandler.stopHandler();
                debugPrint("Udp listner exiting");
                break;
            }

            try {
                // The queue is unbounded, so put does not wait for the handler to catch up.
                packetsQueue.put(dpIn);
            } catch (InterruptedException e) {
                warningPrint("Failed to add incoming packet to packets handler queue.");
            }
        }
    }

    /**
     * Return the last incoming trap received
     * 
     * @return
     */
    public synchronized SnmpTrap getLastIncomingTrap() {
        return lastIncomingSnmpTrap;
    }

    /**
     * Clears last incoming SNMP trap
     */
    public synchronized void clearLastIncomingTrap() {
        lastIncomingSnmpTrap = null;
    }
}
