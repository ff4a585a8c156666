package com.intel.dcm.api;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.CoolingStatusInfo;
import com.intel.dcm.api.helpers.EvaluationResult;
import com.intel.dcm.api.helpers.FanFailureModelStatus;
import com.intel.dcm.api.helpers.ModelInfo;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.api.helpers.UtilizationMetric;

/**
 * 
 * Holds operation for efficiency management - low utilization analysis and power
 * analysis.<br/>
 * 
 * <p>
 * Efficiency management's foundation is data collection - power metering and
 * supply. Collecting system would read utilization metrics and asset
 * capabilities (such as inlet temperature, consumption, utilization).<br/>
 * 
 * <p>
 * Low utilization analysis and power analysis share data collection layer.
 * 
 * 
 */
public interface Expert {

    /**
     * Enumerate server power profiles
     * 
     * @return <code>ServerPowerProfile[]</code>
     * @throws DcmDataAccessException
     */
    public ServerPowerProfile[] enumerateServerPowerProfiles()
                                                       throws DcmDataAccessException;

    /**
     * Enumerate Network device power profiles
     * 
     * @return <code>NetworkDevicePowerProfile[]</code>
     * @throws DcmDataAccessException
     */
    public NetworkDevicePowerProfile[] enumerateNetworkDevicePowerProfiles()
                                                                     throws DcmDataAccessException;

    /**
     * Enumerate Storage device power profiles
     * 
     * @return <code>StorageDevicePowerProfile[]</code>
     * @throws DcmDataAccessException
     */
    public StorageDevicePowerProfile[] enumerateStorageDevicePowerProfiles()
                                                                     throws DcmDataAccessException;

    /**
     * Adds a new server power profile definition to the system
     * 
     * @param newProfile
     * @return <code>int</code>
     * @throws DcmDataAccessException
     */
    public int addServerPowerProfile(ServerPowerProfile newProfile)
                              throws DcmDataAccessException;

    /**
     * Adds a new network power profile definition to the system
     * 
     * @param newProfile
     * @return <code>int</code>
     * @throws DcmDataAccessException
     */
    public int addNetworkDevicePowerProfile(NetworkDevicePowerProfile newProfile)
                                     throws DcmDataAccessException;

    /**
     * Adds a new storage power profile definition to the system
     * 
     * @param newProfile
     * @return <code>int</code>
     * @throws DcmDataAccessException
     */
    public int addStorageDevicePowerProfile(StorageDevicePowerProfile newProfile)
                                     throws DcmDataAccessException;

    /**
     * Updates an existing power profile definition
     * 
     * @param profile
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     */
    public void updateServerPowerProfile(ServerPowerProfile profile)
                                  throws DcmDataAccessException,
                                         DcmIllegalIdException;

    /**
     * Updates an existing power profile definition
     * 
     * @param profile
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     */
    public void updateNetworkDevicePowerProfile(NetworkDevicePowerProfile profile)
                                         throws DcmDataAccessException,
                                                DcmIllegalIdException;

    /**
     * Updates an existing power profile definition
     * 
     * @param profile
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     */
    public void updateStorageDevicePowerProfile(StorageDevicePowerProfile profile)
                                         throws DcmDataAccessException,
                                                DcmIllegalIdException;

    /**
     * Removes an existing power profile definition
     * 
     * @param profileId
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     */
    public void removeServerPowerProfile(int profileId)
                                  throws DcmDataAccessException,
                                         DcmIllegalIdException;

    /**
     * Removes an existing power profile definition
     * 
     * @param profileId
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     */
    public void removeNetworkDevicePowerProfile(int profileId)
                                         throws DcmDataAccessException,
                                                DcmIllegalIdException;

    /**
     * Removes an existing power profile definition
     * 
     * @param profileId
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     */
    public void removeStorageDevicePowerProfile(int profileId)
                                         throws DcmDataAccessException,
                                                DcmIllegalIdException;

    /**
     * Performs low utilization analysis for server profile and makes
     * appropriate decision to power down the target server or not
     * 
     * @param guid
     *            asset to evaluate
     * @return <code>EvaluationResult</code>
     * @throws DcmNotSupportedException
     *             if given asset does not support evaluation
     * @throws DcmIllegalIdException
     *             if asset can't be found
     * @throws DcmDataAccessException
     *             database problem
     */
    public EvaluationResult evaluateLowUtilizationServer(int guid)
                                                  throws DcmNotSupportedException,
                                                         DcmIllegalIdException,
                                                         DcmDataAccessException;

    /**
     * Analyse cooling status for server profile
     * 
     * @param guid
     *            asset to analyze
     * @return <code>CoolingStatusInfo</code>
     * @throws DcmIllegalIdException
     *             if asset can't be found
     * @throws DcmDataAccessException
     *             database problem
     * @throws DcmNotSupportedException
     */
    public CoolingStatusInfo analyzeCoolingStatus(int guid)
                                           throws DcmIllegalIdException,
                                                  DcmDataAccessException,
                                                  DcmNotSupportedException;

    /**
     * Creates and returns model guid
     * 
     * @param name
     * @param data
     * @return guid
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    public int addPowerModel(String name, PowerUtilizationData[] data)
                      throws DcmIllegalArgumentException,
                             DcmDataAccessException;

    /**
     * Returns list of model infos Use this method to expose model guid through
     * 3rd party API
     * 
     * @return ModelInfo[]
     */
    public ModelInfo[] enumeratePowerModels();

    /**
     * Removes a model from database
     * 
     * @param guid
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     */
    public void removePowerModel(int guid)
                          throws DcmIllegalIdException,
                                 DcmDataAccessException;

    /**
     * Predit power based on model
     * 
     * @param guid
     * @param inputs
     * @return power value
     * @throws DcmIllegalIdException
     * @throws DcmIllegalArgumentException
     */
    public double predictPower(int guid, double[] inputs)
                        throws DcmIllegalIdException,
                               DcmIllegalArgumentException;

    /** Get utilization metrics asset guids. */
    public UtilizationMetric[] getUtilizationMetrics(int[] guids,
                                                     double days)
                                              throws DcmDataAccessException,
                                                     DcmIllegalArgumentException;

    /**
     * This method may be used by 3rd party or UI to manually configure data
     * collection period.
     * 
     * @param interval
     */
    public void configUtilizationMetrics(int interval);

    /** Get predictive fan failure info */
    public PredictiveFanFailureInfo[] getLatestPredictiveFanFailure() throws DcmDataAccessException;

    /**
     * Allows user to explicitly rebuild fan failure model for a server
     * @param guid
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     * @throws DcmNotSupportedException
     */
    public void rebuildFanFailureModel(int guid) throws DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException;
    
    /**
     * Returns status of fan failure model for a server
     * @param guid
     * @return
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     * @throws DcmNotSupportedException
     */
    public FanFailureModelStatus getFanFailureModelStatus(int guid) throws DcmDataAccessException, DcmIllegalIdException, DcmNotSupportedException;
}
