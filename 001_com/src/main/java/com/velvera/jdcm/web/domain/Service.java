package com.velvera.jdcm.web.domain;

/**
 * The services' information about DCM include running status of SNMP, database
 * and server.
 */
public class Service {

    /**
     * Each flag starts false, so a status that was never set reads as not running.
     */
    private boolean dataCenterManagerServerRunning;

    private boolean dataCenterManagerSnmpRunning;

    /**
     * This overall flag is set on its own and is not computed from the server, SNMP and database
     * flags.
     */
    private boolean dataCenterManagerRunning;

    private boolean dataCenterManagerDatabaseRunning;

    /**
     * Gets running status of the database.
     * 
     * @return
     */
    public boolean isDataCenterManagerDatabaseRunning() {
        return this.dataCenterManagerDatabaseRunning;
    }

    /**
     * Gets running status of the DCM.
     * 
     * @return
     */
    public boolean isDataCenterManagerRunning() {
        return this.dataCenterManagerRunning;
    }

    /**
     * Gets running status of the server.
     * 
     * @return
     */
    public boolean isDataCenterManagerServerRunning() {
        return this.dataCenterManagerServerRunning;
    }

    /**
     * Gets running status of the SNMP.
     * 
     * @return
     */
    public boolean isDataCenterManagerSnmpRunning() {
        return this.dataCenterManagerSnmpRunning;
    }

    /**
     * Sets running status of the database.
     * 
     * @param dataCenterManagerDatabaseRunning
     */
    public void setDataCenterManagerDatabaseRunning(boolean dataCenterManagerDatabaseRunning) {
        // Each setter changes only its own flag and leaves the other three as they were.
        this.dataCenterManagerDatabaseRunning = dataCenterManagerDatabaseRunning;
    }

    /**
     * Sets running status of the DCM.
     * 
     * @param dataCenterManagerRunning
     */
    public void setDataCenterManagerRunning(boolean dataCenterManagerRunning) {
        this.dataCenterManagerRunning = dataCenterManagerRunning;
    }

    /**
     * Sets running status of the server.
     * 
     * @param dataCenterManagerServerRunning
     */
    public void setDataCenterManagerServerRunning(boolean dataCenterManagerServerRunning) {
        this.dataCenterManagerServerRunning = dataCenterManagerServerRunning;
    }

    /**
     * Sets running status of the SNMP.
     * 
     * @param dataCenterManagerSnmpRunning
     */
    public void setDataCenterManagerSnmpRunning(boolean dataCenterManagerSnmpRunning) {
        this.dataCenterManagerSnmpRunning = dataCenterManagerSnmpRunning;
    }

}
