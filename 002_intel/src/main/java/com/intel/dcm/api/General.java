package com.intel.dcm.api;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;

import java.util.Date;

/**
 * Hold operation upfront to all API - information about product and logs.
 * 
 */
public interface General {

    /**
     * Provide DCCS version
     * 
     * @return - version string representation (separated by SPACE)
     */
    public String getVersion();

    /**
     * Provide synchronization time between DCCS and other services
     * 
     * @return <code>Date</code> with current time
     */
    public Date getSystemTime();

    /**
     * Returns DCCS action log records for a specified date range provided as
     * parameters to this method
     * 
     * @return array of log records in string format
     * @throws DcmIllegalArgumentException
     */
    public String[] getActionLogRecords(ActionLogType resultType,
                                        Date startDate,
                                        Date endDate)
                                    throws DcmIllegalArgumentException;

    /**
     * Submits a security key to DCCS. This key can be used to e.g. sign
     * messages defined by 3rd party API
     * 
     * @param name
     * @param secretKey
     * @return public key
     * @throws DcmIllegalArgumentException
     * @throws DcmSecurityException
     * @throws DcmDataAccessException
     */
    public String submitSecretKey(String name,
                                  String secretKey)
                           throws DcmIllegalArgumentException,
                                  DcmSecurityException,
                                  DcmDataAccessException;

    /**
     * @param guid
     * @throws DcmIllegalIdException
     * @throws DcmSecurityException
     */
    public void deleteSecretKey(String guid) throws DcmIllegalIdException,
                                                      DcmSecurityException;

    /**
     * Provides a list of currently used connectors.
     * 
     * @return <code>ConnectorInfo[]</code>
     */
    public ConnectorInfo[] getConnectorList();

    /**
     * Retrieves current connector properties
     * 
     * @param guid
     *            - connector guid
     * @return <code>PropertyEx[]</code>
     * @throws DcmIllegalArgumentException
     */
    public PropertyEx[] getConnectorPropertySet(String guid) throws DcmIllegalArgumentException;
    
    /**
     * Declares no checked exceptions. Any failure reaches the caller only through the returned
     * String or an unchecked exception. address and ssh_command are plain Strings, and nothing in
     * the signature constrains their format.
     */
    public String runHAUtilScript(String address, String ssh_command);
}
