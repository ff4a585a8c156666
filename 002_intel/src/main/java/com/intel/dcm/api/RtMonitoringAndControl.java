package com.intel.dcm.api;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.PortStatusData;
import com.intel.dcm.api.helpers.RealTimeCduData;
import com.intel.dcm.api.helpers.RealTimePSUData;
import com.intel.dcm.api.helpers.RealTimePduData;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SnmpVariable;
import com.intel.dcm.intf.plugin.helpers.ComponentFault;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.sso.DcmSSONoAvailablePortException;
import com.intel.dcm.sso.SSOLaunchOption;
import com.intel.dcm.util.DiagnosisTaskStatus;

import java.util.Map;

public interface RtMonitoringAndControl {

    /**
     * Retrieves Real-Time UPS data on given enclosure.
     *
     * @param enclosureID enclosure ID
     * @return Real-Time UPS data
     * @throws DcmNotSupportedException DcmNotSupportedException is thrown if
     *                                  UPS data is not supported for given enclosure
     * @throws DcmIllegalIdException    DcmIllegalIdException is thrown if there is
     *                                  no enclosure with given ID
     * @throws DcmCommunicationException DcmCommunicationException is thrown if cannot
     *                                   communicate with enclosure
     */
    RealTimeUpsData getRealTimeUpsData(int enclosureID)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Get UPS outlet's powerstate.
     *
     * @param enclosureID enclosure ID
     * @return array of UPS outlet string status
     * @throws DcmNotSupportedException  DcmNotSupportedException is thrown if
     *                                   UPS outlet data is not supported for given enclosure
     * @throws DcmIllegalIdException     DcmIllegalIdException is thrown if there is
     *                                   no enclosure with given ID
     * @throws DcmCommunicationException DcmCommunicationException is thrown if cannot
     *                                   communicate with enclosure
     */
    String[] getOutletState(int enclosureID)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Turn on UPS outlet's power.
     *
     * @param enclosureID enclosure ID
     * @param outletIndex UPS output branch index
     * @throws DcmNotSupportedException  DcmNotSupportedException is thrown if
     *                                   UPS outlet data is not supported for given enclosure
     * @throws DcmIllegalIdException     DcmIllegalIdException is thrown if there is
     *                                   no enclosure with given ID
     * @throws DcmCommunicationException DcmCommunicationException is thrown if cannot
     *                                   communicate with enclosure
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if the outlet index
     *                                     is invalid
     */
    void powerOnOutlet(int enclosureID, int outletIndex)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;

    /**
     * Turn off UPS outlet's power.
     *
     * @param enclosureID enclosure ID
     * @param outletIndex UPS output branch index
     * @throws DcmNotSupportedException  DcmNotSupportedException is thrown if
     *                                   UPS outlet data is not supported for given enclosure
     * @throws DcmIllegalIdException     DcmIllegalIdException is thrown if there is
     *                                   no enclosure with given ID
     * @throws DcmCommunicationException DcmCommunicationException is thrown if cannot
     *                                   communicate with enclosure
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if the outlet index
     *                                     is invalid
     */
    void powerOffOutlet(int enclosureID, int outletIndex)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;

    /**
     * Retrieves Real-Time PDU bank data on given enclosure.
     *
     * @param enclosureID enclosure ID
     * @return Real-Time PDU data
     * @throws DcmNotSupportedException DcmNotSupportedException is thrown if
     *                                  PDU bank data is not supported for given enclosure
     * @throws DcmIllegalIdException    DcmIllegalIdException is thrown if there is
     *                                  no enclosure with given ID
     */
    RealTimePduData getRealTimePduData(int enclosureID)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Retrieves Real-Time CDU information and sensor data on given enclosure.
     *
     * @param enclosureID enclosure ID
     * @return Real-Time CDU data
     * @throws DcmNotSupportedException DcmNotSupportedException is thrown if
     *                                  given ID does not point to CDU chassis.
     * @throws DcmIllegalIdException    DcmIllegalIdException is thrown if there is
     *                                  no enclosure with given ID
     */
    RealTimeCduData getRealTimeCduData(int enclosureID)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Retrieves Real-Time component faults on given node.
     *
     * @param nodeID node ID
     * @return Real-Time fault component data
     * @throws DcmNotSupportedException DcmNotSupportedException is thrown if
     *                                  given ID does not point to node.
     * @throws DcmIllegalIdException    DcmIllegalIdException is thrown if there is
     *                                  no node with given ID
     */
    ComponentFault[] getRealTimeComponentFaults(int nodeID)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Retrieves Real-Time power supply unit data on given enclosure.
     *
     * @param enclosureID enclosure ID
     * @return Real-Time PSU data
     * @throws DcmNotSupportedException DcmNotSupportedException is thrown if
     *                                  PSU data is not supported for given enclosure
     * @throws DcmIllegalIdException    DcmIllegalIdException is thrown if there is
     *                                  no enclosure with given ID
     */
    RealTimePSUData getPSUPower(int enclosureID)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Retrieves Real-Time sensor data on given entity.
     *
     * @param entityID entity ID
     * @return Real-Time sensor data
     * @throws DcmNotSupportedException DcmNotSupportedException is thrown if
     *                                  sensor data is not supported for given entity
     * @throws DcmIllegalIdException    DcmIllegalIdException is thrown if there is
     *                                  no entity with given ID
     */
    GenericSensorData[] getRealTimeSensorData(int entityID)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * Get snmp mib values on entity.
     *
     * @param entityID enclosure ID
     * @param oid base oid for snmp walk
     * @return array of snmp variable response
     * @throws DcmNotSupportedException    DcmNotSupportedException is thrown if
     *                                     snmp data is not supported for given enclosure
     * @throws DcmIllegalIdException       DcmIllegalIdException is thrown if there is
     *                                     no enclosure with given ID
     * @throws DcmCommunicationException   DcmCommunicationException is thrown if cannot
     *                                     communicate with enclosure
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if there is invalid oid.
     */
    SnmpVariable[] getRealTimeSnmpWalkData(int entityID, String oid)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmIllegalArgumentException;

    /**
     * 
     * Returns the health data of the entity specified
     *
     * @param entityId
     *            ID of the entity
     * @return health data of the entity specified by the parameter `entityId`
     *         if the entity is reachable.
     * @throws DcmIllegalIdException
     *             when such entity with `entityId` is not found
     * @throws DcmCommunicationException 
     *             When com failed
     * @throws DcmOperationFailedException 
     *             When operation failed
     */
    HealthData getRealTimeHealthData(int entityId)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException, DcmOperationFailedException;

    /**
     * Retrieves real-time smart data for the entity with the given id, returned as an array. It
     * declares the same three exceptions as the other per-entity reads: feature not supported,
     * unknown id, and communication failure.
     */
    RealTimeSmartData[] getRealTimeSmartData(int id) throws DcmNotSupportedException, DcmIllegalIdException, DcmCommunicationException;

    /**
     * 
     * Returns the entity inventory data of the entities specified
     *
     * @param entityIds
     *            ID of the entities
     * @return Inventory data of the entities specified by the parameter
     *         `entityId`
     * @throws DcmIllegalIdException
     *             when such entity with `entityId` is not found
     * @throws DcmNotSupportedException
     *             when the specified entity doesn't support entity inventory
     * @throws DcmCommunicationException
     *             When com failed
     */
    Inventory[] getRealtimeEntityInventory(int[] entityIds) throws DcmIllegalIdException, DcmNotSupportedException, DcmCommunicationException;

    /**
     * Retrieves the real-time CPU telemetry data of the server
     *
     * @param entityId entity id
     * @return entity CPU Telemetry data
     * @throws DcmIllegalIdException DcmIllegalIdException is thrown if
     *                               the target entity is not found
     * @throws DcmNotSupportedException DcmNotSupportedException is thrown if
     *                                  DCM does not support the CPU telemetry on
     *                                  the specified server with the given ID
     * @throws DcmCommunicationException DcmCommunicationException is thrown if
     *                                   an error occurs when communicating with a node
     */
    ServerCPUTelemetry getRealtimeCPUTelemetryData(int entityId)
            throws DcmIllegalIdException, DcmNotSupportedException, DcmCommunicationException;

    /**
     * Create a totally new diagnosis task. The DCM OEM user should call this API to introduce the plugin's diagnosis task
     * to the Diagnosis Service.
     * @param taskName The name of the diagnosis task
     * @param pluginName The name of the plugin which is responsible to execute the task
     * @param description The description of the task.
     * @param parameters The parameters for the task. The parameters for the diagnosis task are totally depended on the requirement
     *                   of the plugin.
     * @return The taskId of the created task. This taskId will be used to identify the task to be executed, canceled and queried.
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if
     *                                  the arguments are invalid
     */
    int createDiagnosisTask(String taskName, String pluginName, String description, Map<String, String> parameters)
            throws DcmIllegalArgumentException;
    /**
     * Create a diagnosis task to execute the battery check on a particular server. The diagnosis service will use the default plugin
     * to check the health status of the battery.
     * @param entityId The entity id of the server to be checked.
     * @return The taskId of the created task. This taskId will be used to identify the task to be executed, canceled and queried.
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if
     *                                  entityId is invalid
     */
    int createDiagnosisTask(int entityId) throws DcmIllegalArgumentException;
    /**
     * Create a diagnosis task to execute a particular check on a particular server. The diagnostic service will use the default plugin
     * to execute the check specified by the parameter `taskType`. The taskType should be the valid name of the diagnosis task supported
     * by the default plugin. Or else, the default plugin will not know what to do when the task is executed.
     * @param entityId The entity id of the server to be checked.
     * @param taskType The type of the task to be created. The task type must be a valid name of the diagnosis task supported by the default plugin.
     * @return The taskId of the created task. This taskId will be used to identify the task to be executed, canceled and queried.
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if
     *                                  entityId is invalid or the task type is null or invalid
     */
    int createDiagnosisTask(int entityId, String taskType) throws DcmIllegalArgumentException;

    /**
     * Retrieve the task status of a task created for diagnostic service
     * @param taskId The taskId is the one returned when creating a new task
     * @return The status of this task.
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if
     *                                  taskId is invalid
     */
    DiagnosisTaskStatus queryDiagnosisTaskStatus(int taskId) throws DcmIllegalArgumentException;

    /**
     * Cancel the diagnosis task by the taskId.
     * @param taskId the taskId to specify the task to be canceled.
     */
    void cancelDiagnosisTask(int taskId);
    /**
     * Retrieve the result of the diagnosis task.
     * @param taskId the taskId to specify the task.
     * @return The result of this task.
     * @throws DcmIllegalArgumentException DcmIllegalArgumentException is thrown if
     *                                  taskId is invalid.
     */
    String getDiagnosisTaskResult(int taskId) throws DcmIllegalArgumentException;

    /** Returns whether ipmitool is available. */
    boolean isIPMIToolAvailable();

    /**
     * 
     * Returns the real-time port status data of the target entity
     *
     * @param entityId
     *            id of the target entity
     * @return the real-time port status data of the target entity
     * @throws DcmIllegalIdException
     *             this exception is thrown if the target entity is not found
     * @throws DcmCommunicationException
     *             this exception is thrown if an error occurs when communicating with a node
     * @throws DcmNotSupportedException
     *             this exception is thrown if the target entity doesn't support
     *             port status retrieval
     * @throws DcmOperationFailedException
     *             this exception is thrown if any other error occurs when retrieving the port status
     *             data and the cause is unknown
     */
    PortStatusData getRealTimePortStatus(int entityId) throws DcmNotSupportedException, DcmIllegalIdException,
            DcmCommunicationException, DcmOperationFailedException;


    /**
     * Launch a SSO proxy web server for access a given node.
     * 
     * @param id of the target node
     * @return the Ip Port data
     * @throws DcmIllegalIdException
     *             this exception is thrown if the target entity is not found
     * @throws DcmCommunicationException
     *             this exception is thrown if an error occurs when communicating with a node
     * @throws DcmNotSupportedException
     *             this exception is thrown if the target entity doesn't support
     *             SSO
     * @throws DcmSSONoAvailablePortException
     *             this exception is thrown if no port is available for the proxy
     */
    SSOLaunchOption launchSSOProxy(int id)
            throws DcmNotSupportedException, DcmIllegalIdException, DcmSSONoAvailablePortException, DcmCommunicationException;
}
