package com.velvera.jdcm.web.domain;

/**
 * The syslog configuration.
 */
public class SyslogConfig {

    private String syslogServer;

    private String syslogProtocol;

    /**
     * The port is held as text with no numeric or range check, so any string, null included, is
     * accepted.
     */
    private String syslogPort;

    /**
     * Creates an empty syslog configuration.
     */
    public SyslogConfig() {
        // All three fields stay null until their setters run.
        super();
    }

    /**
     * Gets syslog Port.
     * 
     * @return
     */
    public String getSyslogPort() {
        return this.syslogPort;
    }

    /**
     * Gets syslog Protocol.
     * 
     * @return
     */
    public String getSyslogProtocol() {
        return this.syslogProtocol;
    }

    /**
     * Gets syslog server.
     * 
     * @return
     */
    public String getSyslogServer() {
        return this.syslogServer;
    }

    /**
     * Sets syslog port.
     * 
     * @param syslogPort
     */
    public void setSyslogPort(String syslogPort) {
        this.syslogPort = syslogPort;
    }

    /**
     * Sets syslog protocol.
     * 
     * @param syslogProtocol
     */
    public void setSyslogProtocol(String syslogProtocol) {
        this.syslogProtocol = syslogProtocol;
    }

    /**
     * Sets syslog server.
     * 
     * @param syslogServer
     */
    public void setSyslogServer(String syslogServer) {
        this.syslogServer = syslogServer;
    }
}
