package com.intel.dcm.communication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * UDP wrapper to UDP send and receive
 * 
 */
public class UdpWrapper {
    /**
     * Java UDP Object
     */
    private DatagramSocket ds;

    /**
     * Default timeout - 2.5sec.
     */
    private static int timeoutMs = 5000 / 2;

    /**
     * Change timeout for all new connections.
     * 
     * @param newTimeoutMs
     *            - new default timeout
     */
    public static void setTimeout(int newTimeoutMs) {
        // Affects only wrappers created afterwards through the no-argument constructor.
        timeoutMs = newTimeoutMs;
    }

    /**
     * Debug print & Log flag
     */
    private boolean printFlag = false;
    private boolean logFlag = false;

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
            SnmpTrapListener.logger.debug(message);
        }
        if (printFlag) {
            System.out.println(message);
        }
    }

    /**
     * Constructor
     * 
     * @throws SocketException
     *             - throws wrapped exception
     */
    public UdpWrapper() throws SocketException {
        // -1 binds any free local port.
        this(-1, timeoutMs);
    }

    /**
     * Constructor with port and timeout
     * 
     * @param port
     *            - local port to bind, -1 for any free port
     * @param timeout
     *            - time to wait for response
     * @throws SocketException
     *             - throws wrapped exception
     */
    public UdpWrapper(int port, int timeout) throws SocketException {
        if (port == -1) {
            ds = new DatagramSocket();
        } else {
            ds = new DatagramSocket(port);
        }
        // A timeout of 0 makes receive block until data arrives or the socket is closed.
        ds.setSoTimeout(timeout);
    }

    /**
     * Close the connection
     */
    public void closeConnection() {
        if (ds != null) {
            // ds is set to null after closing, so a later receive or send throws
            // NullPointerException. SnmpTrapListener.run treats that as shutdown.
            ds.close();
            ds = null;
        }
    }

    /**
     * Receive 512 bytes at most from UDP packet
     * 
     * @return UDP packet
     * @throws IOException
     *             any IO exception raised while receiving
     */
    public DatagramPacket receive() throws IOException {
        // A datagram longer than 512 bytes is cut to 512 by DatagramSocket.receive, and getLength
        // then reports 512.
        return receive(512);
    }

    /**
     * Receive {@code bufLen} bytes from UDP packet
     * 
     * @return UDP packet
     * @throws IOException
     *             any IO exception raised while receiving
     */
    public DatagramPacket receive(int bufLen) throws IOException {
        byte[] buffer = new byte[bufLen];
        DatagramPacket dpIn = new DatagramPacket(buffer, buffer.length);
        try {
            ds.receive(dpIn);
        } catch (SocketTimeoutException e) {
            // The timeout is logged and rethrown so the caller can decide to retry.
            debugPrint("TIMEOUT!! no input received.");
            throw e;
        }
        return dpIn;
    }

    /**
     * Create a destination from IP address and port and send data
     * 
     * @param ip
     *            - IP address of destination to send data to
     * @param port
     *            - UDP port of destination to send data to
     * @param data
     *            - data to send
     * @param len
     *            - amount of bytes to send
     * @throws IOException
     */
    public void send(String ip, String port, byte[] data, int len)
            throws IOException {
        // ip may be a host name, in which case getByName resolves it before sending.
        InetAddress target = InetAddress.getByName(ip);
        // A non-numeric port throws NumberFormatException.
        int targetPort = Integer.valueOf(port).intValue();
        DatagramPacket dpOut = new DatagramPacket(data, len, target, targetPort);
        ds.send(dpOut);
    }
}
